/*
 * Builds the bank screen's widget layout and refits it to the client's screen mode and width.
 * build() first resizes the item grid 5382, shifts children of bank widget 5292 and wraps it in
 * container 25753. It then calls buildBankInterface and buildTabSeparators, and last assembles a
 * second layout tree on 25740 that reuses the title, close and equipment widgets plus half-scale
 * copies of the equipment widget's children. Every panel element is placed by offsets from the
 * progress background 5293, so moving or resizing that one widget carries the rest when a tree is
 * applied. updateLayout works only after build has set both trees; it keeps the last geometry in
 * static fields and skips work when nothing changed.
 */
package rs.bank;

import app.loot.Client;
import rs.table.Config;
import rs.gui.Launcher;
import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.layout.WidgetRenderer;
import rs.ui.layout.WidgetTree;
import rs.ui.builder.ProgressWidget;

public class BankInterface extends BaseInterface
{
	/**
	 * Layout tree rooted at widget 5292 for the main panel; set by buildBankInterface and
	 * reapplied by updateLayout.
	 */
	public static WidgetTree bankPanel;
	/**
	 * Second tree rooted at 25740 that shares several widgets with bankPanel; set at the end of
	 * build().
	 */
	public static WidgetTree altBankPanel;
	
	/**
	 * Geometry of the last updateLayout pass that went past its early return; the next call
	 * compares against these four fields, so they are always updated together.
	 */
	public static Config.ScreenMode lastScreenMode = Config.ScreenMode.FIXED;
	public static int lastWidth = 0;
	public static int lastPadding = 0;
	public static int lastSideOffset = 0;
	
	private static final int tickLimit = 4000;
	
	public BankInterface(Archive[] fonts)
	{
		super(fonts);
	}

