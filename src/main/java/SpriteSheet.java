/*
 * Cuts a vertical strip image into equal frames stacked top to bottom and draws one frame at a
 * time with drawRegion. Frame count is image height divided by frame height, rounded down, so a
 * 100-pixel strip with 32-pixel frames gives 3 frames and the leftover rows are never drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet
{
	public int frameWidth;
	public int frameHeight;
	public int frameCount;
	private Image image;
	private int[] frameOffsets;
	private int imageHeight;

	public SpriteSheet(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.imageHeight = image.getHeight();
		this.frameCount = (this.imageHeight / frameHeight);
		this.frameOffsets = new int[this.frameCount];

		for (int i = 0; i < this.frameCount; i++) 
			this.frameOffsets[i] = (i * frameHeight);
	}

	public final void drawFrame (int frame, int x, int y, int transform, int anchor, Graphics graphics) {
		// Out-of-range frame indices draw nothing rather than throwing.
		if ((frame >= 0) && (frame < this.frameCount))
			graphics.drawRegion(this.image, 0, this.frameOffsets[frame], this.frameWidth, this.frameHeight, 
					transform, x, y, anchor);
	}

	
	public final void release()
	{
		this.image = null;
		this.frameOffsets = null;
	}
}
