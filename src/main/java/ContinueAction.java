/**
 * Executing does nothing; the battle screen passed in is never stored.
 */
final class ContinueAction implements Action {
    ContinueAction(BattleScreen battle) {
    }
    public final void execute() {}
}
