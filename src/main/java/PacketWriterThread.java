/*
 * Sends game messages from a background loop. enqueue appends to a shared Vector, and run sends
 * them oldest first while the connection stays connected, sleeping 10 ms between passes. Any
 * exception while sending prints a trace and ends the thread.
 */
import java.io.IOException;
import java.util.Vector;

final class PacketWriterThread implements Runnable {
	private final Vector queue;
	private GameConnection connection;
	
	public PacketWriterThread(final GameConnection connection) {
		this.connection = connection;
		this.queue = new Vector();
	}
	
	public final void enqueue(final NetMessage netMessage) {
		this.queue.addElement(netMessage);
	}
	
	public final void run() {
		try {
			while (this.connection.connected) {
				while (this.queue.size() > 0) {
					final NetMessage netMessage = (NetMessage) this.queue
							.elementAt(0);
					this.queue.removeElementAt(0);
					GameConnection.sendPacketFor(this.connection,
							netMessage);
				}
				try {
					// An interrupt is ignored, so the loop keeps polling.
					Thread.sleep(10L);
				} catch (InterruptedException ex) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
