package rs.ui.widget.dropdown;

import java.util.ArrayList;
import java.util.List;

import app.loot.Client;
import rs.ui.builder.OptionMenu;
import rs.ui.Widget;
import rs.ui.layout.WidgetTree;

/**
 * A drop-down menu widget that registers itself in the global widget table under its component
 * index and holds the option list, selection and scroll state.
 */
public class DropDown extends Widget {
    public static final int DEFAULT_SIZE = 42;
    private WidgetTree helper;
    private int mode = 0;
    private int color = 0xFF981F;
    private boolean visible = true;
    private int maxHeight;
    private int explicitHeight;
    private List<DropDownOption> options;
    private int selectedIndex;
    private int scrollPos;

    /**
     * Construction has a side effect: it replaces whatever widget was in the table at
     * componentIndex.
     */
    private DropDown(int componentIndex) {
        title = "Select";
        type = DEFAULT_SIZE;
        childIndex = 0;
        layout = 1;
        style = -1;
        promptColor = 0xFFFFFF;
        id = componentIndex;
        width = 120;
        height = 21;
        // Starts at the closed height plus room for the list; setWidthAndHeight or
        // DropDownPanel.setMenu may replace it.
        maxHeight = height + 90;
        font = OptionMenu.archives[0];
        rightClick = true;
        interactive = true;
        useDefaultStyle();
        interfaceCache[componentIndex] = this;
    }

    /**
     * Needs at least one option, since options[0] becomes the shown text; with no options this
     * throws ArrayIndexOutOfBoundsException.
     */
    public static DropDown create(int componentIndex, String ... options) {
        DropDown menu = new DropDown(componentIndex);
        menu.options = new ArrayList<>();
        for (String option : options) {
            menu.options.add(new DropDownOption(option, "Select"));
        }
        menu.text = options[0];
        return menu;
    }

    public DropDown useDefaultStyle() {
        this.mode = 0;
        font = OptionMenu.archives[mode];
        return this;
    }

    /**
     * Takes a row widget id, not a list index, e.g. ITEM_BASE_ID + 2 selects option 2. Ids outside
     * the option range are ignored.
     */
    public void selectIndex(int index) {
        index -= DropDownPanel.ITEM_BASE_ID;
        if (index < 0 || index >= getOptionCount()) return;
        selectedIndex = index;
        text = options.get(index).getText();
        // The callback fires only while a drop-down is active, so selecting with no active
        // drop-down changes the text but does not notify anyone.
        if (Client.activeDropDownId > 0) {
            callback.onSelect();
        }
    }

    public void setOptions(List<DropDownOption> options) {
        this.options = options;
    }

    public DropDown useSecondaryStyle() {
        this.mode = 1;
        font = OptionMenu.archives[mode];
        return this;
    }

    public DropDown useTertiaryStyle() {
        this.mode = 2;
        font = OptionMenu.archives[mode];
        return this;
    }

    public DropDown setOffsetAndColor(int x, int color) {
        this.offsetX = x;
        this.color = color;
        return this;
    }

    public int getOptionCount() {
        return options.size();
    }

    /**
     * A height of zero or less keeps maxHeight unchanged, and explicitHeight stays at that value,
     * so DropDownPanel recomputes the height from the option count.
     */
    public DropDown setWidthAndHeight(int width, int height) {
        this.width = width;
        this.explicitHeight = height;
        if (height > 0) {
            this.maxHeight = height;
        }
        return this;
    }

    public List<DropDownOption> getOptions() {
        return this.options;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getMode() {
        return this.mode;
    }

    public int getColor() {
        return this.color;
    }

    public DropDown setWidth(int width) {
        this.width = width;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getExplicitHeight() {
        return this.explicitHeight;
    }

    public void setScrollPos(int scrollPos) {
        this.scrollPos = scrollPos;
    }

    public int getScrollPos() {
        return scrollPos;
    }
}
