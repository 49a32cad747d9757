/**
 * Shows a yes/no prompt warning that quitting costs the bet amount, with QuitBattleAction as the
 * handler.
 */
final class ConfirmQuitAction implements Action
{
  private BattleScreen battle;

  ConfirmQuitAction(BattleScreen battle)
  {
    this.battle = battle;
  }

  public final void execute(){
    GameCanvas.showChoice("Bạn sẽ bị phạt tiền bằng với số tiền cược nếu bỏ cuộc. Bỏ cuộc?", new QuitBattleAction(this));  }
}
