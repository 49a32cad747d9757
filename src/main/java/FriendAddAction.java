/**
 * Sends an add-friend request for the stored player's id, then shows a cancelable waiting notice
 * naming that player.
 */
final class FriendAddAction implements Action
{
  private final PlayerInfo friendInfo;

  FriendAddAction(RoomScreen room, PlayerInfo info)
  {
    this.friendInfo = info;
  }
  public final void execute() {
    MessageSender.getInstance().addFriend(this.friendInfo.id);
    GameCanvas.showCancelable("Đang thêm " + this.friendInfo.name);
  }
}
