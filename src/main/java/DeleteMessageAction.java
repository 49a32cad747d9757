/**
 * Deletes the selected message if its index is in range, then recomputes maxScroll as 40 per
 * message minus (screenHeight - 100); 10 messages at height 320 gives 180.
 */
final class DeleteMessageAction implements Action
{
  private MessageScreen messages;

  DeleteMessageAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    if ((screen.selectedIndex >= 0) && (screen.selectedIndex < screen.messages.size()))
      screen.messages.removeElementAt(screen.selectedIndex);
    screen.maxScroll = (screen.messages.size() * 40 - (GameCanvas.screenHeight - 100));  }
}
