/*
 * Builds the shared item vault screen as a WidgetTree rooted at widget 54500 and keeps its width
 * matched to the client's screen mode. build creates the widgets and registers each one with the
 * tree, positioned relative to the progress widget 54501, then applies the layout once.
 * updateLayout later recomputes width and offsets from Config.screenMode, Client.screenWidth and
 * Client.tabAreaCollapsed and pushes them into the same tree. The static vaultManager and last*
 * fields are shared by both methods, so updateLayout does nothing until build has run.
 */
package rs.bank;

import app.loot.Client;
import rs.gui.Launcher;
import rs.raster.Archive;
import rs.table.Config;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.builder.ProgressWidget;
import rs.ui.builder.WidgetBuilder;
import rs.ui.layout.WidgetRenderer;
import rs.ui.layout.WidgetTree;

public class BankVaultInterface extends BaseInterface {
	
	/**
	 * Assigned in build; while it is still null, updateLayout returns at once.
	 */
	public static WidgetTree vaultManager;
	/**
	 * The layout inputs applied last time. updateLayout rewrites sizes and re-applies the tree
	 * only when a new value differs from these. lastPadding starts at 0 while the computed padding
	 * is always 13, so the first call after start-up always applies.
	 */
	public static Config.ScreenMode lastLayoutMode = Config.ScreenMode.FIXED;
	public static int lastWidth = 0;
	public static int lastPadding = 0;
	public static int lastOffset = 0;
	
	public BankVaultInterface(Archive archive[])
	{
		super(archive);
	}
	
	public static void updateLayout() {
		if (vaultManager == null) {
			return;
		}
		
		// The cast relies on build having created 54501 through ProgressWidget.createProgress.
		ProgressWidget widget = (ProgressWidget) Widget.interfaceCache[54501];
		
		// The progress widget and its tree node are reset, and the node refreshed, on every call,
		// even when the change check below finds nothing new.
		widget.reset();
		vaultManager.get(54501).reset();
		vaultManager.get(54501).refresh();
		
		Client client = Launcher.getInstance().getClient();
		int horizontalOffset = 75;
		int horizontalPadding = 13;
		int widgetWidth;
		int widgetOffsetX;

		if (Config.screenMode == Config.ScreenMode.RESIZABLE) {
			// This is the width left after the tab area (37 when collapsed, else 165) and a 76
			// margin, raised to at least 386. With screenWidth 1000 and the tab area open, 1000 -
			// 165 - 76 = 759, and min caps widgetWidth at 500.
			int availableWidth = Math.max(Client.screenWidth - (Client.tabAreaCollapsed ? 37 : 165) - 76, 386);
			widgetWidth = Math.min(availableWidth, 500);
			if (widgetWidth == 500) {
				// Centre the vault when the screen is wider than its maximum width
				widgetOffsetX = (availableWidth - widgetWidth) / 2;
				// Continuing the example, widgetOffsetX = (759 - 500) / 2 = 129 and
				// horizontalOffset becomes 75 + 258 = 333, so the outer container gains both side
				// margins. When availableWidth is exactly 500, this branch still runs with an
				// offset of 0.
				horizontalOffset += widgetOffsetX * 2;
			} else {
				// Narrower screens fill availableWidth with a fixed 3 px offset. For example,
				// screenWidth 600 gives 600 - 165 - 76 = 359, which is raised to 386.
				widgetOffsetX = 3;
			}
		} else {
			// Outside resizable mode the width is 232, unless the mode is FIXED with the tab area
			// collapsed; then it tracks screenWidth minus 90. Any other mode also gets 232.
			widgetWidth = Config.screenMode == Config.ScreenMode.FIXED && Client.tabAreaCollapsed
					? Client.screenWidth - 90 : 232;
			widgetOffsetX = 13;
		}
		
		// horizontalPadding is the constant 13, so the padding comparison differs only on the
		// first call.
		if (widgetWidth != lastWidth ||
			horizontalPadding != lastPadding ||
			widgetOffsetX != lastOffset ||
			Config.screenMode != lastLayoutMode) {
			
			lastLayoutMode = Config.screenMode;
			lastWidth = widgetWidth;
			lastPadding = horizontalPadding;
			lastOffset = widgetOffsetX;
			widget.setCurrentValue(widgetWidth);
			vaultManager.get(54501).setPadding(horizontalPadding, widgetOffsetX);
			// The scroll area 54503 is kept 26 px narrower than the vault, so at the default 232
			// it becomes 206. In FIXED mode at 232, the next line sets the outer container to 232
			// + 75 + 50 = 357.
			Widget.interfaceCache[54503].width = widgetWidth - 26;
			Widget.interfaceCache[54500].width = widgetWidth + horizontalOffset + (Config.screenMode == Config.ScreenMode.FIXED ? 50 : 0);
			// Re-applies every registered position with the new sizes.
			vaultManager.apply();
		}
	}
	
