final class BackAction2 implements Action {

    BackAction2(FriendListScreen fls) {
    }

    public final void execute() {
        GameCanvas.clearDialog();
    }
}
