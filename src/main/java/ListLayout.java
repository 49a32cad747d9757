/*
 * Sizes and places a vertical list of MenuOption items: setItems measures the widest label, adds
 * 24 pixels per row, and centres the block vertically.
 */
import java.util.Vector;

public final class ListLayout 
{
	public boolean visible;
	public Vector items;
	public int cursor;
	public int x;
	private int width;
	private int totalHeight;
	public int y;
	
	public final void setItems(final Vector items) {
		this.items = items;
		this.width = 0;
		this.totalHeight = 0;
		for (int i = 0; i < items.size(); ++i) {
			final MenuOption item = (MenuOption)items.elementAt(i);
			final int w;
			if ((w = TextRenderer.normalFont.stringWidth(item.label)) > this.width) {
				this.width = w;
			}
			this.totalHeight += 24;
		}
		// Width is the widest label plus 10, floored at 100.
		this.width += 10;
		if (this.width < 100) {
			this.width = 100;
		}
		this.totalHeight += 4;
		this.x = GameCanvas.screenHeight - 24;
		// Subtraction binds before the shift, so this halves the leftover space: three items give
		// 76, and on a 320-high screen y is 122.
		this.y = GameCanvas.screenHeight - this.totalHeight >> 1;
		this.visible = true;
		this.cursor = 0;
	}
}
