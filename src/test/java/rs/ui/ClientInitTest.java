/*
 * Runs ClientInit with a single 13-point font and checks the interfaces it leaves in
 * Widget.interfaceCache, then drives the client as if logged in. loggedIn boots a Client, installs
 * it in a Launcher and sets its private loggedIn flag. drawFrame gives each drawn widget its
 * bounds, and tap presses just inside those bounds through mousePressed. Client state is static
 * and shared by every test, so init rebuilds the interfaces before each test, and loggedOut resets
 * the game state, the pending command and the Launcher afterwards.
 */
package rs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import rs.bank.FavoritesTab;
import rs.gui.Launcher;
import rs.raster.Archive;
import rs.table.Config;
import rs.ui.widget.dropdown.DropDown;
import rs.ui.widget.dropdown.DropDownPanel;
import rx.awt.event.MouseEvent;

/** The interfaces built at load, their layout, and clicks on them in the logged-in client. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientInitTest {

	@BeforeClass
	public static void dataFolder() throws IOException {
		// Set once before any font or client is made, so data under runex.home goes to a new
		// temporary folder.
		System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
	}

	@Before
	public void init() {
		Archive font = new Archive("regular", 13);
		// The same Archive serves as the small, regular and bold font and fills all four slots
		// that ClientInit takes.
		Client.smallFont = Client.regularFont = Client.boldFont = font;
		// Emptied first so the size checked below is not carried over from an earlier test.
		ClientInit.initializers.clear();
		ClientInit.init(null, new Archive[] {font, font, font, font});
	}

	@After
	public void loggedOut() {
		Client.gameState = 0;
		Client.pendingCommand = null;
		// Installing null removes any Launcher a test put in place.
		Launcher.install(null);
	}

	@Test
	public void initBuildsEveryRegisteredInterface() {
		assertEquals(99, ClientInit.initializers.size());
		// the offer grid initBankSettings makes last: 4 by 7 inside 35622
		assertEquals(4, Widget.interfaceCache[35621].width);
		assertEquals(35621, Widget.interfaceCache[35622].children[0]);
	}

	@Test
	public void theLayoutPlacesEachChildFromTheOneItHangsOn() {
		// the rune coin exchange: its frame 60008 at (7, 24), its title 258 right of and 11 below it
		Widget root = Widget.interfaceCache[18997];
		// Children are found by id rather than by slot, so the test does not depend on the order
		// they were added.
		int frame = indexOf(root, 60008);
		int title = indexOf(root, 60009);
		assertEquals(7, root.childX[frame]);
		assertEquals(24, root.childY[frame]);
		assertEquals(7 + 258, root.childX[title]);
		assertEquals(24 + 11, root.childY[title]);
	}

	@Test
	public void aResizableScreenWidensTheBank() {
		// Installed for this test only; loggedOut removes it.
		Launcher.install(new Launcher(new Client(), null, null, null));
		Config.screenMode = Config.ScreenMode.RESIZABLE;
		Client.screenWidth = 1000;
		try {
			// The finally restores fixed mode even if the layout throws, because Config.screenMode
			// is static and the other tests expect fixed mode.
			new Client().applyLayout();
		} finally {
			Config.screenMode = Config.ScreenMode.FIXED;
		}
		// 1000 less the open tab area (165) and the margins (41) is past the widest bank, 759
		assertEquals(759 - 56 - 4, Widget.interfaceCache[5385].width);
	}

	@Test
	public void aTapOnADropDownRowSelectsItsOptionAndClosesTheList() throws ReflectiveOperationException {
		Client client = loggedIn();
		// Three options give rows 0 to 2, and row 2 is "High".
		DropDown menu = DropDown.create(32500, "Low", "Medium", "High");
		Widget screen = Widget.addInterface(32499);
		screen.setChildCount(1);
		// Widget 32499 holds the drop-down as its only child at (40, 40), and opening it lets
		// drawFrame draw it.
		screen.setChild(0, 32500, 40, 40);
		Client.openInterfaceId = 32499;
		try {
			// Drawn first so the drop-down has bounds for tap. The second drawFrame gives the rows
			// of the opened list their bounds.
			client.drawFrame();
			tap(client, menu);
			assertEquals(32500, Client.activeDropDownId);
			client.drawFrame();
			// Row widgets are numbered from ITEM_BASE_ID, so + 2 is the third option.
			tap(client, Widget.interfaceCache[DropDownPanel.ITEM_BASE_ID + 2]);
		} finally {
			// Cleared even on failure so the opened interface does not reach other tests.
			Client.openInterfaceId = Client.activeWidgetId = -1;
		}
		assertEquals("High", menu.text);
		assertEquals(2, menu.getSelectedIndex());
		// An activeDropDownId of 0 means no list is open.
		assertEquals(0, Client.activeDropDownId);
	}

	@Test
	public void aTapOnAFavouriteRemoveButtonSendsItsCommand() throws ReflectiveOperationException {
		Client client = loggedIn();
		FavoritesTab.addAchievement("Shell Cracker I", "Crack 10 shells", 64300, 1, 3, 10);
		// The achievement is added and the favourites refreshed before drawing, so button 44112
		// has been drawn and has bounds.
		FavoritesTab.refreshFavorites();
		client.drawFrame();

		tap(client, Widget.interfaceCache[44112]);
		assertEquals("::removefavorite Shell Cracker I", Client.pendingCommand);
	}

	private static Client loggedIn() throws ReflectiveOperationException {
		Client client = new Client();
		client.bootWithoutLauncher(503, 765);
		Launcher.install(new Launcher(client, null, null, null));
		// loggedIn is private, so it is set through reflection. The gameState of 2 is reset to 0
		// by loggedOut.
		Field loggedIn = Client.class.getDeclaredField("loggedIn");
		loggedIn.setAccessible(true);
		loggedIn.set(client, true);
		Client.gameState = 2;
		return client;
	}

	/** A press 2 pixels into where {@code widget} was last drawn (the event's y has the title bar). */
	private static void tap(Client client, Widget widget) {
		// Fails with the widget's id when the widget was never drawn, rather than pressing at a
		// stale place.
		assertNotNull(widget.id + " was drawn", widget.bounds);
		// A single press of button 1 at widget.x + 2 and widget.y + 24.
		client.mousePressed(new MouseEvent(client, 501, 0, widget.x + 2, widget.y + 2 + 22, 1, MouseEvent.BUTTON1));
	}

	private static int indexOf(Widget parent, int id) {
		for (int i = 0; i < parent.children.length; i++) {
			if (parent.children[i] == id) {
				return i;
			}
		}
		// Throwing gives a clear failure message, where -1 would only surface later as an index
		// error.
		throw new AssertionError(id + " is not a child of " + parent.id);
	}
}
