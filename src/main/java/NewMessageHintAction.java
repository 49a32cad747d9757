/**
 * Shows a fixed hint message on execute; the message screen is ignored.
 */
final class NewMessageHintAction implements Action
{
  NewMessageHintAction(MessageScreen messages)
  {
  }

  public final void execute(){
    GameCanvas.showMessage("Để soạn tin mới, xin vào mục Bạn Bè rồi chọn nhắn tin");  }
}
