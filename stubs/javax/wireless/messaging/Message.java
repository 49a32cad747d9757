// Stands in for the Wireless Messaging API (JSR 120), which no registry serves.
package javax.wireless.messaging;

public interface Message {
	/**
	 * Only setAddress here; the JSR 120 Message also has getAddress and getTimestamp.
	 */
	void setAddress(String address);
}
