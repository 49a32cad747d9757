/*
 * Sends one text message when run: it opens a message connection to the address, builds a text
 * message with that address and text, sends it, then runs the success action.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender implements Runnable {

	private final String address;
	private final String text;
	private final Action onSuccess;
	private final Action onFailure;

	SmsSender(String address, String text, Action onSuccess, Action onFailure) {
		this.address = address;
		this.text = text;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void run() {
		try {
			MessageConnection connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage("text");
			message.setAddress(address);
			message.setPayloadText(text);
			connection.send(message);
			onSuccess.execute();
		} catch (Exception e) {
			// Any exception from opening through sending runs the failure action instead.
			onFailure.execute();
		}
	}
}
