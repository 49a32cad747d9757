/**
 * Command that sends a join request for a password-protected battle, using the password typed in
 * the message dialog.
 */
final class PasswordJoinAction
implements Action {
    private BattleListScreen owner;
    private final BattleInfo battle;

    PasswordJoinAction(BattleListScreen battleListScreen, BattleInfo battle) {
        this.owner = battleListScreen;
        this.battle = battle;
    }

    @Override
    public final void execute() {
        MessageSender.getInstance().joinBattle(this.owner.areaId, this.battle.id, GameCanvas.messageDialog.panel.getText());
        // A cancelable waiting notice is shown once the request has gone out.
        GameCanvas.showCancelable("Xin chờ..");
    }
}
