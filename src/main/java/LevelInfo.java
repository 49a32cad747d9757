/**
 * Plain record holding a level number, an experience value and a percentage.
 */
public final class LevelInfo
{
	public int level;
	public int levelExp;
	public int percent;
}
