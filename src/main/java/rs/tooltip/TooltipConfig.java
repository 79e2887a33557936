/*
 * Declares the tooltip settings under the "tooltip" group: three colours followed by on/off
 * switches, ordered by position. HoverDescriptionPlugin.updateConfig copies each value into a
 * static field of the same meaning. The colours are copied as getRGB ints, the NPC and object
 * switches into AtomicBoolean flags, and the rest into plain booleans.
 */
package rs.tooltip;

import rs.config.ConfigGroup;
import rs.config.ConfigItem;
import rs.config.Config;

import rx.awt.Color;

@ConfigGroup(value = "tooltip")
public interface TooltipConfig extends Config {
	/**
	 * HoverDescriptionPlugin does not filter config events by this name; it recopies on any
	 * change.
	 */
	String configGroup = "tooltip";

	/**
	 * Copied as backgroundRgb, together with the two border colours below.
	 */
	@ConfigItem(
			position = 10,
			keyName = "backgroundColor",
			name = "Background color",
			description = "The background color for tooltip overlays"
	)
	default Color getBackgroundColor() {
		return new Color(0x3E3628);
	}

	@ConfigItem(
			position = 11,
			keyName = "borderColor",
			name = "Inner border color",
			description = "The inner border color for tooltip overlays"
	)
	default Color getBorderColor() {
		return new Color(0x5A4F3A);
	}

	@ConfigItem(
			position = 12,
			keyName = "outerBorderColor",
			name = "Outer border color",
			description = "The outer border color for tooltip overlays"
	)
	default Color getOuterBorderColor() {
		return new Color(0x242017);
	}

	/**
	 * Feeds npcTooltips. An NPC whose definition has spawnDelay set still gets a tooltip when this
	 * is off.
	 */
	@ConfigItem(
			position = 14,
			keyName = "showNpcs",
			name = "Display hover tooltips for NPCs",
			description = "Whether to show tooltips with the hover menu for NPCs"
	)
	default boolean isShowNpcs() {
		return true;
	}

	/**
	 * Feeds objectTooltips, which gates the object branch of updateHoverText.
	 */
	@ConfigItem(
			position = 15,
			keyName = "showObjects",
			name = "Display hover tooltips for objects",
			description = "Whether to show tooltips with the hover menu for objects"
	)
	default boolean isShowObjects() {
		return true;
	}

	/**
	 * Copied into HoverDescriptionPlugin.showInBank; the same pattern applies to each switch
	 * below, field for field.
	 */
	@ConfigItem(
			position = 20,
			keyName = "showInBank",
			name = "Item descriptions in bank",
			description = "Whether to show item tooltip descriptions in the bank"
	)
	default boolean isShowInBank() {
		return true;
	}

	@ConfigItem(
			position = 40,
			keyName = "showInInventory",
			name = "Item descriptions in inventory",
			description = "Whether to show item tooltips on your inventory items"
	)
	default boolean isShowInInventory() {
		return true;
	}

	@ConfigItem(
			position = 50,
			keyName = "showCurrencies",
			name = "Display rune coin value",
			description = "Whether to show the rune coin value of an item in the tooltip"
	)
	default boolean isShowCurrencies() {
		return true;
	}

	@ConfigItem(
			position = 60,
			keyName = "showWandering",
			name = "Display wandering merchant",
			description = "Whether to include an icon on the tooltip if the item is a potential task from the wandering merchant"
	)
	default boolean isShowWandering() {
		return true;
	}

	@ConfigItem(
			position = 70,
			keyName = "showMow",
			name = "Display mage of wisdom",
			description = "Whether to include an icon on the tooltip if the item is a potential request from the mage of wisdom"
	)
	default boolean isShowMow() {
		return true;
	}
}
