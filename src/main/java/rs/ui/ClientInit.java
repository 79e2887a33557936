/*
 * Builds every client interface once the cache archives are loaded, and routes widget clicks to
 * their handlers. init stores the archive array in two static fields and runs the view and widget
 * setup. It then passes each interface builder to register, which builds it at once and records it
 * in initializers. After all builders have run, it loads fonts, models, sprites, media and config,
 * finishes loading and applies fixed bank widget settings. handleClick is the click entry point
 * and keeps drop-down state in Client.activeDropDownId. initCaches redoes the bank layouts, the
 * drop-down reset and the settings build without registering anything new.
 */
package rs.ui;

import java.util.ArrayList;
import java.util.List;

import app.loot.Client;

import rs.bzip2.FileStore;
import rs.raster.Archive;
import rs.ui.builder.style.DropDownStyles;
import rs.bank.BankInterface;
import rs.bank.BankVaultInterface;
import rs.bank.BossPerkTree;
import rs.bank.EmotesTab;
import rs.bank.FavoritesTab;
import rs.bank.FountainInterface;
import rs.bank.GroupIronmanPartyInterface;
import rs.bank.IronManModeInterface;
import rs.bank.LoadoutInterface;
import rs.bank.MarketState;
import rs.bank.MarketWidget;
import rs.bank.NightmareModeInterface;
import rs.bank.NightmareToggleInterface;
import rs.bank.OptionMenuInterface;
import rs.bank.PageButtonsInterface;
import rs.bank.PetAccessoryPanel;
import rs.bank.PetManagementPanel;
import rs.bank.PriceGuideInterface;
import rs.bank.QuickPrayerInterface;
import rs.bank.RuneCoinExchangeInterface;
import rs.ui.interfaces.SettingsInterface;
import rs.bank.SkillLampInterface;
import rs.bank.SkillingTaskInterface;
import rs.bank.SlayerInterface;
import rs.bank.SlayerTaskPicker;
import rs.bank.SpellDefinitions;
import rs.bank.SpriteInfoWidget;
import rs.bank.TeleportInterface;
import rs.bank.TeleportInterface2;
import rs.bank.ConstructionPanel;
import rs.bank.CofferInterface;
import rs.bank.CostumeStorageInterface;
import rs.bank.LeaderboardContestInterface;
import rs.bank.LeaderboardInterface;
import rs.bank.LeaderboardMenuInterface;
import rs.ui.interfaces.Panel01;
import rs.ui.interfaces.Panel02;
import rs.ui.interfaces.Panel03;
import rs.ui.interfaces.Panel04;
import rs.ui.interfaces.Panel05;
import rs.ui.interfaces.Panel06;
import rs.ui.interfaces.Panel07;
import rs.ui.interfaces.Panel08;
import rs.ui.interfaces.Panel09;
import rs.ui.interfaces.Panel10;
import rs.ui.interfaces.Panel11;
import rs.ui.interfaces.Panel12;
import rs.ui.interfaces.Panel13;
import rs.ui.interfaces.Panel14;
import rs.ui.interfaces.Panel15;
import rs.ui.interfaces.Panel16;
import rs.ui.interfaces.Panel17;
import rs.ui.interfaces.Panel18;
import rs.ui.interfaces.Panel19;
import rs.ui.interfaces.Panel20;
import rs.ui.interfaces.Panel21;
import rs.ui.interfaces.Panel22;
import rs.ui.interfaces.Panel23;
import rs.ui.interfaces.Panel24;
import rs.ui.interfaces.Panel25;
import rs.ui.interfaces.Panel26;
import rs.ui.interfaces.Panel27;
import rs.ui.interfaces.Panel28;
import rs.ui.interfaces.Panel29;
import rs.ui.interfaces.Panel30;
import rs.ui.interfaces.Panel31;
import rs.ui.interfaces.Panel32;
import rs.ui.interfaces.Panel33;
import rs.ui.interfaces.Panel34;
import rs.ui.interfaces.Panel35;
import rs.ui.interfaces.Panel36;
import rs.ui.interfaces.Panel37;
import rs.ui.interfaces.Panel38;
import rs.ui.interfaces.Panel39;
import rs.ui.interfaces.Panel40;
import rs.ui.interfaces.Panel41;
import rs.ui.interfaces.Panel42;
import rs.ui.interfaces.Panel43;
import rs.ui.interfaces.Panel44;
import rs.ui.interfaces.Panel45;
import rs.ui.interfaces.Panel46;
import rs.ui.interfaces.Panel47;
import rs.ui.interfaces.Panel48;
import rs.ui.interfaces.Panel49;
import rs.ui.interfaces.Panel50;
import rs.ui.interfaces.Panel51;
import rs.ui.interfaces.Panel52;
import rs.ui.interfaces.Panel53;
import rs.bank.AchievementInterface;
import rs.bank.ModeSelectInterface;
import rs.bank.KillcountInterface;
import rs.bank.OptionsTab;
import rs.bank.PrayerCursePanel;
import rs.ui.widget.dropdown.DropDown;
import rs.ui.interfaces.ChatPanel;
import rs.ui.interfaces.chat.ChatTab;
import rs.ui.interfaces.clan.ClanTab;
import rs.ui.interfaces.sidebar.SidebarTab;
import rs.widget.bank.inbox.InboxInterface;
import rs.widget.bank.task.TaskInterface;

