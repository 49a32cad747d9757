public final class Vec3
{
	public int xCoord;
	public int yCoord;
	public int zCoord;
}
