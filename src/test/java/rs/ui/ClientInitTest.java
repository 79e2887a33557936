package rs.ui;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rs.raster.Archive;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClientInitTest {

	@BeforeClass
	public static void dataFolder() throws IOException {
		System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
	}

	@Test
	public void initBuildsEveryRegisteredInterface() {
		Archive font = new Archive("regular", 13);
		ClientInit.init(null, new Archive[] {font, font, font, font});
		assertEquals(96, ClientInit.initializers.size());
		// the offer grid initBankSettings makes last: 4 by 7 inside 35622
		assertEquals(4, Widget.interfaceCache[35621].width);
		assertEquals(35621, Widget.interfaceCache[35622].children[0]);
	}
}
