public final class ByteQuad 
{
	public byte index;
	public byte kind;
	public byte flags;
	public byte value;
	
	public ByteQuad(final byte index, final byte kind, final byte flags, final byte value) {
		this.index = -1;
		this.kind = 0;
		this.flags = 0;
		this.value = value;
	}
	
	public ByteQuad() {
	}
}