public class ClientInit extends Widget {

	/**
	 * The archive array passed to init, kept for code that reads it after start-up; it is null
	 * until init runs.
	 */
	public static Archive[] archives;

	/**
	 * Text colours in 0xRRGGBB form; OptionMenu's setColorWhite, setColorGray and setColorOrange
	 * pass WHITE, GRAY and ORANGE to setColor.
	 */
	public static final int WHITE = 0xFFFFFF;
	public static final int GRAY = 0xB9B855;
	public static final int BROWN = 0x67633A;
	public static final int ORANGE = 0xFF981F;
	/**
	 * Every builder passed to register, in registration order; a builder is added only after its
	 * build call returns, so one whose build throws is not listed.
	 */
	public static final List<BaseInterface> initializers = new ArrayList<BaseInterface>();

	/**
	 * Runs the layout updates of both bank interfaces, resets drop-down state and rebuilds the
	 * settings interface with false; it creates no builders, so initializers does not change.
	 */
	public static void initCaches() {
		BankVaultInterface.updateLayout();
		BankInterface.updateLayout();
		DropDown.reset();
		SettingsInterface.build(false);
	}

	/**
	 * Building comes first, so an exception from build reaches init's catch before the builder is
	 * added to the list.
	 */
	public static void register(BaseInterface builder) {
		builder.build();
		initializers.add(builder);
	}

