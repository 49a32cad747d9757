/**
 * Opens the battle screen's menu, but only while its army reports a selection.
 */
final class OpenItemMenuAction implements Action
{
  private BattleScreen battle;

  OpenItemMenuAction(BattleScreen battle)
  {
    this.battle = battle;
  }

  public final void execute(){
    if (  battle.army .isSelected())
    	BattleScreen.setMenuOpen(this.battle, true);  }
}
