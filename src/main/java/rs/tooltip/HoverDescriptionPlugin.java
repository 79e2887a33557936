/*
 * Turns the top menu entry into a hover tooltip for NPCs and objects. The plugin is always on. On
 * start and on every config change it copies TooltipConfig into public static fields, so static
 * code can read the settings without an instance. updateHoverText runs on each MenuHover event. It
 * reuses one shared TooltipText, overwriting its text and enabled flag before handing it to the
 * tooltip manager.
 */
package rs.tooltip;

import com.google.inject.Provides;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import app.loot.Client;
import rs.entity.Npc;
import rs.eventbus.Subscribe;
import rs.config.ConfigManager;
import rs.gui.Launcher;
import rs.overlay2.RenderManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.events.ConfigChanged;
import rs.runelite.events.MenuHover;

@PluginDescriptor(
		name = "Hover Descriptions",
		keyName = "hoverdesc",
		alwaysOn = true
)
public class HoverDescriptionPlugin extends Plugin {
	public static boolean active;
	public static boolean showInBank;
	public static boolean hoverEnabled;
	public static boolean showInInventory;
	public static boolean showCurrencies;
	public static boolean showWandering;
	public static boolean showMow;
	public static int backgroundRgb;
	public static int borderRgb;
	public static int outerBorderRgb;
	public static AtomicBoolean npcTooltips = new AtomicBoolean();
	public static AtomicBoolean objectTooltips = new AtomicBoolean();

	/**
	 * This single instance is shared by every call, so each tooltip added replaces the text and
	 * flag of the previous one.
	 */
	private static final TooltipText tooltipText = new TooltipText("", false);

	@Inject
	private TooltipConfig config;

	public static void updateHoverText() {

		// While the menu is open or a drag is under way, no tooltip is produced.
		if (Client.menuOpen || Client.dragCycles > 0)
			return;

		Client client = Launcher.getInstance().getClient();
		// The entry at the last index is the one read; no entries gives -1 and an early return.
		int menuIndex = client.menuOptionCount - 1;

		if (menuIndex < 0)
			return;

		int opcode = client.menuOpcodes[menuIndex];
		if (client.menuTargets[menuIndex] == null)
			return;

		// Integer division rounds the opcode down to its hundred: 2034 / 100 * 100 gives 2000.
		// Every opcode in the same block as MENU_NPC therefore counts as an NPC entry.
		if (opcode / 100 * 100 == Client.MENU_NPC) {
			int npcIndex = client.menuIdentifiers[menuIndex];

			// The identifier is used as an index into npcs, so out-of-range values return before
			// the array is read.
			if (npcIndex < 0 || npcIndex >= client.npcs.length)
				return;

			Npc npc = client.npcs[npcIndex];
			if (npc == null || npc.def == null)
				return;

			// Setting npc.def.spawnDelay shows the tooltip even when NPC tooltips are switched
			// off.
			if (npcTooltips.get() || npc.def.spawnDelay)
			{
				String text;
				// With a descriptor the tooltip uses that text and may be enabled by spawnTick. Otherwise
				// it falls back to the menu target and stays disabled.
				if (npc.def.descriptor != null) {
					text = npc.def.descriptor;
					tooltipText.setEnabled(npc.def.spawnTick);
				} else {
					text = client.menuTargets[menuIndex];
					tooltipText.setEnabled(false);
				}
				tooltipText.setText(text);
				RenderManager.getInstance().getTooltipManager().add(tooltipText);
			}
		}

		// Both checks can run on one call, but an opcode rounds to only one hundred, so at most
		// one branch adds a tooltip.
		if (opcode / 100 * 100 == Client.MENU_OBJECT && objectTooltips.get()) {
			int objectId = client.menuIdentifiers[menuIndex];
			int menuArg = client.menuParams1[menuIndex];

			// The tooltip is added only when findObject locates an object at params0, params1 on
			// the current plane with this id.
			if (client.findObject(client.menuParams0[menuIndex],
					menuArg, Client.plane, objectId) != null) {
				tooltipText.setText(client.menuTargets[menuIndex]);
				tooltipText.setEnabled(false);
				RenderManager.getInstance().getTooltipManager().add(tooltipText);
			}

		}
	}

	private void updateConfig() {
		HoverDescriptionPlugin.showInBank = config.isShowInBank();
		HoverDescriptionPlugin.showInInventory = config.isShowInInventory();
		HoverDescriptionPlugin.showCurrencies = config.isShowCurrencies();
		HoverDescriptionPlugin.showWandering = config.isShowWandering();
		HoverDescriptionPlugin.showMow = config.isShowMow();
		// Colours are stored as packed RGB ints from getRGB.
		HoverDescriptionPlugin.backgroundRgb = config.getBackgroundColor().getRGB();
		HoverDescriptionPlugin.borderRgb = config.getBorderColor().getRGB();
		HoverDescriptionPlugin.outerBorderRgb = config.getOuterBorderColor().getRGB();
		HoverDescriptionPlugin.npcTooltips.set(config.isShowNpcs());
		HoverDescriptionPlugin.objectTooltips.set(config.isShowObjects());
	}

	@Subscribe
	private void onMenuHover(MenuHover event)
	{
		// The entry on top changed: its tooltip follows.
		updateHoverText();
	}

	@Provides
	TooltipConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(TooltipConfig.class);
	}

	@Override
	public void startUp() {
		HoverDescriptionPlugin.active = true;
		updateConfig();
	}

	@Override
	public void shutDown() {
		HoverDescriptionPlugin.active = false;
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged changed) {
		// No group filter is applied: a change in any config group recopies every value.
		updateConfig();
	}
}
