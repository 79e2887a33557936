/*
 * Renders one game actor per frame: after a pre-render dispatch and the draw hooks it filters NPCs
 * and players by Config flags, builds the model through getModel, adds tile and polygon overlays,
 * rewrites NPC face colours and hands the model to Model.draw. Subclasses supply the model by
 * overriding getModel; a null model ends drawing after the filtering steps. Several steps write
 * shared static state (NpcDefinition cache flags, Model.renderMode, overlay lists), which is reset
 * around the model build and the draw so other actors are not affected.
 */
package rs.entity;

import app.loot.BaseEntity;
import app.loot.Client;
import app.loot.FrameSource;
import rs.drops.NpcDefinition;
import rs.raster.overlay.ColoredTile;
import rs.raster.overlay.HighlightedPolygon;
import rs.overlay2.LayerPriority;
import rs.overlay2.RenderManager;
import rs.l.g.a.tilemarker.TileMarker;
import rs.l.g.a.tilemarker.TileMarkerOverlay;
import rs.runelite.hooks.DrawHooks;
import rs.table.Config;

import rx.awt.Color;
import rx.awt.Polygon;

public class Actor extends BaseEntity {

    /**
     * Holds values that the recolour branch checks against the NPC definition id; an NPC whose id
     * is in this set stores its recoloured face colours and reuses them on later draws.
     */
    static final gnu.trove.set.hash.TLongHashSet ignoredAnimIds;
    public FrameSource frameSource;
    public int alpha;
    /**
     * Counted on every draw call of an NPC or player, even when the matching Config flag then
     * skips drawing; nothing here resets them.
     */
    public static int npcDrawCount;
    public static int playerDrawCount;

    static {
        (ignoredAnimIds = new gnu.trove.set.hash.TLongHashSet()).add(1335L);
        Actor.ignoredAnimIds.add(1337L);
        Actor.npcDrawCount = 0;
        Actor.playerDrawCount = 0;
    }
    
    Actor() {
        // Alpha keeps this starting value until a model is drawn, after which it mirrors the
        // model's alpha.
        this.alpha = 1000;
    }

    /**
     * Base actors have no model, so draw stops after the filtering steps; subclasses override this
     * to return the model for the current frame.
     */
    public Model getModel() {
        return null;
    }

