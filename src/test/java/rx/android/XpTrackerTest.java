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
import rs.runelite.events.SkillLevelChanged;

@RunWith(RobolectricTestRunner.class)
public class XpTrackerTest {
    /** Skill updates posted on the client's bus reach the tracker, and the host's XP panel reads its gains. */
    @Test
    public void xpPanelShowsTheGainsAfterSkillUpdates() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        ClientInjector.boot();
        PluginManager manager = ClientInjector.getInjector().getInstance(PluginManager.class);
        Plugin tracker = manager.loadPlugins(List.of(XpTrackerPlugin.class), null).iterator().next();
        Client client = ClientInjector.getInjector().getInstance(Client.class);

        client.eventBus.post(new SkillLevelChanged(0, 1000, 9, 9));
        assertTrue("not running: nothing tracked", XpPanel.read().skills().isEmpty());
        manager.startPlugin(tracker);
        client.eventBus.post(new SkillLevelChanged(0, 1000, 9, 9));
        assertTrue("the first update only sets the start", XpPanel.read().skills().isEmpty());
        client.eventBus.post(new SkillLevelChanged(0, 1200, 10, 10));
        client.eventBus.post(new SkillLevelChanged(3, 13_034_431, 99, 99));
        client.eventBus.post(new SkillLevelChanged(3, 13_040_431, 99, 99));

        XpPanel.Snapshot shown = XpPanel.read();
        assertEquals("6,200", shown.gained());
        assertEquals(2, shown.skills().size());
        XpPanel.Skill attack = shown.skills().get(0);
        assertEquals("Attack", attack.name());
        assertEquals("Lvl. 10", attack.startLevel());
        assertEquals("Lvl. 11", attack.endLevel());
        assertEquals(new XpPanel.Stat("XP Gained", "200"), attack.stats().get(0));
        assertEquals("200M", shown.skills().get(1).endLevel());
    }
}
