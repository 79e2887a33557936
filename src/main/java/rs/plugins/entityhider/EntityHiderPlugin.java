/*
 * Hides players, NPCs, pets and projectiles by adding two predicates to RenderFilters: one for
 * entities and one for the 2D overlays drawn over them. Each returns false for what the settings
 * hide. Setting values are copied when a filter is built, so applyFilters rebuilds both filters on
 * startUp and on every change in the entityhider group. shutDown only removes them, and removing
 * first keeps at most one of each registered by this instance.
 */
package rs.plugins.entityhider;

import com.google.inject.Provides;

import javax.inject.Inject;

import app.loot.Client;
import app.loot.NameUtil;
import rs.entity.Npc;
import rs.entity.Player;
import rs.entity.Projectile;
import rs.eventbus.Subscribe;
import rs.config.ConfigManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.render.RenderFilters;
import rs.runelite.render.RenderFilters.Filter;
import rs.runelite.events.ConfigChanged;

@PluginDescriptor(
        name = "Entity Hider",
        description = "Hide players, NPCs, and/or projectiles",
        tags = {"npcs", "players", "projectiles", "pet"},
        enabledByDefault = false
)
public class EntityHiderPlugin extends Plugin {
    @Inject
    private EntityHiderConfig config;

    @Inject
    private Client client;

    // The filters this plugin has registered, kept so the same instances can be removed. They are
    // null when none are registered.
    private Filter entityFilter;
    private Filter overlayFilter;

    private void applyFilters(boolean enable) {
        // Removing before adding keeps repeated config changes from stacking duplicate filters.
        removeFilters();

        if (enable) {
            var entityFilter = createEntityFilter();
            RenderFilters.getEntityFilters().add(entityFilter);
            this.entityFilter = entityFilter;

            var overlayFilter = createOverlayFilter();
            RenderFilters.getOverlayFilters().add(overlayFilter);
            this.overlayFilter = overlayFilter;
        }
    }

    private Filter createEntityFilter() {
        // Copies the settings into locals that the lambda captures, so a new value takes effect
        // only when the filter is rebuilt.
        boolean hideLocalPlayer = config.hideLocalPlayer();
        boolean hidePlayers = config.hidePlayers();
        boolean hideIgnores = config.hideIgnores();
        boolean hideLocalPet = config.hideLocalPet();
        boolean hideOtherPets = config.hideOtherPets();
        boolean hideProjectiles = config.hideProjectiles();

        return (actor, time) ->
        {
            // When cutsceneState equals 197, other players and other NPCs are kept regardless of
            // the hide settings.
            boolean inCutscene = Client.cutsceneState == 197;

            if (actor instanceof Player) {
                Player player = (Player) actor;

                // The local player depends only on hideLocalPlayer.
                if (player.isLocal()) {
                    return !hideLocalPlayer;
                } else if (!inCutscene) {
                    if (hidePlayers) {
                        return false;
                    }

                    // Ignored names are matched by hash against the first ignoreCount entries of
                    // ignoreHashes.
                    long username = NameUtil.hash(player.name);

                    if (hideIgnores) {
                        for (int i = 0; i < client.ignoreCount; ++i) {
                            if (client.ignoreHashes[i] == username) {
                                return false;
                            }
                        }
                    }
                }
            }

            if (actor instanceof Npc) {
                Npc npc = (Npc) actor;

                // An NPC with a null def is hidden in every case, cutscenes included.
                if (npc.def == null) {
                    return false;
                }

                if (inCutscene) {
                    return true;
                }

                // The player's own pet or follower is checked first, so it follows only
                // hideLocalPet and never the ignore check.
                if (npc.isLocalPet() || npc.isLocalFollower()) {
                    if (hideLocalPet) {
                        return false;
                    }
                } else if (npc.isPet() || npc.isFollower()) {
                    if (hideOtherPets) {
                        return false;
                    }

                    if (hideIgnores) {
                        Player owner = npc.getOwner();
                        // A pet with no owner found skips the ignore check and stays visible.
                        if (owner != null) {
                            long username = NameUtil.hash(owner.name);
                            for (int i = 0; i < client.ignoreCount; ++i) {
                                if (client.ignoreHashes[i] == username) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }

            if (actor instanceof Projectile) {
                return !hideProjectiles;
            }

            // Anything not hidden by an earlier branch is drawn.
            return true;
        };
    }

    private Filter createOverlayFilter() {
        boolean hidePlayers2D = config.hidePlayers2D();

        return (actor, time) ->
        {
            boolean inCutscene = Client.cutsceneState == 197;

            if (actor instanceof Player) {
                Player player = (Player) actor;

                // The local player and everyone during a cutscene keep their overlays.
                if (!player.isLocal() && !inCutscene) {
                    return !hidePlayers2D;
                }
            }

            return true;
        };
    }

    private void removeFilters() {
        if (this.entityFilter != null) {
            RenderFilters.getEntityFilters().remove(this.entityFilter);
            this.entityFilter = null;
        }

        if (this.overlayFilter != null) {
            RenderFilters.getOverlayFilters().remove(this.overlayFilter);
            this.overlayFilter = null;
        }
    }

    @Provides
    EntityHiderConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(EntityHiderConfig.class);
    }

    @Override
    protected void startUp() {
        applyFilters(true);
    }

    @Override
    protected void shutDown() {
        applyFilters(false);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged e) {
        // Changes in other groups leave the filters as they are.
        if (e.getGroup().equals("entityhider")) {
            applyFilters(true);
        }
    }
}
