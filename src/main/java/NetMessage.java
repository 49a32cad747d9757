/*
 * Holds one typed network message in one of two modes: a received payload read through a data
 * input stream, or an outgoing body written through a data output stream that is created on the
 * first getOutput call and collected by toBytes. close shuts whichever data streams exist and
 * ignores IO errors.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class NetMessage
{
	public int type;
	private ByteArrayOutputStream out = null;
	private DataOutputStream dataOut = null;
	private ByteArrayInputStream byteIn = null;
	private DataInputStream dataIn = null;

	public NetMessage() {
	}

	public NetMessage(int type) {
		this.type = type;
	}

	NetMessage(int type, byte[] data) {
		this.type = type;
		this.byteIn = new ByteArrayInputStream(data);
		this.dataIn = new DataInputStream(this.byteIn);
	}

	/**
	 * Returns null if getOutput has never been called.
	 */
	public final byte[] toBytes() {
		if (this.out != null) {
			return this.out.toByteArray();
		}
		return null;
	}

	public final DataInputStream getInput() {
		return this.dataIn;
	}

	public final DataOutputStream getOutput() {
		if (this.out == null) {
			this.out = new ByteArrayOutputStream();

			this.dataOut = new DataOutputStream(this.out);
		}
		return this.dataOut;
	}

	public final void close() {
		try {
			if (this.dataIn != null)
				this.dataIn.close();

			if (this.dataOut == null)
				return;

			this.dataOut.close();
		} catch (IOException e) {
		}
	}
}
