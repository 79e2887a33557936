/*
 * Stores a frame's title and one window-state integer. Both are only kept and read back, and
 * changing them has no other effect.
 */
package rx.awt;

/**
 * Replacement for {@link java.awt.Frame}: a {@link Window} with title and state accessors.
 */
public class Frame extends Window {

    public static final int NORMAL = 0;
    public static final int ICONIFIED = 1;
    public static final int MAXIMIZED_BOTH = 6;

    private String title;
    /**
     * setState and setExtendedState write this same field, so getState and getExtendedState always
     * agree.
     */
    private int extendedState = Frame.NORMAL;

    public Frame() {
        // A frame built without arguments starts with an empty title, not null.
        this.title = "";
    }

    public Frame(final String title) {
        this.title = title;
    }

    /**
     * Sets the frame title
     *
     * @param title Frame title
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setExtendedState(final int state) {
        this.extendedState = state;
    }

    public void setState(final int state) {
        this.extendedState = state;
    }

    public int getState() {
        return extendedState;
    }

    public int getExtendedState() {
        return extendedState;
    }

    public void setResizable(final boolean resizable) {
    }

    public void setUndecorated(final boolean undecorated) {
    }

}
