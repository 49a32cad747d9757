/*
 * Opens a popup menu for the message screen with four entries: delete, delete all, compose new,
 * and add sender as friend. Each entry's action is bound to the same screen, and the first entry
 * is focused.
 */
import java.util.Vector;

final class MessageMenuAction implements Action
{
  private MessageScreen messages;

  MessageMenuAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    Vector choices = new Vector();
    choices.addElement(new MenuOption("Xóa", new DeleteMessageAction(screen)));
    choices.addElement(new MenuOption("Xóa hết", new ClearMessagesAction(screen)));
    choices.addElement(new MenuOption("Soạn tin mới", new NewMessageHintAction(screen)));
    choices.addElement(new MenuOption("Thêm làm bạn", new AddSenderAction(screen)));
    GameCanvas.menuLayout.show(choices, 0);
  }
}
