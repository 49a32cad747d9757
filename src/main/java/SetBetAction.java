// Represents the menu action that opens the bet prompt.
final class SetBetAction implements Action {
    private GameMenuAction action;

    SetBetAction(GameMenuAction action) {
        this.action = action;
    }

    public final void execute() {
        GameMenuAction gma;
        (gma = this.action).owner.promptBet();
    }
}
