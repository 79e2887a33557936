package rs.ui;

import lombok.Builder;
import lombok.Getter;
import rx.awt.image.BufferedImage;

/** A plugin's button in the side column, with the panel it opens. */
@Builder
@Getter
public class NavigationButton {
    private final String tooltip;
    private final BufferedImage icon;
    private final PluginPanel panel;
    private final int priority;
}
