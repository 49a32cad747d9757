/*
 * Base for screen parts: subclasses must draw, and update does nothing unless overridden.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
   public abstract void draw(final Graphics p0);
   
   public void update() {
   }
}
