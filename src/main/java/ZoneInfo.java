/**
 * Data holder for one zone with id, free and waiting battle counts, and type; it can be built
 * empty or with all four values.
 */
public final class ZoneInfo 
{
	public byte id;
	public byte freeBattles;
	public byte waitingBattles;
	public byte type;
	
	public ZoneInfo(final byte id, final byte freeBattles, final byte waitingBattles, final byte type) {
		this.id = id;
		this.freeBattles = freeBattles;
		this.waitingBattles = waitingBattles;
		this.type = type;
	}
	
	public ZoneInfo() {
	}
}
