package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.builder.GridWidget;
import rs.ui.builder.OptionMenu;
import rs.ui.builder.ToggleWidget;
import rs.ui.builder.ViewportWidget;
import rs.ui.builder.WidgetBuilder;
import rs.ui.layout.WidgetTree;

public class RuneCoinExchangeInterface extends BaseInterface {

	public RuneCoinExchangeInterface(Archive[] fonts) {
		super(fonts);
	}

	public static WidgetTree exchangeWidget;

	@Override
	public void build() {
		// Root container for the exchange screen. The static tree keeps its children reachable
		// after setup.
		Widget root = addInterface(18997);
		
		exchangeWidget = new WidgetTree(root);
		
		exchangeWidget.add(ToggleWidget.createWithText(60008, "fountain/rcbg")).setPosition(7, 24);
		// All positions are offsets from the background widget 60008, so moving it moves the whole
		// layout.
		exchangeWidget.add(OptionMenu.createMenu(60009, "Rune Coin Item Exchanger").setColorOrange().enableRightClickThirdOption()).attachTo(60008, 258, 11);
		exchangeWidget.add(OptionMenu.createMenu(60010, "Base Exchange:").setColorGray().selectThirdOption()).attachTo(60008, 22, 53);
		exchangeWidget.add(OptionMenu.createMenu(60026, "").setColorGray().selectSecondOption()).attachTo(60008, 128, 53);
		
		// 64-slot grid, 8 columns wide, shown inside the 440x113 scroll viewport 60011.
		GridWidget removeGrid = GridWidget.createGrid(60012, 64);
		removeGrid.setColumnCount(8);
		removeGrid.setPadding(24, 17);
		removeGrid.actions = new String[] { "Remove 1", "Remove 5", "Remove 10", "Remove All", "Remove X" };
		
		// The viewport clips the grid and scrolls it, and the grid sits 5,5 inside it.
		ViewportWidget removeList = ViewportWidget.create(60011).setSize(440, 113);
		removeList.viewForComponent(removeGrid).setPosition(5, 5);
		exchangeWidget.add(removeList).attachTo(60008, 25, 75);
		
		// Five fixed choices preset in inv[0..4], so createGrid needs at least 5 slots.
		GridWidget selectButton = GridWidget.createGrid(60023, 5);
		selectButton.actions = new String[] { "Select" };
		selectButton.setColumnCount(5);
		selectButton.setPadding(15, 24);
		selectButton.isInventoryInterface = true;
		
		selectButton.inventoryItemIds[0] = 6838;
		selectButton.inventoryItemIds[1] = 6839;
		selectButton.inventoryItemIds[2] = 6840;
		selectButton.inventoryItemIds[3] = 20853;
		selectButton.inventoryItemIds[4] = 23463;
		
		exchangeWidget.add(selectButton).attachTo(60008, 34, 195);
		
		exchangeWidget.add(OptionMenu.createMenu(60024, "Exchange Bonuses:").setColorGray().selectThirdOption()).attachTo(60008, 275, 194);
		// The label starts at +0.0% and uses the client's @colour@ and <img> tags.
		exchangeWidget.add(OptionMenu.createMenu(60025, "@gre@+0.0% @cya@(+0<img=469>)").setColorGray().selectSecondOption()).attachTo(60008, 275, 212);
		
		exchangeWidget.add(WidgetBuilder.createNamed(60019, "fountain/btn1", "Exchange items").setFontName("fountain/btn2")).attachTo(60008, 160, 248);
		exchangeWidget.add(OptionMenu.createMenu(60022, "Exchange Items").setColorOrange().enableRightClickThirdOption()).attachTo(60019, 90, 4);
		
		GridWidget itemSlot = GridWidget.createGrid(60013, 10);
		itemSlot.setColumnCount(1);
		itemSlot.isInventoryInterface = true;
		itemSlot.inventoryItemIds[0] = 20843;
		// The slot holds an item id but shows a stack size of 0.
		itemSlot.inventoryAmounts[0] = 0;
		exchangeWidget.add(itemSlot).attachTo(60008, 445, 242);
		
		Widget depositAll = WidgetBuilder.createNamed(60014, "bank/bank 17", "Deposit all from inventory").setFontName("bank/bank 18");
		depositAll.hoverEnabled = true;
		exchangeWidget.add(depositAll).attachTo(60008, 446, 48);
		
		// 63740 and 63741 are existing widgets placed at the same point, so they overlap.
		exchangeWidget.add(63740).attachTo(60008, 472, 10);
		exchangeWidget.add(63741).attachTo(60008, 472, 10);
		
		
		// build() must run after every add so the layout is applied to the root.
		exchangeWidget.apply();
		
	}
}
