/*
 * Wraps an icon and, each time it is painted, draws a second image over it; the reported width and
 * height come only from the wrapped icon. The overlay is loaded on the first paint into a static
 * field, so every instance reuses that one image from then on.
 */
package rs.gui.broadcast;

import java.io.IOException;

import app.loot.Client;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Toolkit;
import rx.imageio.ImageIO;
import rx.lang.Classes;
import rx.swing.Icon;
import rx.swing.ImageIcon;

public class OverlayIcon implements Icon {
    public static Icon overlay;

    private Icon icon;

    public OverlayIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public int getIconHeight() {
        return icon.getIconHeight();
    }

    @Override
    public int getIconWidth() {
        return icon.getIconWidth();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {


        if (overlay == null) {
            // A "file" URL for Client.class means the program runs from unpacked classes, so the
            // image is read relative to the working directory; otherwise it is read from the
            // classpath.
            if (Classes.getResource(Client.class, "Client.class").toString().startsWith("file"))
                overlay = new ImageIcon(Toolkit.getDefaultToolkit().getImage("./".concat("assets/gui/panel2.png")));
            else {
                try {
                    overlay = new ImageIcon(ImageIO.read(Classes.getResource(Client.class, "/assets/gui/panel2.png")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        icon.paintIcon(c, g, x, y);

        // The overlay is placed at the fixed point 185,8 of the component rather than relative to
        // x and y, so it lands in the same spot wherever the base icon is drawn.
        overlay.paintIcon(c, g, 185, 8);
    }

}
