/*
 * Declares the stored settings of the "gpu" group as default getters. Each ConfigItem keyName
 * names the stored value, position orders it, and the method body gives the value used when
 * nothing is stored. GpuPlugin obtains an instance through ConfigManager.getConfig and copies
 * every getter into its settings map on startup and on each change to this group.
 */
package rs.plugins.gpu;

import rs.config.ConfigGroup;
import rs.config.ConfigItem;
import rs.config.PluginConfig;
import rs.config.Range;

@ConfigGroup(
	value = GpuConfig.GROUP
)
public interface GpuConfig extends PluginConfig
{
	
	/**
	 * This constant is shared by the ConfigGroup annotation here, the configName in GpuPlugin's
	 * descriptor and the group check in GpuPlugin.onConfigChanged, so changing it changes all
	 * three together.
	 */
	String GROUP = "gpu";

	@ConfigItem(
		position = 1,
		keyName = "enabled",
		name = "Enabled",
		description = "Whether GPU is enabled or disabled"
	)
	default boolean isEnabled()
	{
		return false;
	}

	@ConfigItem(
		position = 2,
		keyName = "smoothBanding",
		name = "Smooth banding",
		description = "Smooths out the color banding that is present in the CPU renderer"
	)
	default boolean isSmoothBanding()
	{
		return false;
	}

	@ConfigItem(
		position = 3,
		keyName = "antiAliasingMode",
		name = "Anti Aliasing",
		description = "Configures the anti-aliasing mode"
	)
	default rs.graphics.options.AntiAliasingMode getAntiAliasingMode()
	{
		return rs.graphics.options.AntiAliasingMode.DISABLED;
	}

	@ConfigItem(
		position = 4,
		keyName = "stretchedMode",
		name = "Stretched Mode",
		description = "Allows you to stretch the game screen in fixed mode"
	)
	default boolean isStretchedMode()
	{
		return false;
	}

	@ConfigItem(
		position = 5,
		keyName = "maintainAspectRatio",
		name = "Maintain aspect ratio",
		description = "Whether or not to maintain aspect ratio in stretched mode"
	)
	default boolean isMaintainAspectRatio()
	{
		return false;
	}

	@ConfigItem(
		position = 6,
		keyName = "uiScalingMode",
		name = "UI scaling mode",
		description = "Sampling function to use for the UI in stretched mode"
	)
	default UIScalingMode getUiScalingMode()
	{
		return UIScalingMode.CATMULL_ROM;
	}

	@ConfigItem(
		position = 7,
		keyName = "anisotropicFilteringLevel",
		name = "Anisotropic Filtering",
		description = "Configures the anisotropic filtering level."
	)
	@Range(
		min = 0,
		max = 16
	)
	default int getAnisotropicFilteringLevel()
	{
		return 0;
	}

	@ConfigItem(
		position = 8,
		keyName = "colorBlindMode",
		name = "Colorblindness Correction",
		description = "Adjusts colors to account for colorblindness"
	)
	default ColorBlindMode getColorBlindMode()
	{
		return ColorBlindMode.NONE;
	}

	/**
	 * GpuPlugin.onConfigChanged matches the literal key "vsyncMode" to reset the renderer, so
	 * renaming this keyName breaks that reset.
	 */
	@ConfigItem(
		position = 11,
		keyName = "vsyncMode",
		name = "Vsync Mode",
		description = "Method to synchronize frame rate with refresh rate"
	)
	default VsyncMode getVsyncMode()
	{
		return VsyncMode.ADAPTIVE;
	}

	/**
	 * GpuPlugin copies the chosen constant unchanged into Camera.syncMode.
	 */
	enum VsyncMode
	{
		OFF,
		ON,
		ADAPTIVE
	}
}
