package rs.ui.builder;

import rs.raster.Sprite;
import rs.ui.Widget;

/**
 * Progress bar widget whose max and current values double as the display width and height.
 */
public class ProgressWidget extends Widget {

    private int offsetX, offsetY;
    private int width, height;
    private int innerX, innerY;
    private int maxValue;
    private int currentValue;

    public static ProgressWidget createProgress(int index, String name) {
        // The new object is stored in widgets first and read back after setup. Both refer to the
        // same instance unless something replaces the slot in between.
        ProgressWidget c = (ProgressWidget) (interfaceCache[index] = new ProgressWidget());
        c.id = index;
        c.index = index;
        c.type = 5;
        c.layout = 0;
        c.childIndex = 0;
        c.flags = 0;
        c.style = 52;
        c.disabledSprite = new Sprite(false, name);
        c.enabledSprite = new Sprite(false, name);
        c.width = c.disabledSprite.width;
        c.height = c.disabledSprite.height;
        c = (ProgressWidget) interfaceCache[index];
        c.setInnerX(c.disabledSprite.width);
        c.setInnerY(c.disabledSprite.height);
        // The initial max is the sprite width and the initial current value is the sprite height,
        // so the widget starts at the sprite's own size.
        c.setMaxValue(c.disabledSprite.width);
        c.setCurrentValue(c.disabledSprite.height);
        return c;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    // accessors

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Sets only the private width and height fields, not displayWidth or displayHeight.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getInnerX() {
        return innerX;
    }

    public void setInnerX(int innerX) {
        this.innerX = innerX;
    }

    public int getInnerY() {
        return innerY;
    }

    public void setInnerY(int innerY) {
        this.innerY = innerY;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Also resizes the widget: displayWidth follows maxValue.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        width = maxValue;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * displayHeight follows currentValue.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        height = currentValue;
    }
}
