/*
 * Builds a five-entry menu in which each MenuOption pairs a label with an action that receives
 * this object, then shows the list through GameCanvas.menuLayout.
 */
import java.util.Vector;

final class GameMenuAction implements Action {
    /**
     * Room screen given at construction; the option actions get this object, not the screen
     * itself.
     */
    final RoomScreen owner;

    GameMenuAction(RoomScreen battle) {
        owner = battle;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuOption("Đổi màn", new ChangeMapAction(this)));
        items.addElement(new MenuOption("Đặt tiền cược", new SetBetAction(this)));
        items.addElement(new MenuOption("Đặt mật khẩu", new SetPasswordAction(this)));
        items.addElement(new MenuOption("Đặt số người", new SetPlayerCountAction(this)));
        items.addElement(new MenuOption("Đặt tên trận chiến", new SetBattleNameAction(this)));
        GameCanvas.menuLayout.show(items, 0);
    }
}
