public final class ByteQuad 
{
	public byte index;
	public byte kind;
	public byte flags;
	public byte value;
	
	public ByteQuad(final byte index, final byte kind, final byte flags, final byte value) {
		this.index = index;
		this.kind = kind;
		this.flags = flags;
		this.value = value;
	}
	
	public ByteQuad() {
	}
}