	/**
	 * Creates the panel widgets, records their placement in bankPanel and applies the tree once.
	 * 5293 must be added first because every later entry attaches or anchors to it; its starting
	 * value 268 equals the fixed-mode width that updateLayout later writes into it.
	 */
	public static void buildBankInterface(Archive[] fonts)
	{
		// The root starts 800 wide with content type cleared; updateLayout later sets its width to
		// width + size.
		Widget root = getWidget(5292);
		root.width = 800;
		root.contentType = 0;
		bankPanel = new WidgetTree(root);


		ProgressWidget.createProgress(5293, "bank/bg 1").setCurrentValue(268);
		addSprite(19997, 2, "bank/bg");
		addSprite(19990, 3, "bank/bg");

		bankPanel.add(5293).setPosition(13, 13);
		bankPanel.add(19997).anchorTo(5293, false, true, 0, 0);
		bankPanel.add(19990).attachTo(5293, 0, 0);

		//withdraw as
		addText(5383, "The Bank of Emberfall", fonts, 2, 16750623, true, true);
		bankPanel.add(5383).attachTo(5293, 252, 4);

		//close button
		addHoverButton(5384,3,0,5380,1, "bank/BANK", 25, 25, "Close Window");
		addHoveredButton(5380,2,"bank/BANK", 25, 25,5379);
		// Each hover button and its hovered-state widget share the same offset so one is drawn
		// over the other.
		bankPanel.add(5384).attachTo(5293, 463, 3);
		bankPanel.add(5380).attachTo(5293, 463, 3);

		//equipment
		addToggleButton(43600,4,43601,44,45,"bank/BANK", 17, 17,113, 1, "View equipment\n@gre@[CTRL+E]",43602,45,45,"bank/BANK");
		bankPanel.add(43600).attachTo(5293, 443, 3);
		bankPanel.add(43601).attachTo(5293, 428, -57);

		//loadouts
		addHoverButton(5294,4,0,5295,3, "bank/BANK", 114, 25, "View bank loadouts");
		addHoveredButton(5295,4,"bank/BANK", 114, 25,5296);
		addText(56037, "Bank loadouts", fonts, 0, 16751360, true, true);

		bankPanel.add(5294).anchorTo(5293, false, true, 137, 4);
		bankPanel.add(5295).anchorTo(5293, false, true, 137, 4);
		bankPanel.add(56037).anchorTo(5293, false, true, 207, 11);

		//swap mode
		addToggleButton(26000,4,26001,5,8,"bank/BANK", 35, 25,304, 1, "Switch swap mode",26002,7,6,"bank/BANK");
		bankPanel.add(26000).anchorTo(5293, false, true, 12, 4);


		//search
		addIconButton(26004,5,26005,13,"bank/BANK", 35, 25, "Search for items\n@gre@[CTRL+S]",26006,15,"bank/BANK");
		bankPanel.add(26004).anchorTo(5293, false, true, 52, 4);
		// Each toggle or icon button's second widget sits 15 px left of and 60 px above the
		// button, e.g. search at (52, 4) puts 26005 at (37, -56).
		bankPanel.add(26005).anchorTo(5293, false, true, 37, -56);
		
		//runecoins
		addToggleButton(56085,4,56086,40,42,"bank/BANK", 35, 25,114, 1, "View rune coin items\n@gre@[CTRL+R]", 56087,41,43,"bank/BANK");
		bankPanel.add(56085).anchorTo(5293, false, true, 92, 4);
		bankPanel.add(56086).anchorTo(5293, false, true, 77, -56);
		
		//notes
		addToggleButton(26008,4,26009,9,11,"bank/BANK", 35, 25,115, 1, "Toggle noted withdrawal  ",26010,10,12,"bank/BANK");
		bankPanel.add(26008).anchorTo(5293, false, true, 267, 4);
		bankPanel.add(26009).anchorTo(5293, false, true, 252, -56);

		//placeholders
		addToggleButton(39971,4,39972,24,26,"bank/BANK", 35, 25,116, 1, "Toggle placeholders", 39973,25,27,"bank/BANK");
		bankPanel.add(39971).anchorTo(5293, false, true, 307, 4);
		bankPanel.add(39972).anchorTo(5293, false, true, 292, -56);

		//deposit inv
		addIconButton(26012,5,26013,17,"bank/BANK", 35, 25, "Deposit carried items\n@gre@[CTRL+D]", 26014,18,"bank/BANK");
		bankPanel.add(26012).anchorTo(5293, false, true, 362, 4);
		bankPanel.add(26013).anchorTo(5293, false, true, 347, -56);

		//deposit worn
		addIconButton(26016,5,26017,19,"bank/BANK", 35, 25, "Deposit worn items\n@gre@[CTRL+D]", 26018,20,"bank/BANK");
		bankPanel.add(26016).anchorTo(5293, false, true, 402, 4);
		bankPanel.add(26017).anchorTo(5293, false, true, 387, -56);

		//deposit bob
		addIconButton(26020,5,26021,21,"bank/BANK", 35, 25, "Deposit BoB items\n@gre@[CTRL+D]", 26022,22,"bank/BANK");
		bankPanel.add(26020).anchorTo(5293, false, true, 442, 4);
		bankPanel.add(26021).anchorTo(5293, false, true, 427, -56);

		// Tab sprites 10325–10332 are spaced 48 px apart from x = 57, after the all-items tab
		// 10324 at x = 9.
		addClickableSprite(10325, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10325).attachTo(5293, 57, 23);
		addClickableSprite(10326, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10326).attachTo(5293, 105, 23);
		addClickableSprite(10327, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10327).attachTo(5293, 153, 23);
		addClickableSprite(10328, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10328).attachTo(5293, 201, 23);
		addClickableSprite(10329, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10329).attachTo(5293, 249, 23);
		addClickableSprite(10330, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10330).attachTo(5293, 297, 23);
		addClickableSprite(10331, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10331).attachTo(5293, 345, 23);
		addClickableSprite(10332, 4, "bank/TAB", "Drag an item here to create a new tab");
		bankPanel.add(10332).attachTo(5293, 393, 23);


		// Tab containers keep the same 48 px pitch but sit 7 px right and 3 px lower than their
		// sprites, e.g. (57, 23) against (64, 26).
		configureTabExpanded(10335);
		bankPanel.add(10335).attachTo(5293, 64, 26);
		configureTabExpanded(10336);
		bankPanel.add(10336).attachTo(5293, 112, 26);
		configureTabExpanded(10337);
		bankPanel.add(10337).attachTo(5293, 160, 26);
		configureTabExpanded(10338);
		bankPanel.add(10338).attachTo(5293, 208, 26);
		configureTabExpanded(10339);
		bankPanel.add(10339).attachTo(5293, 256, 26);
		configureTabExpanded(10340);
		bankPanel.add(10340).attachTo(5293, 304, 26);
		configureTabExpanded(10341);
		bankPanel.add(10341).attachTo(5293, 352, 26);
		configureTabExpanded(10342);
		bankPanel.add(10342).attachTo(5293, 400, 26);


		// Two right-aligned counters at x = 461, 13 px apart, starting as "0" and "495".
		addText(19995, "0", fonts, 0, 11834970, true, false);
		bankPanel.add(19995).attachTo(5293, 461, 30);
		addText(19996, "495", fonts, 0, 11834970, true, false);
		bankPanel.add(19996).attachTo(5293, 461, 43);

		addClickableSprite(10324,0,"bank/TAB", "Click here to view the full contents of your bank");
		bankPanel.add(10324).attachTo(5293, 9, 23);

		// 208 equals the fixed-mode width 268 minus the 60 that updateLayout subtracts, so the
		// first fixed-mode pass leaves this width as it is.
		Widget bankItemsScrollable =Widget.interfaceCache[5385];
		bankItemsScrollable.width=208;
		bankItemsScrollable.height=480;

		bankPanel.add(5385).attachTo(5293, -17, 61);
		bankPanel.apply();
	}