    /**
     * The ten arguments pass unchanged to Model.draw; for NPCs spawnDelay, spawnTick and deathAnim
     * are also stored on the Npc, spawnDelay is added to the height offset when projecting the
     * highlight polygon, and spawnTick keys that polygon in the overlay map.
     */
    public void draw(final int rotation, final int pitchSin, final int pitchCos, final int yawSin, final int yawCos, final int x, final int spawnDelay, final int y, final int spawnTick, final int deathAnim) {
        // Dispatched before any filtering, so pre-render listeners see every actor, including ones
        // the hooks or Config flags then hide.
        RenderManager.getInstance().dispatch(LayerPriority.ANIMABLE_PRE_RENDER, this, (Model) null);
        // Hooks run in list order and any hook returning false aborts the whole draw, so later
        // hooks are not called.
        if (!DrawHooks.getHooks().isEmpty()) {
            for (int i = 0; i < DrawHooks.getHooks().size(); ++i) {
                if (!((DrawHooks.Hook) DrawHooks.getHooks().get(i)).draw(this, false)) {
                    return;
                }
            }
        }
        final boolean isNpc = this instanceof Npc;
        if (isNpc) {
            ++Actor.npcDrawCount;
            if (!Config.drawNpcs) {
                return;
            }
        }
        final boolean isPlayer = this instanceof Player;
        if (isPlayer) {
            ++Actor.playerDrawCount;
            if (!Config.drawPlayers) {
                return;
            }
        }
        if (isNpc) {
            if (!Config.drawNpcs) {
                return;
            }
        }
        if (isPlayer && !Config.drawPlayers) {
            return;
        }
        // Only when gameState is not 197: a clickable NPC with a target (targetIndex not -1) whose
        // targetIndex minus 32768 differs from the local player's index is not drawn. An NPC with
        // no target, or one targeting the local player, still draws.
        if (Config.hideNpcsInOtherCombat && isNpc && Client.gameState != 197) {
            final Npc npc = (Npc) this;
            if (npc.def != null && npc.def.clickable && npc.targetIndex != -1 && npc.targetIndex - 32768 != Client.localPlayerIndex) {
                return;
            }
        }
        if (Config.hideRegionNpcsInOtherCombat && isNpc) {
            // The shift by 6 applies to the sum: local tile is (worldX - 6) >> 7, plus baseX, then
            // >> 6. For example worldX 6406 and baseX 3200 give 6400 >> 7 = 50, then 3250 >> 6 =
            // 50.
            final int regionX = Client.baseX + (((Npc) this).worldX - 6 >> 7) >> 6;
            final int regionY = Client.baseY + (((Npc) this).worldY - 6 >> 7) >> 6;
            // regionId is regionX * 256 + regionY, so regionX 50 and regionY 53 give 12853.
            final int regionId = regionX * 256 + regionY;
            // In these regions (region 7248 only on planes 0 and 2), any NPC other than the three
            // excluded ids that offers an Attack action and targets someone other than the local
            // player is not drawn.
            if (regionId == 16185 || regionId == 11608 || (regionId == 7248 && Client.plane == 2) || (regionId == 7248 && Client.plane == 0)) {
                if (((Npc) this).def.npcId != 609L) {
                    if (((Npc) this).def.npcId != 6421L) {
                        if (((Npc) this).def.npcId != 5362L) {
                            if (((Npc) this).def.actions != null) {
                                // Only the first Attack action is examined; the break ends the
                                // search whether or not the NPC was hidden.
                                for (final String s : ((Npc) this).def.actions) {
                                    if (s != null && s.equalsIgnoreCase("Attack")) {
                                        if (((Npc) this).targetIndex != -1) {
                                            if (((Npc) this).targetIndex - 32768 != Client.localPlayerIndex) {
                                                return;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (isPlayer) {
            boolean isHidden = ((Player) this).isHidden;
        }
        // A hidden NPC builds its model with the definition cache off and itself as
        // preShadeListener; both are restored right after getModel for every actor, so the
        // settings never carry into another actor's model build.
        if (isNpc && ((Npc) this).isHiddenNpc) {
            NpcDefinition.cacheEnabled = false;
            NpcDefinition.preShadeListener = this;
        }
        final Model model = this.getModel();
        NpcDefinition.cacheEnabled = true;
        NpcDefinition.preShadeListener = null;
        // locked clears isHiddenNpc after one draw, so the hidden state applies to a single frame.
        if (isNpc && ((Npc) this).locked) {
            ((Npc) this).isHiddenNpc = false;
            ((Npc) this).locked = false;
        }
        if (model != null) {
            if (isPlayer) {
                // Players get a 3D-stage dispatch with the built model; NPCs instead record the
                // three draw arguments on the Npc.
                RenderManager.getInstance().dispatch(LayerPriority.PLAYER_3D_STAGE, this, model);
            }
            else if (isNpc) {
                ((Npc) this).spawnDelay = spawnDelay;
                ((Npc) this).spawnTick = spawnTick;
                ((Npc) this).deathAnim = deathAnim;
            }
            // A white tile with a translucent white second colour is added to the player tile
            // overlay on each draw of a player.
            if (isPlayer && Config.highlightPlayers) {
                final ColoredTile tileFor = ColoredTile.createTileFor((Player) this, Color.WHITE, new Color(255, 255, 255, 75));
                Client.playerTileOverlay.markerList.add(tileFor);
            }
            if (isNpc) {
                // walkType is used as the side of a square tile grid; sizes above 1 get markers.
                // For odd sizes the south-west tile lies size/2 whole tiles back: size 3, worldX
                // 6464 gives 6464 - 128 - 6 = 6330, and 6330 >> 7 = 49.
                if (TileMarkerOverlay.enabled && ((Npc) this).def.walkType > 1) {
                    int tileX;
                    int tileY;
                    if (((Npc) this).def.walkType % 2 != 0) {
                        tileX = Client.baseX + (((Npc) this).worldX - ((Npc) this).def.walkType / 2 * 128 - 6 >> 7);
                        tileY = Client.baseY + (((Npc) this).worldY - ((Npc) this).def.walkType / 2 * 128 - 6 >> 7);
                    }
                    else {
                        // For even sizes the offset is (128 - 128/size) * (size/2), e.g. size 2
                        // gives 64 units, so worldX 6464 becomes 6394 >> 7 = 49.
                        tileX = Client.baseX + (((Npc) this).worldX - (128 - 128 / ((Npc) this).def.walkType) * (((Npc) this).def.walkType / 2) - 6 >> 7);
                        tileY = Client.baseY + (((Npc) this).worldY - (128 - 128 / ((Npc) this).def.walkType) * (((Npc) this).def.walkType / 2) - 6 >> 7);
                    }
                    // The corner tile is green; the loops add every other tile of the size by size
                    // grid, the one at (size/2, size/2) cyan and the rest yellow. Size 3 gives 1
                    // green, 1 cyan and 7 yellow markers.
                    final TileMarker tileMarker = new TileMarker(tileX, tileY, 0);
                    tileMarker.setFillColor(Color.GREEN);
                    tileMarker.setBorderColor(new Color(0, 255, 0, 75));
                    RenderManager.getInstance().getOverlayManager().getTileMarkers().add(tileMarker);
                    for (int j = 0; j < ((Npc) this).def.walkType; ++j) {
                        for (int k = 0; k < ((Npc) this).def.walkType; ++k) {
                            if (j != 0 || k != 0) {
                                final TileMarker tileMarker2 = new TileMarker(tileX + j, tileY + k, 0);
                                Color borderColor;
                                if (j == ((Npc) this).def.walkType / 2 && k == ((Npc) this).def.walkType / 2) {
                                    tileMarker2.setFillColor(Color.CYAN);
                                    borderColor = new Color(0, 255, 255, 75);
                                }
                                else {
                                    tileMarker2.setFillColor(Color.YELLOW);
                                    borderColor = new Color(255, 255, 0, 75);
                                }
                                tileMarker2.setBorderColor(borderColor);
                                RenderManager.getInstance().getOverlayManager().getTileMarkers().add(tileMarker2);
                            }
                        }
                    }
                }
                // The polygon is keyed by spawnTick, so a later highlight with the same spawnTick
                // replaces the earlier one in the map.
                if (Config.highlightSpecialNpc && ((Npc) this).def.npcId == 5660L) {
                    final Color color = new Color(152, 0, 255);
                    final Color magenta = Color.MAGENTA;
                    final Color syncWithHD = new Color(93, 44, 255, 100);
                    final Polygon polygon = model.getProjectedPolygon(((Npc) this).worldX, ((Npc) this).worldY, Client.heightOffset + spawnDelay, 0);
                    final HighlightedPolygon highlightedPolygon = new HighlightedPolygon(this, polygon, color, magenta, spawnTick);
                    highlightedPolygon.hoverBorder = syncWithHD;
                    Client.npcHighlightOverlay.highlights.put(spawnTick, highlightedPolygon);
                }
            }
            // Copies the model's alpha back so it can be read from the actor after drawing.
            this.alpha = model.alpha;
            if (isNpc) {
                int idleAnimId = ((Npc) this).def.idleAnimId;
                int walkAnimId = ((Npc) this).def.walkAnimId;
                final int turnAnimId = ((Npc) this).def.turnAnimId;
                final NpcDefinition def = ((Npc) this).def;
                // For these four ids one animation is forced to 8: idle when it is 0, otherwise
                // walk. Raising idle from 0 to 8 also lets these NPCs pass the idleAnimId > 0 test
                // of the recolour branch.
                if (def.npcId == 1335L || def.npcId == 5405L || def.npcId == 5406L || def.npcId == 5407L) {
                    if (idleAnimId == 0) {
                        idleAnimId = 8;
                    }
                    else {
                        walkAnimId = 8;
                    }
                }
                boolean equNpc = false;
                // Fixed recolours for this id; equNpc then keeps the override-flag branch below
                // from replacing its colours, though the NPC can still enter the recolour branch
                // when idleAnimId is positive.
                if (def.npcId == 7005L) {
                    model.recolor(239, 4, (byte) 1);
                    model.recolor(255, 4, (byte) 1);
                    model.recolor(115, 4, (byte) 1);
                    model.recolor(72, 4, (byte) 1);
                    model.recolor(76, 4, (byte) 1);
                    model.recolor(30, 4, (byte) 1);
                    model.recolor(32, 4, (byte) 1);
                    model.recolor(36, 4, (byte) 1);
                    model.recolor(37, 4, (byte) 1);
                    equNpc = true;
                }
                // Recolour branch: needs a positive idle id, recolorNpcs on and skipRecolor off.
                if (idleAnimId > 0 && Config.recolorNpcs && !Config.skipRecolor) {
                    boolean usesInstancedZGeneration = false;
                    // usesInstancedZGeneration is true when the NPC id is in ignoredAnimIds or the
                    // definition is missing; it selects caching of the recoloured result in
                    // seqTable.
                    if (((Npc) this).def != null) {
                        usesInstancedZGeneration = Actor.ignoredAnimIds.contains(((Npc) this).def.npcId);
                    }
                    else {
                        usesInstancedZGeneration = true;
                    }
                    // A cached table is assigned directly, so the model then shares the Npc's
                    // array rather than a copy, and the per-face cycles below are skipped.
                    if (((Npc) this).seqTable != null && usesInstancedZGeneration) {
                        model.faceColors = ((Npc) this).seqTable;
                    }
                    else {
                        if (model.faceColors.length >= 1) {
                            // colorCount is 3, plus 1 when walkAnimId > 0 and 1 more when
                            // turnAnimId > 0, so 3 to 5. Only the first three entries are filled
                            // from menuSlotFor; entries 3 and 4, when present, keep Java's default
                            // 0 and are applied as 0 in the face cycles.
                            final int baseCount = (walkAnimId > 0) ? 4 : 3;
                            int colorCount = baseCount;
                            if (turnAnimId > 0) {
                                ++colorCount;
                            }
                            final int[] array = new int[colorCount];
                            array[0] = NpcDefinition.menuSlotFor(idleAnimId);
                            if (array.length >= 2) {
                                array[1] = NpcDefinition.menuSlotFor(walkAnimId);
                            }
                            if (array.length >= 3) {
                                array[2] = NpcDefinition.menuSlotFor(turnAnimId);
                            }
                            // Face 37 receives the idle colour first; a later cycle may overwrite
                            // it.
                            model.recolor(37, array[0], (byte)1);
                            // Stride between recoloured faces: 13 by default, 50 or 40 for two
                            // ids, and 100 for id 5877, which changes step only.
                            int baseStep = 13;
                            if (def.npcId == 2148L) {
                                baseStep = 50;
                            }
                            if (def.npcId == 5886L) {
                                baseStep = 40;
                            }
                            int step = baseStep;
                            if (def.npcId == 5877L) {
                                step = 100;
                            }
                            // Each cycle hands out array entries in turn, wrapping at colorCount:
                            // with step 13 and colorCount 3, faces 100, 113, 126, 139 get entries
                            // 0, 1, 2, 0. This id is recoloured only on faces 100 to 899 and only
                            // when the model has at least 1063 faces.
                            if (def.npcId == 999L) {
                                if (model.faceColors.length >= 1063) {
                                int colorIndex = 0;
                                for (int face = 100; face < 900; face += step) {
                                    if (model.faceColors.length > face) {
                                        model.recolor(face, array[colorIndex], (byte)1);
                                        ++colorIndex;
                                        if (colorIndex >= colorCount) {
                                            colorIndex = 0;
                                        }
                                    }
                                }
                                }
                            }
                            else if (def.npcId >= 2127L && def.npcId <= 2129L) {
                                boolean largeModel;
                                // These ids are recoloured from face 500 onward, and only when the
                                // model has more than 500 faces.
                                if (model.faceColors.length > 500) {
                                    largeModel = true;
                                }
                                else {
                                    largeModel = false;
                                }
                                if (largeModel) {
                                int colorIndex = 0;
                                for (int face = 500; face < model.faceColors.length; face += step) {
                                    if (model.faceColors.length > face) {
                                        model.recolor(face, array[colorIndex], (byte)1);
                                        ++colorIndex;
                                        if (colorIndex >= colorCount) {
                                            colorIndex = 0;
                                        }
                                    }
                                }
                                }
                            }
                            else if (def.npcId == 4496L) {
                                int colorIndex = 0;
                                for (int face = 0; face < 200; face += step) {
                                    if (model.faceColors.length > face) {
                                        model.recolor(face, array[colorIndex], (byte)1);
                                        ++colorIndex;
                                        if (colorIndex >= colorCount) {
                                            colorIndex = 0;
                                        }
                                    }
                                }
                                for (int face = 400; face < model.faceColors.length; face += step) {
                                    if (model.faceColors.length > face) {
                                        model.recolor(face, array[colorIndex], (byte)1);
                                        ++colorIndex;
                                        if (colorIndex >= colorCount) {
                                            colorIndex = 0;
                                        }
                                    }
                                }
                            }
                            else {
                                // All other ids cycle through every step-th face from 0.
                                int colorIndex = 0;
                                for (int face = 0; face < model.faceColors.length; face += step) {
                                    if (model.faceColors.length > face) {
                                        model.recolor(face, array[colorIndex], (byte)1);
                                        ++colorIndex;
                                        if (colorIndex >= colorCount) {
                                            colorIndex = 0;
                                        }
                                    }
                                }
                            }
                            // Snapshot copied element by element after recolouring, so seqTable is
                            // independent of this model's array and later draws reuse the result
                            // without rerunning the cycles.
                            if (usesInstancedZGeneration) {
                                ((Npc) this).seqTable = new int[model.faceColors.length];
                                for (int i = 0; i < model.faceColors.length; ++i) {
                                    ((Npc) this).seqTable[i] = model.faceColors[i];
                                }
                            }
                        }
                    }
                }
                else if (Config.recolorNpcs && !equNpc) {
                    // Reached when the recolour branch is not taken, recolorNpcs is on and the id
                    // is not 7005.
                    boolean overridden;
                    if (!def.overrideFlag) {
                        overridden = false;
                    }
                    else {
                        overridden = true;
                    }
                    if (!overridden) {
                        // seqTable2 is allocated once, sized from the first model seen, and holds
                        // zeros when new; without overrideFlag every later model of this NPC
                        // shares that array as its face colours.
                        if (((Npc) this).seqTable2 == null) {
                            ((Npc) this).seqTable2 = new int[model.faceColors.length];
                        }
                        model.faceColors = ((Npc) this).seqTable2;
                    }
                }
            }
            // renderMode is static, so it goes back to -1 after the draw or every later model
            // would render in mode 1; brightness is restored to 256 the same way.
            if (isNpc && (((Npc) this).def.npcId == 1336L || ((Npc) this).def.npcId == 1335L)) {
                Model.renderMode = 1;
                model.brightness = 100;
            }

            model.draw(rotation, pitchSin, pitchCos, yawSin, yawCos, x, spawnDelay, y, spawnTick, deathAnim);

            
            if (isNpc && (((Npc) this).def.npcId == 1336L || ((Npc) this).def.npcId == 1335L)) {
                Model.renderMode = -1;
                model.brightness = 256;
            }
        }
    }
}
