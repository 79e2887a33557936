/*
 * Declares the stored settings of the "grounditems" group as default getters. Two string settings
 * hold comma-separated item names to highlight or hide. A run of colour settings covers common,
 * highlighted, currency and each rarity tier from uncommon to ultra, and a few boolean toggles
 * cover common-item hiding, rune coin value, bright rarity text and lootbeams. Each colour carries
 * Alpha so its transparency can be edited along with the RGB value.
 */
package rs.plugins.grounditems;

import rs.config.Alpha;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;
import rs.config.PluginConfig;

import rx.awt.Color;

@ConfigGroup(value="grounditems")
public interface GroundItemsConfig extends PluginConfig
{
	@ConfigItem(
			position=0,
			keyName="highlightedItems",
			name="Highlighted Items",
			description = "Configures specifically highlighted ground items. Format: (item), (item)"
	)
	default String getHighlightedItems()
	{
		return "";
	}

	@ConfigItem(
			position=1,
			keyName="hiddenItems",
			name="Hidden Items",
			description = "Configures hidden ground items. Format: (item), (item)"
	)
	default String getHiddenItems()
	{
		// By default three item names are hidden, written in the comma-separated form the
		// description gives.
		return "Vial, Ashes, Bones";
	}
	@ConfigItem(
			position=3,
			keyName="hideCommonItems",
			name="Hide all common items",
			description = "Configures whether or not to draw items that have no rarity"
	)
	default boolean isHideCommonItems()
	{
		return false;
	}
	@Alpha
	@ConfigItem(
			position=14,
			keyName="defaultColor",
			name="Common items",
			description = "Configures the color for common, non-highlighted items"
	)
	default Color getDefaultColor()
	{
		// The default is white with alpha 125 out of 255, so common items start out
		// semi-transparent.
		return new Color(255,255,255, 125);
	}
	@Alpha
	@ConfigItem(
			position=15,
			keyName="highlightedColor",
			name="Highlighted items",
			description = "Configures the color for highlighted items"
	)
	default Color getHighlightedColor()
	{
		// A colour from Color.decode with a six-digit hex value is fully opaque (alpha 255); only
		// the Alpha annotation lets a user lower it.
		return Color.decode("#AA00FF");
	}
	@Alpha
	@ConfigItem(
			position=17,
			keyName="currencyValueColor",
			name="Special currency items",
			description = "Configures the color for currency items"
	)
	default Color getCurrencyValueColor() { return Color.decode("#00FF00"); }
	@Alpha
	@ConfigItem(
			position=19,
			keyName="uncommonValueColor",
			name="Uncommon items",
			description = "Configures the color for uncommon items"
	)
	default Color getUncommonValueColor() { return Color.decode("#99FF99"); }
	@Alpha
	@ConfigItem(
			position=21,
			keyName="rareValueColor",
			name="Rare items",
			description = "Configures the color for rare items"
	)
	default Color getRareValueColor() { return Color.decode("#66B2FF"); }
	@Alpha
	@ConfigItem(
			position=23,
			keyName="legendaryValueColor",
			name="Legendary items",
			description = "Configures the color for legendary items"
	)
	default Color getLegendaryValueColor()
	{
		return Color.decode("#FF7AFF");
	}
	@Alpha
	@ConfigItem(
			position=24,
			keyName="exoticValueColor",
			name="Exotic items",
			description = "Configures the color for exotic items"
	)
	default Color getExoticValueColor()
	{
		return Color.decode("#FFC61B");
	}
	@Alpha
	@ConfigItem(
			position=24,
			keyName="ultraValueColor",
			name="Ultra items",
			description = "Configures the color for ultra items"
	)
	default Color getUltraValueColor()
	{
		return Color.decode("#FF1F1F");
	}
	/**
	 * This toggle defaults to on, unlike the other boolean settings in this group, which all
	 * default to off.
	 */
	@ConfigItem(
			position=29,
			keyName="rcValue",
			name="Rune coin value",
			description = "Include rune coin value of the item"
	)

	default boolean isRcValue()
	{
		return true;
	}
	@ConfigItem(
			position=30,
			keyName="brightRarity",
			name="Bright rarity color",
			description = "Brightens the text for uncommon+ items"
	)
	default boolean isBrightRarity()
	{
		return false;
	}
	@ConfigItem(
			position=31,
			keyName="highlightLootbeams",
			name="Highlighted item lootbeams",
			description = "Configures whether to show lootbeams for highlighted items"
	)
	default boolean isHighlightLootbeams()
	{
		return false;
	}

}
