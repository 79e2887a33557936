/*
 * Adds Swing-style properties to a container: border, tooltip, opacity, alignment, foreground,
 * popup menu and size hints, plus one action map and one input map per component. Unset size hints
 * are filled in with defaults when they are read, and the insets come from the border when there
 * is one. Many Swing methods are present only as no-ops or fixed answers, such as isEnabled and
 * getClientProperty.
 */
package rx.swing;

import rx.awt.Color;
import rx.awt.Container;
import rx.awt.Dimension;
import rx.awt.Graphics;
import rx.awt.Insets;
import rx.awt.Rectangle;
import rx.swing.border.Border;

/**
 * Base class for components that provides common properties such
 * as border, tooltip text, and foreground color.
 */
public class JComponent extends Container {

    private Border border;
    private String toolTipText;
    private boolean opaque = true;
    private float alignmentX = 0.5f;
    private float alignmentY = 0.5f;
    /**
     * White is only the default; foregroundChosen tells an explicit choice apart from this
     * default.
     */
    private Color foreground = Color.WHITE;
    private boolean foregroundChosen;
    private boolean inheritsPopupMenu;
    private JPopupMenu popupMenu;
    /**
     * The three size hints are null until set, and their getters then substitute fallback values.
     */
    private Dimension preferredSize;
    private Dimension minimumSize;
    private Dimension maximumSize;

    private final ActionMap actionMap = new ActionMap();
    private final InputMap inputMap = new InputMap();

    public JComponent() {
    }

    public void setInheritsPopupMenu(boolean value) {
        this.inheritsPopupMenu = value;
    }

    public boolean getInheritsPopupMenu() {
        return inheritsPopupMenu;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Border getBorder() {
        return border;
    }

    public void setToolTipText(String text) {
        this.toolTipText = text;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setForeground(Color color) {
        this.foreground = color;
        // Once set, the flag stays true; even setForeground(null) counts as a choice.
        this.foregroundChosen = true;
    }

    public Color getForeground() {
        return foreground;
    }

    public boolean hasChosenForeground() {
        return foregroundChosen;
    }

    public void setAlignmentX(float alignmentX) {
        this.alignmentX = alignmentX;
    }

    public float getAlignmentX() {
        return alignmentX;
    }

    public void setAlignmentY(float alignmentY) {
        this.alignmentY = alignmentY;
    }

    public float getAlignmentY() {
        return alignmentY;
    }

    @Override
    public void setPreferredSize(Dimension d) {
        this.preferredSize = d;
    }

    @Override
    public Dimension getPreferredSize() {
        // With no preferred size, a component sized 40 by 20 reports 40 by 20; a new Dimension is
        // built on each call.
        return preferredSize == null ? new Dimension(getWidth(), getHeight()) : preferredSize;
    }

    @Override
    public void setMinimumSize(Dimension d) {
        this.minimumSize = d;
    }

    public Dimension getMinimumSize() {
        return minimumSize == null ? new Dimension(0, 0) : minimumSize;
    }

    public void setMaximumSize(Dimension d) {
        this.maximumSize = d;
    }

    public Dimension getMaximumSize() {
        // Without an explicit maximum, 32767 is reported on both axes.
        return maximumSize == null ? new Dimension(32767, 32767) : maximumSize;
    }

    @Override
    public Insets getInsets() {
        // The insets are recomputed from the border on every call, so changing the border changes
        // them at once; with no border they are all zero.
        return border != null ? border.getBorderInsets(this) : new Insets(0, 0, 0, 0);
    }

    public void setComponentPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public JPopupMenu getComponentPopupMenu() {
        return popupMenu;
    }

    public ActionMap getActionMap() {
        return actionMap;
    }

    public InputMap getInputMap() {
        return inputMap;
    }

    /**
     * The condition is ignored; every condition returns the same single map.
     */
    public InputMap getInputMap(final int condition) {
        return inputMap;
    }

    protected void paintComponent(final Graphics g) {
    }

    /**
     * Has no effect; isEnabled below always returns true.
     */
    public void setEnabled(final boolean enabled) {
    }

    /**
     * The value is discarded, and getClientProperty always returns null.
     */
    public void putClientProperty(final Object key, final Object value) {
    }

    public boolean isEnabled() {
        return true;
    }

    public void setFocusable(final boolean focusable) {
    }

    public void setDoubleBuffered(final boolean doubleBuffered) {
    }

    public void updateUI() {
    }

    public void scrollRectToVisible(final Rectangle aRect) {
    }

    public Object getClientProperty(final Object key) {
        return null;
    }
}