	/**
	 * Derives the panel width from the screen mode: clamped screenWidth in resizable mode,
	 * screenWidth - 55 in fixed mode with a collapsed tab area, and 268 otherwise. The extra size
	 * (75 unless the resizable width reaches its cap) is added to the outer widths.
	 */
	public static void updateLayout()
	{
		// Both trees are null until build() has run, so the calls below would have no tree to work
		// on.
		if(bankPanel == null  || altBankPanel == null) return;
		ProgressWidget container = (ProgressWidget)Widget.interfaceCache[5293];

		container.getCurrentValue();
		// 5293 is reset and refreshed on every call, even when the cache check below returns
		// early.
		bankPanel.get(5293).reset();
		bankPanel.get(5293).refresh();
		Client client = Launcher.getInstance().getClient();
		int minWidth = 386;
		int maxWidth = 759;
		int horizontalMargins = 41;
		int m = 0;
		int size = 75;
		int verticalBias = 3;
		int width = 0;
		
		if(Config.screenMode == Config.ScreenMode.RESIZABLE)
		{
			// Example: screenWidth 1200 with the tab area open gives m = 1200 - 165 - 41 = 994,
			// clamped down to width 759.
			int horizontalPadding = Client.tabAreaCollapsed ? 37 : 165;
			m = Client.screenWidth - horizontalPadding - horizontalMargins;
			width = Math.max(m, minWidth);
			width = Math.min(width, maxWidth);
			// Only a width at the 759 cap spreads the surplus: m = 994 gives bias (994 - 759) / 2
			// = 117 and size 75 + 234 = 309; narrower widths keep bias 3 and size 75.
			if(width == 759) 
			{
				verticalBias = (m - width)/2;
				size = 75 + verticalBias * 2;
			}
			else size = 75;
		}
		else
		{
			// Outside resizable mode the offset is 13, matching the starting (13, 13) position,
			// and size keeps its initial 75.
			verticalBias = 13;
			if(Config.screenMode == Config.ScreenMode.FIXED && Client.tabAreaCollapsed)
			{
				width = Client.screenWidth - 55;
			}
			else
			{
				width = 268;
				size = 75;
			}
		}
		// The 13 == lastPadding test always holds, because lastPadding is only ever assigned 13.
		if(width == lastWidth && 13 == lastPadding && verticalBias == lastSideOffset && Config.screenMode == lastScreenMode)
			return;
		lastScreenMode = Config.screenMode;
		lastWidth = width;
		lastPadding = 13;
		lastSideOffset = verticalBias;

		// The progress value of 5293 carries the panel width; both trees then move 5293 so their
		// attached widgets follow when applied.
		container.setCurrentValue(width);
		bankPanel.get(5293).setPosition(14 - 1, verticalBias);
		altBankPanel.get(5293).setPosition(14 - 1, verticalBias);
		// With width 268 this gives 5385 width 208 and 25753 and 5292 width 343; at m = 994 they
		// become 699 and 1068.
		Widget.interfaceCache[5385].width = width - 56 - 4;
		Widget.interfaceCache[25753].width = width + size;
		Widget.interfaceCache[5292].width = width + size;
		bankPanel.apply();
		altBankPanel.apply();

	}
	
	/**
	 * Used by buildBankInterface for each of the eight tab containers 10335–10342.
	 */
	public static void  configureTabExpanded(int id)
	{
		configureTab(id,true);
	}

