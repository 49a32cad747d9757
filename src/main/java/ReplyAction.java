/**
 * Command that opens the message dialog addressed to the selected contact.
 */
final class ReplyAction implements Action
{
  private MessageScreen messages;

  ReplyAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    // The selected index must point at an existing message, because elementAt throws otherwise.
    Contact contact = (Contact)messages.messages.elementAt(messages.selectedIndex);
    GameCanvas.messageDialog.show("Gửi đến " + contact.name + ":", new SendReplyAction(messages), new CloseReplyAction(messages), 0);
    GameCanvas.currentDialog = GameCanvas.messageDialog;
  }
}
