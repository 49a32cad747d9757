/**
 * Empties every message from the screen's list; its scroll limit and selection are left unchanged.
 */
final class ClearMessagesAction implements Action
{
  private MessageScreen messages;

  ClearMessagesAction(MessageScreen messages)
  {
    this.messages = messages;
  }
  public final void execute() {
    (this.messages).messages.removeAllElements();
  }
}
