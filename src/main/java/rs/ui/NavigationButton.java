/*
 * Lombok generates the builder and the getters; any field left unset on the builder stays null or
 * 0.
 */
package rs.ui;

import lombok.Builder;
import lombok.Getter;
import rx.awt.image.BufferedImage;
import rx.swing.JPanel;

/** A plugin's button in the side column, with the panel it opens. */
@Builder
@Getter
public class NavigationButton {
    private final String tooltip;
    private final BufferedImage icon;
    private final JPanel panel;
    private final int priority;
}
