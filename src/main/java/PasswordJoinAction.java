final class PasswordJoinAction
implements Action {
    private BattleListScreen owner;
    private final ItemData item;

    PasswordJoinAction(BattleListScreen battleListScreen, ItemData itemData) {
        this.owner = battleListScreen;
        this.item = itemData;
    }

    @Override
    public final void execute() {
        MessageSender.getInstance().joinBattle(this.owner.areaId, this.item.type, GameCanvas.messageDialog.panel.getText());
        GameCanvas.showCancelable("Xin chờ..");
    }
}
