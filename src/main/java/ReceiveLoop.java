/**
 * Reads framed messages from the connection until it reports disconnected: one unsigned type byte,
 * an unsigned 16-bit length, then the payload, read repeatedly until it is full or the stream
 * ends. Each frame goes to the handler as a NetMessage, and handler exceptions are printed while
 * reading continues. After any read error or loop exit, a connection still flagged connected
 * notifies the handler that the server is offline and disconnects its socket if one is present.
 */
final class ReceiveLoop
  implements Runnable
{
  private GameConnection connection;

  ReceiveLoop(GameConnection connection)
  {
    this.connection = connection;
  }

  //! Lắng nghe liên tục các gói tin từ socket
  public final void run() {
    try{
      while ( this.connection.isConnected() ) {
        int type = this.connection.input.readUnsignedByte();
        int len  = this.connection.input.readUnsignedShort();
        byte[] buffer = new byte[len];

        int read;
        int bytesRead = read = 0;

        while ((bytesRead != -1) && (read < len)) {
          bytesRead = this.connection.input.read(buffer, read, len - read);
          if (bytesRead > 0) {
            read += bytesRead;
          }
        }
        NetMessage receiver = new NetMessage(type, buffer);
        try {
          this.connection.handler.handleMessage(receiver);
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    } catch (Exception e) {
    }
    // Vòng đọc kết thúc: đóng kết nối nếu vẫn còn
    if (this.connection.connected) {
      if (this.connection.handler != null) {
        this.connection.handler.onServerOffline();
      }
      if (GameConnection.getSocket(this.connection) != null) {
        GameConnection.disconnectFor(this.connection);
      }
    }
  }
}
