/*
 * Boots the injector with a fresh home directory and loads XpTrackerPlugin. It then posts skill
 * updates through Client.updateSkill and reads the host's XP panel with XpPanel.read. Updates made
 * before the plugin starts are ignored, and the first tracked update of each skill only sets its
 * starting point.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.plugins.ClientInjector;
import rs.plugins.Plugin;
import rs.plugins.PluginManager;
import rs.plugins.xptracker.XpTrackerPlugin;

@RunWith(RobolectricTestRunner.class)
public class XpTrackerTest {
    /** The server's skill updates reach the tracker through the client's bus, and the host's XP panel reads its gains. */
    @Test
    public void xpPanelShowsTheGainsAfterSkillUpdates() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        ClientInjector.boot();
        PluginManager manager = ClientInjector.getInjector().getInstance(PluginManager.class);
        Plugin tracker = manager.loadPlugins(List.of(XpTrackerPlugin.class), null).iterator().next();
        Client client = ClientInjector.getInjector().getInstance(Client.class);

        // Sent while the tracker is loaded but not yet started.
        client.updateSkill(0, 9, 1000);
        assertTrue("not running: nothing tracked", XpPanel.read().skills().isEmpty());
        manager.startPlugin(tracker);
        // The started tracker takes 1000 XP as skill 0's start, so the next update counts 200.
        client.updateSkill(0, 9, 1000);
        assertTrue("the first update only sets the start", XpPanel.read().skills().isEmpty());
        client.updateSkill(0, 10, 1200);
        // Skill 3 starts at 13,034,431 and gains 6,000; added to skill 0's 200, the shown total is
        // 6,200.
        client.updateSkill(3, 99, 13_034_431);
        client.updateSkill(3, 99, 13_040_431);

        XpPanel.Snapshot shown = XpPanel.read();
        assertEquals("6,200", shown.gained());
        assertEquals(2, shown.skills().size());
        XpPanel.Skill attack = shown.skills().get(0);
        assertEquals("Attack", attack.name());
        assertEquals("Lvl. 10", attack.startLevel());
        assertEquals("Lvl. 11", attack.endLevel());
        assertEquals(new XpPanel.Stat("XP Gained", "200"), attack.stats().get(0));
        // Skill 3's end shows "200M" rather than a level.
        assertEquals("200M", shown.skills().get(1).endLevel());
    }
}
