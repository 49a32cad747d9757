final class RefreshAction2 implements Action
{
  private MessageScreen messages;

  RefreshAction2(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    screen.parentScreen.activate();  }
}
