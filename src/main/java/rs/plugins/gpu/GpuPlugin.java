/*
 * Carries the "gpu" config group into the client's static render state. buildSettings reads every
 * GpuConfig getter into a string-keyed map on the calling thread, and applySettings later casts
 * each entry into Config and Camera statics inside a SwingUtilities.invokeLater task, so those
 * statics are written on the event thread. startUp registers a toolbar button that opens GpuPanel
 * and pushes the stored settings once. onConfigChanged repeats the push for this group only. It
 * also compares the old and new enabled, stretched and aspect-ratio values to start or stop the
 * GPU, resize the client and redraw.
 */
package rs.plugins.gpu;

import com.google.inject.Provides;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.loot.Client;
import rs.config.ConfigManager;
import rs.eventbus.Subscribe;
import rs.display.Camera;
import rs.display.ClientConfig;
import rs.graphics.options.AntiAliasingMode;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.events.ConfigChanged;
import rs.table.Config;
import rs.ui.ClientToolbar;
import rs.ui.NavigationButton;
import rs.util.ImageUtil;

import rx.awt.image.BufferedImage;
import rx.swing.SwingUtilities;

@PluginDescriptor(
	name = "GPU Mode (Beta)",
	configName = GpuConfig.GROUP,
	description = "Enhance the graphics and performance of the game",
		tags = "panel",
		enabledByDefault = true,
		hidden =true
)
public class GpuPlugin extends Plugin
{

	private static final Logger log = LoggerFactory.getLogger(GpuPlugin.class);

	@Inject
	private ClientToolbar panelManager;
	@Inject
	private GpuConfig config;
	@Inject
	private Client client;

	private NavigationButton panel;

	private GpuPanel overlay;

	/**
	 * The keys must match those put by buildSettings. A missing key makes an unboxing cast throw
	 * NullPointerException. The keys "stretchEnabled" and "syncMode" differ from the config
	 * keyNames and are matched only between these two methods.
	 */
	private void applySettings(Map<String, Object> settings)
	{
		Config.gpuEnabled = (boolean) settings.get("enabled");
		Camera.antiAliasingMode = (AntiAliasingMode) settings.get("antiAliasingMode");
		Camera.stretchedMode = (boolean) settings.get("stretchEnabled");
		Camera.maintainAspectRatio = (boolean) settings.get("maintainAspectRatio");
		Camera.anisotropicFilteringLevel = (int) settings.get("anisotropicFilteringLevel");
		Camera.colorBlindMode = (ColorBlindMode) settings.get("colorBlindMode");
		Camera.uiScalingMode = ((UIScalingMode) settings.get("uiScalingMode")).getMode();
		Camera.smoothBanding = (boolean) settings.get("smoothBanding");
		Camera.syncMode = (GpuConfig.VsyncMode) settings.get("syncMode");
	}

	private void checkGpuState()
	{
		SwingUtilities.invokeLater(() ->
		{
			if (ClientConfig.isEnabled())
			{
				if (client.canvasReady && client.gameLoaded)
					ClientConfig.setEnabled(true);
			}
		});
	}

	/**
	 * The map is built on the caller's thread and only the writes to the statics are deferred to
	 * the event thread.
	 */
	private void pushSettings()
	{
		Map<String, Object> settings = buildSettings();
		SwingUtilities.invokeLater(() -> applySettings(settings));
	}

	private Map<String, Object> buildSettings()
	{
		Map<String, Object> settings = new HashMap<>();

		settings.put("enabled", config.isEnabled());
		settings.put("antiAliasingMode", config.getAntiAliasingMode());
		settings.put("stretchEnabled", config.isStretchedMode());
		settings.put("maintainAspectRatio", config.isMaintainAspectRatio());
		settings.put("anisotropicFilteringLevel", config.getAnisotropicFilteringLevel());
		settings.put("colorBlindMode", config.getColorBlindMode());
		settings.put("uiScalingMode", config.getUiScalingMode());
		settings.put("smoothBanding", config.isSmoothBanding());
		settings.put("syncMode", config.getVsyncMode());

		return settings;
	}

	/**
	 * This Guice provider lets the injected GpuConfig field resolve to the instance ConfigManager
	 * creates for this interface.
	 */
	@Provides
	GpuConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(GpuConfig.class);
	}

	@Override
	protected void startUp()
	{
		BufferedImage icon = ImageUtil.loadImageResource(getClass(), "gpu_icon.png");

		// The panel is taken from the injector so its own injected fields are filled before it is
		// attached to the button.
		overlay = injector.getInstance(GpuPanel.class);

		panel = NavigationButton.builder()
			.tooltip("GPU Mode")
			.icon(icon)
			.priority(1)
			.panel(overlay)
			.build();

		panelManager.addNavigation(panel);

		// This brings the statics in line with the stored config before any change event arrives.
		pushSettings();
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		if (!event.getGroup().equals(GpuConfig.GROUP))
		{
			return;
		}
		// The snapshot is taken now. The old values below are read only when the task runs, just
		// before applySettings overwrites them.
		Map<String, Object> settings = buildSettings();
		SwingUtilities.invokeLater(() ->
		{
			boolean oldEnabled = Config.gpuEnabled;
			boolean stretchEnabled = Camera.stretchedMode;
			boolean maintainAspectRatio = Camera.maintainAspectRatio;

			applySettings(settings);

			// Before the game is loaded, only the statics are updated; no GPU start or stop,
			// resize or redraw happens here.
			if (client.gameLoaded)
			{
				// Only transitions act, so a change to any other key in the group never restarts
				// or stops the GPU.
				if (Config.gpuEnabled && !oldEnabled)
					Camera.startGpu();

				if(!Config.gpuEnabled && oldEnabled)
					Camera.stopGpu();

				// When stretching is turned off, the client is set back to 765 by 503. The resize
				// is queued as a further event task, so it runs after this one finishes.
				if (!Client.isReady() && Camera.stretchedMode != stretchEnabled)
				{
					Runnable runnable;
					if (Camera.stretchedMode)
						runnable = Camera::applyStretchedMode;
					else
						runnable = () -> client.setSize(765, 503);

					SwingUtilities.invokeLater(runnable);
				}
				if (Camera.maintainAspectRatio != maintainAspectRatio)
				{
					client.refreshStretching();
				}
				// Two frames are drawn after setting the redraw flag, and any exception is
				// discarded so a failed redraw does not escape the event task.
				Client.redrawState = 1;
				try
				{
					client.drawFrame();
					client.drawFrame();
				}
				catch (Exception ignored)
				{}
			}
		});

		// invokeLater runs tasks in order, so this renderer reset runs after the settings task
		// queued above. It also re-reads the anti-aliasing mode straight from config.
		if (event.getKey().equals("vsyncMode"))
		{
			SwingUtilities.invokeLater(() ->
			{
				Camera.antiAliasingMode = config.getAntiAliasingMode();
				client.osRenderer.reset();
			});
		}
	}

}