	public static void init(FileStore store, Archive[] archive) {

		try {
			// OptionMenu.createMenu reads archives[0] through selectFirstOption, so this must be
			// set before any builder that creates a menu runs, or that read fails with a
			// NullPointerException.
			rs.ui.builder.OptionMenu.archives = archive;
			ViewSetup.init();
			Widget.unpack();

			ClientInit.archives = archive;
			DropDownStyles.init();

			// Each builder is built as soon as it is registered, so the order of these lines is
			// the order in which interfaces are built; an exception in any one stops all the lines
			// after it.
			register(new Panel01(archive));
			register(new Panel02(archive));
			register(new Panel03(archive));
			register(new Panel04(archive));
			register(new Panel05(archive));
			register(new Panel06(archive));
			register(new Panel07(archive));
			register(new EmotesTab(archive));
			register(new Panel08(archive));
			register(new Panel09(archive));
			register(new BankInterface(archive));
			register(new Panel10(archive));
			register(new Panel11(archive));
			register(new Panel12(archive));
			register(new Panel13(archive));
			register(new Panel14(archive));
			register(new Panel15(archive));
			register(new Panel16(archive));
			register(new BossPerkTree(archive));
			register(new ModeSelectInterface(archive));
			register(new AchievementInterface(archive));
			register(new SlayerInterface(archive));
			register(new Panel51(archive));
			register(new Panel52(archive));
			register(new TeleportInterface(archive));
			register(new Panel53(archive));
			register(new Panel17(archive));
			register(new Panel18(archive));
			register(new Panel19(archive));
			register(new MarketWidget(archive));
			register(new Panel20(archive));
			register(new Panel21(archive));
			register(new Panel22(archive));
			register(new QuickPrayerInterface(archive));
			register(new SkillLampInterface(archive));
			register(new SpellDefinitions(archive));
			register(new Panel23(archive));
			register(new IronManModeInterface(archive));
			register(new PetAccessoryPanel(archive));
			register(new Panel24(archive));
			register(new Panel25(archive));
			register(new Panel26(archive));
			register(new ConstructionPanel(archive));
			register(new TeleportInterface2(archive));
			register(new Panel27(archive));
			register(new Panel28(archive));
			register(new RuneCoinExchangeInterface(archive));
			register(new PriceGuideInterface(archive));
			register(new LoadoutInterface(archive));
			register(new Panel29(archive));
			register(new Panel30(archive));
			register(new SpriteInfoWidget(archive));
			register(new Panel31(archive));
			register(new Panel32(archive));
			register(new Panel33(archive));
			register(new PageButtonsInterface(archive));
			register(new Panel34(archive));
			register(new Panel35(archive));
			register(new FountainInterface(archive));
			register(new Panel36(archive));
			register(new Panel37(archive));
			register(new SkillingTaskInterface(archive));
			register(new SlayerTaskPicker(archive));
			register(new Panel38(archive));
			register(new Panel39(archive));
			register(new Panel40(archive));
			register(new Panel41(archive));
			register(new CostumeStorageInterface(archive));
			register(new CofferInterface(archive));
			register(new PetManagementPanel(archive));
			register(new LeaderboardMenuInterface(archive));
			register(new LeaderboardContestInterface(archive));
			register(new Panel47(archive));
			register(new FavoritesTab(archive));
			register(new Panel42(archive));
			register(new Panel43(archive));
			register(new Panel44(archive));
			register(new Panel45(archive));
			register(new Panel46(archive));
			register(new GroupIronmanPartyInterface(archive));
			register(new BankVaultInterface(archive));
			register(new NightmareModeInterface(archive));
			register(new Panel48(archive));
			register(new Panel49(archive));
			register(new NightmareToggleInterface(archive));
			register(new MarketState(archive));
			register(new LeaderboardInterface(archive));
			register(new SettingsInterface(archive));
			register(new ChatPanel(archive));
			register(new ChatTab(archive));
			register(new ClanTab(archive));
			register(new SidebarTab(archive));
			register(new OptionMenuInterface(archive));
			register(new TaskInterface(archive));
			register(new InboxInterface(archive));
			register(new OptionsTab(archive));
			register(new PrayerCursePanel(archive));
			register(new KillcountInterface(archive));
			register(new Panel50(archive));

			// These loads run only after every builder above has been registered and built.
			Widget.loadFonts(archive);
			Widget.loadModels(archive);
			Widget.loadSprites(archive);
			Widget.loadMedia(archive);
			Widget.loadConfig(archive);
			Widget.finishLoading();

			// Called last, after loading finishes, so its settings for widgets 35621 and 35622 are
			// applied after all builders above have run.
			initBankSettings();
			// The count is the size of initializers, one per successful register call; nothing is
			// printed if anything above throws.
			System.out.println("ClientInit: built " + initializers.size() + " interfaces");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A click on widget {@code id} goes to the code that handles it. While a drop-down's list is
	 * open, a row selects that option and any click closes the list; a drop-down opens its list in
	 * the shared panel; the favourites' view and remove buttons, the boss perk tree and the
	 * achievement tier tabs act on their own (some send a command through Client.pendingCommand).
	 */
	public static void handleClick(int id) {
		// A positive id means a drop-down list is open; the click is consumed here whatever was
		// clicked.
		if (Client.activeDropDownId > 0) {
			Widget open = Widget.forId(Client.activeDropDownId);
			if (open instanceof DropDown) {
				((DropDown) open).selectIndex(id);
			}
			// Returning here keeps a click that closes a list from also reaching the handlers
			// below.
			Widget.reset();
			return;
		}
		Widget clicked = Widget.forId(id);
		if (clicked instanceof DropDown) {
			// Hands the clicked drop-down to the shared panel and records its id, so the branch
			// above treats the next click as a choice from its list.
			DropDownStyles.getPanel().setMenu((DropDown) clicked);
			Client.activeDropDownId = id;
			return;
		}
		// The remaining handlers each receive every id in turn, so each must ignore ids that are
		// not its own.
		FavoritesTab.handleClick(id);
		BossPerkTree.selectPerk(id, true);
		// tabIds is zero-based but tiers start at 1, so a click on tabIds[2] selects tier 3. The
		// loop does not stop at a match, so if an id appears twice the last matching tier is
		// selected.
		for (int tier = 1; tier <= AchievementInterface.tabIds.length; tier++) {
			if (AchievementInterface.tabIds[tier - 1] == id) {
				AchievementInterface.selectTier(tier);
			}
		}
	}

	/**
	 * Sets widget 35621 up as an item grid and makes it the only child of 35622. The 4 columns by
	 * 7 rows give 28 slots, matching the 28-entry item and amount arrays. Four offer actions are
	 * set and the fifth entry is left null.
	 */
	public static void initBankSettings() {
		setFlag(35621, true);
		interfaceCache[35621].itemPaddingX = 10;
		interfaceCache[35621].itemPaddingY = 4;
		interfaceCache[35621].width = 4;
		interfaceCache[35621].height = 7;
		interfaceCache[35621].inventoryItemIds = new int[28];
		interfaceCache[35621].inventoryAmounts = new int[28];
		interfaceCache[35621].actions = new String[5];
		interfaceCache[35621].actions[0] = "Offer 1";
		interfaceCache[35621].actions[1] = "Offer 5";
		interfaceCache[35621].actions[2] = "Offer 10";
		interfaceCache[35621].actions[3] = "Offer All";
		interfaceCache[35621].actions[4] = null;

		// Gives 35622 one child slot and puts widget 35621 in it at 16, 8.
		Widget container = Widget.getWidget(35622);
		container.setChildCount(1);
		container.setChild(0, 35621, 16, 8);
	}

}
