package rx.swing;

import rx.awt.Graphics;
import rx.swing.plaf.LabelUI;

/**
 * Minimalist variant of {@code javax.swing.JLabel}.  Holds a
 * text string and an optional {@link Icon}, with horizontal and vertical
 * alignment hints.
 */
public class JLabel extends JComponent {

    /**
     * The numeric alignment values; setters store any int without checking it against these.
     */
    public static final int CENTER = 0;
    public static final int BOTTOM = 3;
    public static final int LEFT   = 2;
    public static final int RIGHT  = 4;
    public static final int TOP    = 1;

    private String text = "";
    private Icon icon;
    /**
     * Defaults are left horizontally and centred vertically.
     */
    private int horizontalAlignment = LEFT;
    private int verticalAlignment   = CENTER;
    private LabelUI ui;

    /**
     * Creates an empty label (no icon, no text).
     */
    public JLabel() {
    }

    /**
     * @param text the text to display on the label
     */
    public JLabel(String text) {
        // Stored as given; a null is turned into "" only when read.
        this.text = text;
    }

    /**
     * @param text the text to display on the label
     * @param horizontalAlignment one of {@link #LEFT}, {@link #CENTER}, {@link #RIGHT}
     */
    public JLabel(String text, int horizontalAlignment) {
        this.text = text;
        // The alignment is stored unchecked.
        this.horizontalAlignment = horizontalAlignment;
    }

    /**
     * @param icon the icon displayed on the label
     */
    public JLabel(Icon icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        // Null text reads back as "", so callers never get null.
        return this.text == null ? "" : this.text;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setVerticalAlignment(int alignment) {
        this.verticalAlignment = alignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setUI(LabelUI ui) {
        // The UI is only stored; paintComponent does not use it.
        this.ui = ui;
    }

    public LabelUI getUI() {
        return ui;
    }

    @Override
    protected void paintComponent(Graphics graphics) {}

}
