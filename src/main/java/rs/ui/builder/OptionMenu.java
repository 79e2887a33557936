package rs.ui.builder;

import rs.raster.Archive;
import rs.ui.ClientInit;
import rs.ui.Widget;

/**
 * Type 4 option widget. The archive it starts with is read from the static archives, which
 * ClientInit.init fills before any interface builds.
 */
public class OptionMenu extends Widget {

	public static Archive[] archives;

	public static OptionMenu createMenu(int index, String name) {
		OptionMenu c = new OptionMenu();
		interfaceCache[index] = c;
		c.index = index;
		c.id = index;
		c.type = 4;
		c.layout = 0;
		c.width = 0;
		c.height = 11;
		c.childIndex = 0;
		c.flags = 0;
		c.style = -1;
		c.rightClick = false;
		c.interactive = true;
		c.name = name;
		c.tooltip = "";
		c.offsetX = 0;
		c.promptColor = 0;
		c.selected = 0;
		// Must run after archives is set; a null archives array throws here.
		c.selectFirstOption();
		return c;
	}

	public OptionMenu selectFirstOption() {
		selectedArchive = archives[0];
		return this;
	}

	public OptionMenu addSelectOption(int width) {
		return setPrompt("Select option", width);
	}

	/**
	 * Switches layout to 1, sets the height to 11 and the prompt colour to white, overriding the
	 * promptColor of 0 set by createMenu.
	 */
	public OptionMenu setPrompt(String prompt, int width) {
		text = prompt;
		layout = 1;
		width = width;
		height = 11;
		prompted = true;
		promptColor = 0xFFFFFF;
		return this;
	}

	/**
	 * Right-click mode and click mode are kept mutually exclusive: enabling one clears the other.
	 */
	public OptionMenu enableRightClick() {
		rightClick = true;
		clickMode = false;
		return this;
	}

	public OptionMenu enableClickMode() {
		clickMode = true;
		rightClick = false;
		return this;
	}

	public OptionMenu clearModes() {
		clickMode = false;
		rightClick = false;
		return this;
	}

	public OptionMenu selectSecondOption() {
		selectedArchive = archives[1];
		return this;
	}

	public OptionMenu selectThirdOption() {
		selectedArchive = archives[2];
		return this;
	}

	public OptionMenu setColorWhite() {
		return setColor(ClientInit.WHITE);
	}

	public OptionMenu setColorGray() {
		return setColor(ClientInit.GRAY);
	}

	public OptionMenu setColorOrange() {
		return setColor(ClientInit.ORANGE);
	}

	public OptionMenu setColor(int color) {
		this.color = color;
		return this;
	}

	/**
	 * Enables right-click, then selects archives[2], so at least three archives are required.
	 */
	public OptionMenu enableRightClickThirdOption() {
		return enableRightClick().selectThirdOption();
	}

	public OptionMenu enableRightClickSecondOption() {
		return enableRightClick().selectSecondOption();
	}

}