	@Override
	public void build() {
		
		// The root 54500 becomes the tree's base, with contentType cleared to 0.
		Widget widget = getWidget(54500);
		widget.contentType = 0;
		vaultManager = new WidgetTree(widget);
		
		// The width 232 and padding 13, 13 are the same values updateLayout computes for the
		// default fixed layout. The first layout therefore matches before any resize happens.
		ProgressWidget.createProgress(54501, "bank/vault 5").setCurrentValue(232);
		vaultManager.add(54501).setPadding(13, 13);

		addSprite(54540, 6, "bank/vault");
		// Every other widget is attached or anchored to 54501, so its size and padding decide
		// where they land.
		vaultManager.add(54540).anchorTo(54501, false, true, 0, 0);
		
		/* Header */
		addText(54505, "GROUP NAME Shared Item Vault", fonts, 2, 0xff981f, true, true);
		vaultManager.add(54505).attachTo(54501, 251, 5);
		
		addItemContainer(54502, true);// bank items
		Widget bankWidget = Widget.interfaceCache[54502];
		// The container holds up to 2000 item ids and amounts.
		bankWidget.inventoryAmounts = new int[2000];
		bankWidget.inventoryItemIds = new int[2000];
		bankWidget.width = 100;
		bankWidget.height = 10;
		bankWidget.itemPaddingX = 13;
		bankWidget.itemPaddingY = 15;
		bankWidget.actions = new String[] {
				"Withdraw 1", "Withdraw 5", "Withdraw 10", "Withdraw All", "Withdraw X" };
		bankWidget.itemsSwappable = true;
		bankWidget.itemsUsable = true;
		
		Widget bankItems = getWidget(54503);
		// The scroll height is 8 * 600 = 4800. The width 315 - 106 = 209 set below is only a
		// starting value, because updateLayout overwrites it with widgetWidth - 26.
		bankItems.scrollMax = 8 * 600;
		bankItems.setChildCount(1);
		// The item container is the scroll area's only child, 7 px below its top.
		bankItems.setChild(0, 54502, 0, 7);
		bankItems.height = 445;
		bankItems.width = 315 - 106;
		vaultManager.add(54503).attachTo(54501, 18, 24);
		
		/* Upgrade slots */
		addText(54504, "Slots: @yel@0 / 500", fonts, 2, 0xff981f, true, true);
		vaultManager.add(54504).anchorTo(54501, false, true, 74, 12);
		
		addText(54506, "Upgrade slots", fonts, 0, 0xff9b00, false, true);
		addHoverButton(54507, "bank/vault", 1, 120, 25, "Upgrade slots", -1, 54508, 1);
		addHoveredButton(54508, "bank/vault", 2, 120, 25, 54509);
		// Each hover button and its hovered twin are added at the same offsets, so the hovered
		// sprite sits over the normal one. The label is added after both.
		vaultManager.add(54507).anchorTo(54501, false, true, 15, 32);
		vaultManager.add(54508).anchorTo(54501, false, true, 15, 32);
		vaultManager.add(54506).anchorTo(54501, false, true, 49, 39);
		
		/* EXP tokens */
		addText(54510, "<u=16776960>XP Tokens", fonts, 0, 0xff9b00, true, true);
		addText(54511, "@yel@15,000", fonts, 0, 0xff9b00, true, true);
		addHoverButton(54512, "bank/vault", 3, 79, 46, "Unlock exp tokens", -1, 54513, 1);
		addHoveredButton(54513, "bank/vault", 4, 79, 46, 54514);
		vaultManager.add(54512).anchorTo(54501, false, true, 146, 12);
		vaultManager.add(54513).anchorTo(54501, false, true, 146, 12);
		vaultManager.add(54510).anchorTo(54501, false, true, 185, 17);
		vaultManager.add(54511).anchorTo(54501, false, true, 200, 39);
		
		/* Luck tokens */
		addText(54515, "<u=16776960>Luck Tokens", fonts, 0, 0xff9b00, true, true);
		addText(54516, "@yel@25,000", fonts, 0, 0xff9b00, true, true);
		addHoverButton(54517, "bank/vault", 3, 79, 46, "Unlock luck tokens", -1, 54518, 1);
		addHoveredButton(54518, "bank/vault", 4, 79, 46, 54519);
		vaultManager.add(54517).anchorTo(54501, false, true, 231, 12);
		vaultManager.add(54518).anchorTo(54501, false, true, 231, 12);
		vaultManager.add(54515).anchorTo(54501, false, true, 270, 17);
		vaultManager.add(54516).anchorTo(54501, false, true, 285, 39);
		
		/* Rune coins */
		addText(54520, "<u=16776960>Rune Coins", fonts, 0, 0xff9b00, true, true);
		addText(54521, "@yel@50,000", fonts, 0, 0xff9b00, true, true);
		addHoverButton(54522, "bank/vault", 3, 79, 46, "Unlock rune coins", -1, 54523, 1);
		addHoveredButton(54523, "bank/vault", 4, 79, 46, 54524);
		vaultManager.add(54522).anchorTo(54501, false, true, 316, 12);
		vaultManager.add(54523).anchorTo(54501, false, true, 316, 12);
		vaultManager.add(54520).anchorTo(54501, false, true, 355, 17);
		vaultManager.add(54521).anchorTo(54501, false, true, 370, 39);

		/* Deposit inventory and equipment buttons */
		addIconButton(54525, 5, 54526, 17, "bank/BANK", 35, 25, "Deposit carried items", 54527, 18, "bank/BANK");
		vaultManager.add(54525).anchorTo(54501, false, true, 402, 8);
		vaultManager.add(54526).anchorTo(54501, false, true, 387, -52);
		
		addIconButton(54529, 5, 54530, 19, "bank/BANK", 35, 25, "Deposit equipped items", 54531, 20, "bank/BANK");
		vaultManager.add(54529).anchorTo(54501, false, true, 441, 8);
		vaultManager.add(54530).anchorTo(54501, false, true, 426, -52);
		
		// 26008, 26009, 5384 and 5380 are not created in this method, but they are added to the
		// tree like the widgets built here.
		vaultManager.add(26008).anchorTo(54501, false, true, 441, 38);
		vaultManager.add(26009).anchorTo(54501, false, true, 426, -22);
		
		addToggleButton(54533, 4, 54534, 24, 26, "bank/BANK", 35, 25, 119, 1, "Toggle placeholders", 54535, 25, 27, "bank/BANK");
		vaultManager.add(WidgetBuilder.createNamed(54536, "bank/bank 13", "Search for item").setFontName("bank/bank 14")).anchorTo(54501, false, true, 402, 38);
		vaultManager.add(5384).anchorTo(54501, false, false, 463, 3);
		vaultManager.add(5380).anchorTo(54501, false, false, 463, 3);
		
		// Positions everything once at the default layout; later size changes go through
		// updateLayout.
		vaultManager.apply();
		
	}
}
