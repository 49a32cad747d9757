/**
 * Command that opens the room screen's friend menu for the room it was built with.
 */
final class AddFriendMenuAction implements Action {
    private RoomScreen battle;

    AddFriendMenuAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        this.battle.showFriendMenu();
    }
}
