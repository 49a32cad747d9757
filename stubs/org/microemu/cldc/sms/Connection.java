// Stands in for the operator's SMS billing gateway behind Connector.open("sms://..."): unpaid unless a test sets paid.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	public static boolean paid;
	public static Message sent;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return this;
	}

	public Message newMessage(String type) {
		// Ignores type and always gives a text message.
		return new Text();
	}

	/**
	 * Transmits nothing; it keeps the message and fails unless paid is set.
	 */
	public void send(Message message) throws IOException {
		sent = message;
		if (!paid) {
			throw new IOException("not paid");
		}
	}

	public void close() {
	}

	public static class Text implements TextMessage {
		public String address;
		public String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
