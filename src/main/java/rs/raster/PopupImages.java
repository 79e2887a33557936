/*
 * Registers seven named sprites with ImageLoader when the class initialises. Calling the empty
 * init triggers that initialisation, which must happen before ImageLoader.loadAll for these
 * sprites to load.
 */
package rs.raster;

public class PopupImages {

	public static Sprite hp0 = ImageLoader.create("popups/hp 0");
	public static Sprite hp1 = ImageLoader.create("popups/hp 1");
	public static Sprite hp2 = ImageLoader.create("popups/hp 2");
	public static Sprite hp3 = ImageLoader.create("popups/hp 3");

	public static Sprite hitDrop = ImageLoader.create("popups/hit drop");
	public static Sprite blockDrop = ImageLoader.create("popups/block drop");

	public static Sprite poise = ImageLoader.create("hitmarks/old/poise");

	public static void init() {}
}
