/*
 * Animates a sky backdrop: the class initializer places two clouds and loads the sun and cloud
 * images, only printing a failed load. moveClouds drifts the clouds and drawSky paints them, both
 * using the two-entry cloud arrays.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkyDecor 
{
	public static Image sunImage;
	public static Image[] cloudImages;
	private static int[] cloudY;
	private static int[] cloudX;
	private static int[] cloudSpeed;
	
	static {
		cloudX = new int[] { 0, GameCanvas.halfWidth };
		cloudY = new int[] { 30, 60 };
		cloudSpeed = new int[] { 2, 1 };
		try {
			SkyDecor.sunImage = Image.createImage("/map/sun0.png");
			cloudImages = new Image[2];
			for (int i = 0; i < 2; ++i) {
				cloudImages[i] = Image.createImage("/map/cl" + (i + 1) + ".png");
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	public static void moveClouds() {
		for (int i = 0; i < 2; ++i) {
			// Cloud 0 moves 2 pixels per call and cloud 1 moves 1.
			cloudX[i] += SkyDecor.cloudSpeed[i];
			// wrap a cloud back to the left once it leaves the screen
			if (SkyDecor.cloudX[i] > GameCanvas.screenWidth) {
				SkyDecor.cloudX[i] = -SkyDecor.cloudImages[i].getWidth();
			}
		}
	}
	
	public static void drawSky(final Graphics g) {
		g.drawImage(SkyDecor.sunImage, 30, 40, 0);
		// Drawing index 1 first leaves cloud 0 on top; anchor 0 means top-left.
		for (int i = 1; i >= 0; --i) {
			g.drawImage(SkyDecor.cloudImages[i], SkyDecor.cloudX[i], SkyDecor.cloudY[i], 0);
		}
	}
}
