/**
 * Plain holder pairing a short code with a raw byte payload.
 */
public final class Packet
{
	public short code;
	public byte[] data;
}
