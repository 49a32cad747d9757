/**
 * Command that leaves the message screen by reactivating the screen it was opened from.
 */
final class CloseMessagesAction implements Action
{
  private MessageScreen messages;

  CloseMessagesAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    screen.parentScreen.activate();  }
}
