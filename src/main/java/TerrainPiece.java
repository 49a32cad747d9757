/*
 * Keeps one piece of destructible terrain as an image plus a copy of its ARGB pixels. punchHole
 * stamps a crater mask centred on a world point into the pixel copy, then rebuilds the image from
 * it and raises needsUpdate until clearUpdate lowers it. The two crater masks and the last decoded
 * mask are static, so all pieces share them and each punch overwrites them. draw skips pieces well
 * outside the camera.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TerrainPiece 
{
	private Image image;
	private int[] pixels;
	private static Image[] holeImages = new Image[2];
	/**
	 * Scratch buffer decoded again on every punch from the chosen mask image.
	 */
	private static int[] holePixels;
	private static int holeWidth;
	private static int holeHeight;
	private static byte holeType = 0;
	public int width;
	public int height;
	public int x;
	public int y;
	private boolean needsUpdate;
	
	/**
	 * Leaves position, size, image and pixel data unset.
	 */
	public TerrainPiece() {
		holeImages[0] = MathUtil.loadImage("/effect/hole40x35.png");
		holeImages[1] = MathUtil.loadImage("/effect/hole55x50.png");
		this.needsUpdate = false;
	}
	
	public TerrainPiece(final int x, final int y, final Image image) 
	{
		// Every construction reloads both shared mask images into the static array.
		holeImages[0] = MathUtil.loadImage("/effect/hole40x35.png");
		holeImages[1] = MathUtil.loadImage("/effect/hole55x50.png");
		this.needsUpdate = false;
		this.x = x;
		this.y = y;
		this.image = image;
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();
		// Pixels are stored row-major, width values per row.
		this.image.getRGB(this.pixels = new int[this.width * this.height], 0, this.width, 0, 0, this.width, this.height);
	}
	
	public final void draw(final Graphics graphics) {
		// The visible window is widened by one piece width and height on each side, so a piece
		// only partly on screen is still drawn.
		if (this.x >= Camera.cameraX - this.width && this.x <= Camera.cameraX + BaseScreen.screenWidth + this.width && this.y >= Camera.cameraY - this.height && this.y <= Camera.cameraY + BaseScreen.screenHeight + this.height) {
			graphics.drawImage(this.image, this.x, this.y, 0);
		}
	}
	
	public final void clearUpdate() {
		if (this.needsUpdate) {
			this.needsUpdate = false;
		}
	}
	
	public final void punchHole(final int worldX, final int worldY, final int weaponType) {
		TerrainPiece.holeType = holeTypeFor(weaponType);
		holeWidth = TerrainPiece.holeImages[TerrainPiece.holeType].getWidth();
	    holeHeight = TerrainPiece.holeImages[TerrainPiece.holeType].getHeight();	
		TerrainPiece.holePixels = new int[holeWidth * holeHeight];
		TerrainPiece.holeImages[TerrainPiece.holeType].getRGB(TerrainPiece.holePixels, 0, holeWidth, 0, 0, holeWidth, holeHeight);
		// Local top-left of the mask, centred on the hit: a piece at x 100 hit at 130 by a 40-wide
		// mask starts at column 10 and covers columns 10 to 49.
		final int lx = worldX - this.x - holeWidth / 2;
		final int ly = worldY - this.y - holeHeight / 2;
		for (int py = 0; py < holeHeight; ++py) {
			for (int px = 0; px < holeWidth; ++px) {
				// Mask pixels that fail the containsPoint test against the piece's own size are
				// skipped, so craters crossing an edge only change this piece's part.
				if (MathUtil.containsPoint(lx + px, ly + py, 0, 0, this.width, this.height)) {
					// red mask pixels blacken the rim, black mask pixels cut the terrain away
					if (TerrainPiece.holePixels[py * holeWidth + px] == -65536 && MathUtil.hasAlpha(this.pixelAt(lx + px, ly + py))) {
						this.pixels[(ly + py) * this.width + lx + px] = -16777216;
					}
					else if (TerrainPiece.holePixels[py * holeWidth + px] == -16777216) {
						this.pixels[(ly + py) * this.width + lx + px] = 0;
					}
				}
			}
		}
		// The image is rebuilt with alpha enabled so cleared pixels draw as holes.
		this.image = Image.createRGBImage(this.pixels, this.width, this.height, true);
		this.needsUpdate = true;
	}
	
	public static int holeWidth(final int weaponType) {
		return TerrainPiece.holeImages[holeTypeFor(weaponType)].getWidth();
	}
	
	public static int holeHeight(final int weaponType) {
		return TerrainPiece.holeImages[holeTypeFor(weaponType)].getHeight();
	}
	
	/**
	 * Weapons 0 and 3 use the larger mask at index 1; every other value uses index 0.
	 */
	private static byte holeTypeFor(final int weaponType) {
		switch (weaponType) {
		case 1:
		case 2: {
			return 0;
		}
		case 3: {
			return 1;
		}
		case 0: {
			return 1;
		}
		default: {
			return 0;
		}
		}
	}
	
	public final int pixelAt(final int x, final int y) {
		// Row-major lookup; x and y must lie within the piece.
		return this.pixels[y * this.width + x];
	}
}
