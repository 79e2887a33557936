/*
 * drawWorld fills the ground, then boxes the player, the NPCs and the live spot animations at
 * toScreen points, cycles the emitters, and draws hit splats last. Emitters are cached in
 * npcEmitters by NPC index and detached once that slot is empty.
 */
package rs.frame;

import app.loot.Client;
import rs.gui.Launcher;
import app.loot.Vector3;
import rs.drops.NpcDefinition;
import rs.entity.HitSplat;
import rs.entity.Model;
import rs.entity.Npc;
import rs.overlay2.LayerPriority;
import rs.overlay2.RenderManager;
import rs.particle.Emitter;
import rs.particle.ParticleTable;
import rs.raster.GameState;
import rs.raster.RasterBase;
import rs.runelite.Point2;

import rx.awt.Point;
import rx.awt.Polygon;

/**
 * Stand-in for the 3D world renderer: the scene that draws the region's ground,
 * objects and actors (Model geometry) through a camera. It draws no Model geometry: the ground is
 * one flat colour, each actor a plain box where it stands (the local player light, NPCs dark), and
 * the world is seen from above, {@link #UNITS_PER_PIXEL} local units (128 a
 * tile) to a pixel, centred on the local player, a point's height lifting it on the screen. The view turns by the
 * camera's yaw (Client.cameraYaw), and its tilt (Client.cameraPitch, 512 straight down) shortens the view's depth. At each
 * NPC's point it runs the 2D parts the renderer runs for an actor: the NPC overlays' stage, the
 * particles its models emit ({@link ParticleTable}) and, over those, its hit splats (each with its
 * icon) and, above the actor, each splat's hit bar (HitSplat.drawHealth, stacked by slot).
 */
public class WorldRenderer {

    /** Local units to a screen pixel: a tile is 32 pixels. */
    public static final int UNITS_PER_PIXEL = 4;
    private static final int GROUND = 0x3E5B2A, ACTOR = 0x1A1A1A;
    /** The emitters of each NPC's models, by NPC index. */
    private static final java.util.Map<Integer, Emitter[]> npcEmitters = new java.util.concurrent.ConcurrentHashMap<>();

    /** How far above an actor its first hit bar is; the others stack under it (HitSplat.drawHealth). */
    private static final int HIT_BARS_ABOVE = 100;

    /** The plain colour of a model drawn by {@link #drawModel}. */
    private static final int MODEL = 0xB09A6C;

    /**
     * Draws a model (Model.render) as a plain box, filled in one colour: the bounds of its
     * vertices turned {@code yaw} about the y axis, moved by ({@code x}, {@code y}, {@code z}),
     * seen by a camera looking down at {@code pitch} and projected from the view's centre
     * (GameState.centerX/centerY), 512 units away one unit a pixel.
     */
    public static void drawModel(Model model, int yaw, int roll, int pitch, int x, int y, int z) {
        int ys = GameState.sine[yaw & 2047], yc = GameState.cosine[yaw & 2047];
        int ps = GameState.sine[pitch & 2047], pc = GameState.cosine[pitch & 2047];
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (int v = 0; v < model.vertexCount; v++) {
            int vx = (model.vertexX[v] * yc + model.vertexZ[v] * ys >> 16) + x;
            int vy = model.vertexY[v] + y;
            int vz = (model.vertexZ[v] * yc - model.vertexX[v] * ys >> 16) + z;
            int cy = vy * pc - vz * ps >> 16, cz = vy * ps + vz * pc >> 16;
            // Vertices less than 50 units in front of the camera are skipped. A model wholly
            // behind the camera leaves minX above maxX and draws nothing.
            if (cz < 50) continue;
            int sx = GameState.centerX + (vx << 9) / cz, sy = GameState.centerY + (cy << 9) / cz;
            minX = Math.min(minX, sx);
            maxX = Math.max(maxX, sx);
            minY = Math.min(minY, sy);
            maxY = Math.max(maxY, sy);
        }
        if (minX <= maxX) RasterBase.fillRect(minX, minY, maxX - minX + 1, maxY - minY + 1, MODEL);
    }

