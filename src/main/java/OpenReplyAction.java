/**
 * When the message screen's selected index is inside its list, fills the shared message box with
 * that contact's status text. The box gets a Reply option and a blank-labelled option, both
 * sharing one reply action, and a Close option, and then becomes the current dialog. Otherwise
 * nothing happens.
 */
final class OpenReplyAction implements Action
{
  private MessageScreen messages;

  OpenReplyAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    if ((screen.selectedIndex >= 0) && (screen.selectedIndex < screen.messages.size())) {
      Contact contact = (Contact)screen.messages.elementAt(screen.selectedIndex);
      ReplyAction reply = new ReplyAction(screen);
      MessageBox dialog = GameCanvas.messageBox;
      dialog.setup(
    		  contact.status, 
    		  new MenuOption("Trả lời", reply), 
    		  new MenuOption("", reply), 
    		  new MenuOption("Đóng", new CloseReplyAction(screen)));
      GameCanvas.currentDialog = GameCanvas.messageBox;
    }
  }
}
