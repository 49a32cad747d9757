/**
 * Command that asks the server to add the sender of the selected message as a friend.
 */
final class AddSenderAction implements Action
{
  private MessageScreen messages;

  AddSenderAction(MessageScreen messages)
  {
    this.messages = messages;
  }

  public final void execute(){
    MessageScreen screen = this.messages;
    // When no message is selected, or the index is past the end of the list, nothing happens.
    if ((screen.selectedIndex >= 0) && (screen.selectedIndex < screen.messages.size())) {
      Contact contact = (Contact)screen.messages.elementAt(screen.selectedIndex);
      GameCanvas.showCancelable("Thêm " + contact.name + " vào danh sách bạn bè");
      MessageSender.getInstance().addFriend(contact.id);
    }
  }
}
