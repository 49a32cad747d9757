/**
 * Quits the game by calling destroyApp(true) on the running TerrainMidlet.
 */
final class QuitGameAction implements Action {
	public final void execute() {
		TerrainMidlet.instance.destroyApp(true);
	}
}
