package rx.swing;

import java.net.URL;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Image;
import rx.awt.image.Images;

/**
 * Minimalist variant of {@code javax.swing.ImageIcon} which wraps an
 * {@link Image} and exposes the {@link Icon} interface.  String-filename
 * loading bridges through {@link Images#fromFile(String)} and
 * URL-loading through {@link Images#fromUrl(java.net.URL)}.
 */
public class ImageIcon implements Icon {

    /**
     * Null only for the no-argument constructor or when null is passed in.
     */
    private final Image image;

    /**
     * Creates an empty icon.  Calling {@link #paintIcon}
     * on this icon is a no-op because there is no image to draw.
     */
    public ImageIcon() {
        this.image = null;
    }

    /**
     * @param filename the path of the source bitmap on disk
     * @see Images#fromFile(String)
     */
    public ImageIcon(String filename) {
        // Whatever Images.fromFile returns becomes the image.
        this.image = Images.fromFile(filename);
    }

    /**
     * @param url the URL of the source bitmap
     * @see Images#fromUrl(java.net.URL)
     */
    public ImageIcon(URL url) {
        this.image = Images.fromUrl(url);
    }

    /**
     * Wraps an already-decoded image.
     */
    public ImageIcon(Image image) {
        this.image = image;
    }

    /**
     * Wraps an already-decoded image; the description is ignored.
     */
    public ImageIcon(Image image, String description) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public int getIconWidth() {
        // Returns -1 when there is no image, so callers must not treat the result as a real size.
        return image == null ? -1 : image.getWidth();
    }

    @Override
    public int getIconHeight() {
        return image == null ? -1 : image.getHeight();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // A missing image or graphics context makes painting a no-op instead of throwing.
        if (image == null || g == null) {
            return;
        }
        // No image observer is passed.
        g.drawImage(image, x, y, null);
    }

}