    /** Draws the 3D world of the frame: the ground, the actors' boxes and each NPC's 2D parts, the particles, then the hit splats. */
    public static void drawWorld(Client client) {
        RasterBase.fillRect(0, 0, RasterBase.bufferWidth, RasterBase.bufferHeight, GROUND);
        WorldRenderer view = new WorldRenderer();
        if (Client.localPlayer != null) {
            Client.localPlayer.draw(0, 0, 0, 0, 0, Client.localPlayer.worldX, 0, Client.localPlayer.worldY, -1, 0);
            Point at = view.toScreen(Client.localPlayer.worldX, Client.localPlayer.worldY, 0);
            RasterBase.fillRect(at.x - 10, at.y - 10, 20, 20, 0xE0E0E0, 160);
        }
        for (int i = 0; i < client.npcs.length; i++) {
            Npc npc = client.npcs[i];
            if (npc == null || npc.def == null) {
                Emitter[] gone = npcEmitters.remove(i);
                if (gone != null) for (Emitter e : gone) Emitter.detach(e);
                continue;
            }
            npc.draw(0, 0, 0, 0, 0, npc.worldX, 0, npc.worldY, i, 0);
            RenderManager.getInstance().dispatch(LayerPriority.NPC_2D_STAGE, npc, null);
            emit(i, npc);
            Point at = view.toScreen(npc.worldX, npc.worldY, 0);
            RasterBase.fillRect(at.x - 10, at.y - 10, 20, 20, ACTOR, 160);
        }
        // A spot animation is posed in its frame (getModel) and drawn as a small light box.
        for (rs.entity.SequenceActor anim : client.spotAnims) {
            if (anim.duration > Client.loopCycle || anim.getModel() == null) continue;
            anim.draw(0, 0, 0, 0, 0, anim.offsetX, anim.angle, anim.offsetY, -1, 0);
            Point at = view.toScreen(anim.offsetX, anim.offsetY, anim.angle);
            RasterBase.fillRect(at.x - 6, at.y - 6, 12, 12, 0xFFD040, 200);
        }
        Emitter.cycleAll();
        // The hit splats and their bars are 2D, over the scene and its particles.
        for (Npc npc : client.npcs) {
            if (npc == null || npc.def == null || npc.hitSplatManager == null || client.hitMarks == null) continue;
            Point at = view.toScreen(npc.worldX, npc.worldY, 0);
            HitSplat[] slots = npc.hitSplatManager.getSlots();
            for (int s = 0; s < slots.length; s++) {
                if (slots[s] != null && slots[s].getExpiry() > Client.loopCycle) {
                    slots[s].draw(client, npc, s, at.x, at.y);
                    if (client.hitBarParts != null) slots[s].drawHealth(client, npc, s, at.x, at.y - HIT_BARS_ABOVE);
                }
            }
        }
    }

    /** Keeps an emitter at each particle vertex of the NPC's models, moved with the NPC. */
    private static void emit(int index, Npc npc) {
        NpcDefinition def = npc.def;
        if (def.modelIds == null) return;
        Emitter[] held = npcEmitters.get(index);
        if (held == null) {
            java.util.List<Emitter> made = new java.util.ArrayList<>();
            for (int modelId : def.modelIds) {
                int[][] rows = ParticleTable.getTable(modelId);
                if (rows == null) continue;
                for (int[] row : rows) {
                    Emitter e = Emitter.attach(row[1], vertex(modelId, row[0], npc));
                    if (e != null) made.add(e);
                }
            }
            npcEmitters.put(index, held = made.toArray(new Emitter[0]));
        }
        int at = 0;
        for (int modelId : def.modelIds) {
            int[][] rows = ParticleTable.getTable(modelId);
            if (rows == null) continue;
            // This walks the models and rows in the same order held was built in. The check at <
            // held.length stops it at the end of the array.
            for (int[] row : rows) if (at < held.length) held[at++].moveTo(vertex(modelId, row[0], npc));
        }
    }