	/**
	 * When expanded is false, the tab gets an empty five-entry action array and is neither
	 * interactable nor draggable.
	 */
	public static void configureTab(int id, boolean expanded)
	{
		// Reads the cached widget without creating it, so interfaceCache[id] must already hold
		// one. Width 5 and height 6 make 30 cells, matching the 30-entry item arrays set below.
		Widget tab = Widget.interfaceCache[id];

		if(expanded)
		{
			// Only indices 1 and 2 carry options; 0, 3 and 4 stay null.
			String[] actions = new String[5];

			actions[0] = null;

			actions[1] = "Select tab";
			actions[2] = "Collapse tab";

			actions[3] = null;
			actions[4] = null;

			tab.actions = actions;
		}
		else
		{
			tab.actions = new String[5];
		}

		tab.slotOffsetsX = new int[20];
		tab.inventoryAmounts = new int[30];
		tab.inventoryItemIds = new int[30];
		tab.slotOffsetsY = new int[20];
		// Emptying the child arrays and replacing the item arrays drops whatever the widget held
		// before.
		tab.children = new int[0];
		tab.childX = new int[0];
		tab.childY = new int[0];
		tab.dragDeletes=false;


		if(expanded)
		{

			tab.interactive = true;
			tab.draggable = true;
		}

		tab.itemPaddingX = 24;
		tab.itemPaddingY = 24;
		tab.width = 5;
		tab.height = 6;
		// Parent is 5292, the bank root.
		tab.parentId=5292;

		tab.id=id;
		tab.type=2;
	}

	/**
	 * Row k pairs tab sprite 10325 + k with its container 10335 + k, in left-to-right order.
	 */
	public static final int[][] tabButtonIds = {
			{ 10325, 10335 },
			{ 10326, 10336 },
			{ 10327, 10337 },
			{ 10328, 10338 },
			{ 10329, 10339 },
			{ 10330, 10340 },
			{ 10331, 10341 },
			{ 10332, 10342 },
	};

