/*
 * Keeps a static list of sprites registered by name through create. loadAll then gives each sprite
 * its image, size, zero offsets and a pixel array grabbed from the image, followed by two
 * replaceColor calls. An exception on one sprite is printed and the loop goes on, leaving that
 * sprite partly set up. Sprites created after loadAll stay unloaded until loadAll runs again.
 */
package rs.raster;

import java.util.ArrayList;
import java.util.List;

import rx.awt.image.PixelGrabber;
import rx.swing.ImageIcon;

public class ImageLoader
{
	private static final List<Sprite> images = new ArrayList<>();

	public static Sprite create(String name) {
		Sprite image = new Sprite();
		image.name = name;
		images.add(image);
		return images.get(images.size() - 1);
	}

	public static void loadAll() {
		for (Sprite sprite : ImageLoader.images) {
			try	{
				sprite.image = Sprite.loadImage(sprite.name);
				ImageIcon imageIcon = new ImageIcon(sprite.image);
				sprite.width = imageIcon.getIconWidth();
				sprite.height = imageIcon.getIconHeight();
				sprite.maxWidth = sprite.width;
				sprite.maxHeight = sprite.height;
				sprite.offsetX = 0;
				sprite.offsetY = 0;
				sprite.pixels = new int[sprite.width * sprite.height];
				PixelGrabber grabber = new PixelGrabber(sprite.image, 0, 0, sprite.width, sprite.height, sprite.pixels, 0, sprite.width);
				grabber.grabPixels();
				sprite.replaceColor(255, 0, 255);
				sprite.replaceColor(255, 255, 255);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