    /** Where vertex {@code v} of model {@code modelId} is, on the NPC standing where it stands. */
    private static Vector3 vertex(int modelId, int v, Npc npc) {
        Model model = Model.getModel(modelId);
        if (model == null || model.vertexX == null || v >= model.vertexCount) {
            return new Vector3(npc.worldX, 0, npc.worldY);
        }
        return new Vector3(npc.worldX + model.vertexX[v], model.vertexY[v], npc.worldY + model.vertexZ[v]);
    }

    /** Where the scene shows the local point ({@code x}, {@code y}) at {@code height}: seen from above, turned and tilted. */
    public Point toScreen(int x, int y, int height) {
        int cx = Client.localPlayer != null ? Client.localPlayer.worldX : 52 * 128;
        int cy = Client.localPlayer != null ? Client.localPlayer.worldY : 52 * 128;
        int sin = GameState.sine[Client.cameraYaw & 2047], cos = GameState.cosine[Client.cameraYaw & 2047];
        int across = (x - cx) * cos - (y - cy) * sin >> 16;
        // Depth is scaled by the sine of the pitch. At pitch 512, a quarter of 2048, the sine is
        // 65536, so depth is kept whole.
        int depth = (int) ((long) ((x - cx) * sin + (y - cy) * cos >> 16) * GameState.sine[Client.cameraPitch & 2047] >> 16);
        return new Point(Client.layoutWidth / 2 + across / UNITS_PER_PIXEL,
                Client.layoutHeight / 2 + depth / UNITS_PER_PIXEL - height / UNITS_PER_PIXEL);
    }

    /** The scene tile whose ground the view shows at screen point ({@code x}, {@code y}), or null off the scene. */
    public Point tileAt(int x, int y) {
        int cx = Client.localPlayer != null ? Client.localPlayer.worldX : 52 * 128;
        int cy = Client.localPlayer != null ? Client.localPlayer.worldY : 52 * 128;
        int sin = GameState.sine[Client.cameraYaw & 2047], cos = GameState.cosine[Client.cameraYaw & 2047];
        int across = (x - Client.layoutWidth / 2) * UNITS_PER_PIXEL;
        // This undoes toScreen for height 0. It divides by the pitch sine, turns back by the yaw,
        // and shifts by 7 to get tiles of 128 units.
        int depth = (int) (((long) (y - Client.layoutHeight / 2) * UNITS_PER_PIXEL << 16) / GameState.sine[Client.cameraPitch & 2047]);
        int tileX = cx + (across * cos + depth * sin >> 16) >> 7, tileY = cy + (depth * cos - across * sin >> 16) >> 7;
        return tileX < 0 || tileY < 0 || tileX >= 104 || tileY >= 104 ? null : new Point(tileX, tileY);
    }

    /** The outline of the {@code size} x {@code size} tiles centred on local point {@code centre}: seen from above. */
    public Polygon getTilePolygon(Point2 centre, int size) {
        int half = size * 64;
        int[] xs = new int[4], ys = new int[4];
        int[][] corners = {{-half, -half}, {half, -half}, {half, half}, {-half, half}};
        for (int i = 0; i < 4; i++) {
            Point p = toScreen(centre.x() + corners[i][0], centre.y() + corners[i][1], 0);
            xs[i] = p.x;
            ys[i] = p.y;
        }
        return new Polygon(xs, ys, 4);
    }

    /**
     * The object on local tile ({@code x}, {@code y}) of {@code plane}, 0 for none: the stand-in
     * holds no region objects, only those the client placed ({@link Client#spawnObject}).
     */
    public int getObjectId(int plane, int x, int y) {
        // The key holds the plane in the high 32 bits, the absolute x from bit 16, and the
        // absolute y in the low bits.
        int[] object = Launcher.getInstance().getClient().spawnedObjects.get((long) plane << 32 | (long) (x + Client.baseX) << 16 | (y + Client.baseY));
        return object == null || object[0] < 0 ? 0 : object[0];
    }
}
