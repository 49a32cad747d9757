import javax.microedition.lcdui.Image;

/**
 * Loads the medic item image on construction and records its pixel width and height.
 */
public final class MedicKit
{
	int width;
	int height;
	private Image image;
	static boolean loaded = false;
	int count = 0;

	public MedicKit() {
		this.image = MathUtil.loadImage("/item/medic.png");
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();
	}
}