	/**
	 * Order matters: buildBankInterface creates 5293, 5383, 5384, 5380, 43600 and 43601 before the
	 * alternate tree adds those same ids.
	 */
	@Override
	public void build() {
		
		int tabPx = 400;
		// tabSlots is 400, so the grid gets 400 columns by 10 rows (4000 slots) and scrollMax 400
		// * 38 = 15200.
		int tabSlots = (int) Math.ceil(tabPx / 1.0);
		int width = tabSlots * 38;
		int maxSlots = tabSlots * 10;
		Widget tabs = interfaceCache[5385];

		tabs.scrollMax = width;
		
		Widget grid = interfaceCache[5382];
		grid.inventoryItemIds = new int[maxSlots];
		grid.inventoryAmounts = new int[maxSlots];
		grid.width = tabSlots;
		grid.height = 10;
		grid.itemPaddingX = 12;
		
		Widget bank = interfaceCache[5292];
		
		addText(5384, "", fonts, 0, 16756736, false);
		
		// shift the bank's trailing children to the left
		for(int i = 92; i < bank.childX.length; i++)
		{
			// Children from index 92 on move left: 92–95 and 97 by 90 px, every other index by 40
			// px.
			int displacement = 90;
			if((i >= 92 && i <= 95) || i == 97)
				displacement = 90;
			else
				displacement = 40;
			
			bank.childX[i] -= displacement;
		}
		
		// Child 90 is set to absolute (410, 288) rather than shifted.
		bank.childX[90] = 410;
		bank.childY[90] = 288;

		// 25753 holds 5292 as its single child at (0, 0) and gets item arrays of the grid's 4000
		// size.
		Widget interfaceFull = getWidget(25753);
		interfaceFull.contentType = 0;
		interfaceFull.width = 800;
		interfaceFull.inventoryItemIds = new int[maxSlots];
		interfaceFull.inventoryAmounts = new int[maxSlots];
		interfaceFull.children = new int[1];

		interfaceFull.childX = new int[1];
		interfaceFull.childY = new int[1];

		interfaceFull.children[0] = 5292;
		interfaceFull.childX[0] = 0;
		interfaceFull.childY[0] = 0;
		
		buildBankInterface(fonts);
		buildTabSeparators(fonts);
		
		Widget altBank = getWidget(25740);
		altBank.contentType = 0;
		altBank.width = 800;

		// Background sprite 20002 takes the place of 19997 and 19990 in this tree.
		addSprite(20002, 4, "bank/bg");
		altBankPanel = new WidgetTree(altBank);

		altBankPanel.add(5293).setPosition(13, 13);
		altBankPanel.add(20002).anchorTo(5293, false, true, 0, 0);
		altBankPanel.add(5383).attachTo(5293, 252, 4);
		altBankPanel.add(5384).attachTo(5293, 463, 3);
		altBankPanel.add(5380).attachTo(5293, 463, 3);
		altBankPanel.add(43600).attachTo(5293, 443, 3);
		altBankPanel.add(43601).attachTo(5293, 428, -57);


		// Copies children of 15106 into the alternate tree at half scale, skipping index 0 and
		// children 15210, 15211 and 15111.
		Widget equip = Widget.interfaceCache[15106];
		for(int i = 0; i < equip.children.length; i++)
		{
			if(i == 0 || equip.children[i] == 15210 || equip.children[i] == 15211 || equip.children[i] == 15111) continue;
			int x = equip.childX[i];
			int y = equip.childY[i];

			int yshift = 165;
			// x > 200 loses 30 and y 145; 100–200 loses 20 and y 165; below 100 keeps x and loses
			// 145 from y. Example: (250, 300) becomes (220, 155).
			if(x > 200)
			{
				x-=30;
				yshift = 145;
			}
			else if(x >= 100)	x-=20;
			else
			{
				yshift = 145;
			}

			y-=yshift;

			altBankPanel.add(equip.children[i]).anchorTo(5293, false, true, x, y).setScale(0.5f);

		}

		altBankPanel.apply();
	}
	/**
	 * Fills scroll area 5385 with 19 children: nine separator sprite and label pairs plus grid
	 * 5382 in slot 18. Every sprite is placed at (30, -10) and every label at (40, -19); label
	 * "Tab 9" takes slot 0, the other pairs slots 1–16 and sprite 43620 slot 17.
	 */
	public static void buildTabSeparators(Archive[] fonts)
	{
		Widget tabs =interfaceCache[5385];


		setChildren(19, tabs);

		addSprite(43604, 1, "bank/SEP");
		addText(43605, "Tab 1", fonts, 0, 16750623, true, false);
		addSprite(43606, 1, "bank/SEP");
		addText(43607, "Tab 2", fonts, 0, 16750623, true, false);
		addSprite(43608, 1, "bank/SEP");
		addText(43609, "Tab 3", fonts, 0, 16750623, true, false);
		addSprite(43610, 1, "bank/SEP");
		addText(43611, "Tab 4", fonts, 0, 16750623, true, false);
		addSprite(43612, 1, "bank/SEP");
		addText(43613, "Tab 5", fonts, 0, 16750623, true, false);
		addSprite(43614, 1, "bank/SEP");
		addText(43615, "Tab 6", fonts, 0, 16750623, true, false);
		addSprite(43616, 1, "bank/SEP");
		addText(43617, "Tab 7", fonts, 0, 16750623, true, false);
		addSprite(43618, 1, "bank/SEP");
		addText(43619, "Tab 8", fonts, 0, 16750623, true, false);
		addSprite(43620, 1, "bank/SEP");
		addText(43621, "Tab 9", fonts, 0, 16750623, true, false);

		placeChild(43604, 30, -10, 1, tabs);
		placeChild(43605, 40, 40 - 59, 2, tabs);

		placeChild(43606, 30, -10, 3, tabs);
		placeChild(43607, 40, 40 - 59, 4, tabs);

		placeChild(43608, 30, -10, 5, tabs);
		placeChild(43609, 40, 40 - 59, 6, tabs);

		placeChild(43610, 30, -10, 7, tabs);
		placeChild(43611, 40, 40 - 59, 8, tabs);

		placeChild(43612, 30, -10, 9, tabs);
		placeChild(43613, 40, 40 - 59, 10, tabs);

		placeChild(43614, 30, -10, 11, tabs);
		placeChild(43615, 40, 40 - 59, 12, tabs);

		placeChild(43616, 30, -10, 13, tabs);
		placeChild(43617, 40, 40 - 59, 14, tabs);

		placeChild(43618, 30, -10, 15, tabs);
		placeChild(43619, 40, 40 - 59, 16, tabs);

		placeChild(43620, 30, -10, 17, tabs);
		placeChild(43621, 40, 40 - 59, 0, tabs);

		placeChild(5382, 38, 3, 18, tabs);

	}
}
