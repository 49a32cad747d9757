/**
 * Pairs a menu label with the action to run when chosen.
 */
public final class MenuOption 
{
	public String label;
	public Action action;
	
	public MenuOption(final String label, final Action action) {
		this.label = label;
		this.action = action;
	}
}
