final class CloseAction5
implements Action {
    CloseAction5(BattleListScreen battleListScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.clearDialog();
    }
}
