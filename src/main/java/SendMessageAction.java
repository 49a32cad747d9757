final class SendMessageAction implements Action
{
  private MessageScreen messages;

  SendMessageAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    Contact contact = (Contact)messages.messages.elementAt(messages.selectedIndex);
    GameCanvas.messageDialog.show("Gửi đến " + contact.name + ":", new SendMessageAction2(messages), new DelegateAction2(messages), 0);
    GameCanvas.currentScreen = GameCanvas.messageDialog;
  }
}
