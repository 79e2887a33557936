/*
 * Reads models from the disk cache once, keeps the decoded originals in a private map and gives
 * callers only copies, which they recolour, scale, light, pose or join. isLoaded decodes a model
 * on its first request and getModel copies it through the joining constructor, so later changes
 * never reach the stored original. Posing copies share their face, colour and lighting arrays with
 * the source, so recolouring such a copy in place also changes the source unless its colours were
 * copied. Geometry changes that move Y need calculateBounds (or finish) afterwards to keep
 * modelHeight right.
 */
package rs.entity;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import app.loot.Node;
import rs.bzip2.BaseBuffer;
import rs.entity.effect.ColorReplacer;
import rs.entity.route.RouteCache;
import rs.store.cache.FileStore;
import rs.store.codec.Compression;
import rx.awt.Polygon;

/**
 * A 3D model: vertices and coloured triangular faces. Model files are gzip files in index 1 of the
 * disk cache: vertex count and face count (16 bits each), the vertices (three signed 16-bit
 * coordinates each), then the faces (three vertex indexes and a colour, 16 bits each).
 * Drawing models, and posing them by animation frames, is the 3D renderer's job, and that renderer
 * is a plain stand-in: nothing in this class draws, and the poses, render
 * settings and recolour groups set here are kept for it.
 */
public class Model extends Node {

    /**
     * The cache index passed to store.readFile for every model id.
     */
    public static final int MODEL_INDEX = 1;

    /**
     * The disk cache that models are read from; set when the client loads its cache.
     */
    public static FileStore store;

    /**
     * Decoded originals by id, guarded by locking on the map itself; an id whose file is missing
     * or fails to decompress is never stored, so it is tried again on every call.
     */
    private static final Map<Integer, Model> loaded = new HashMap<>();

    /**
     * The one model that animated NPC models are built in; a result is valid until the next build.
     */
    public static final Model placeholder = new Model();
    /**
     * The work context that joined NPC models are given.
     */
    public static final RouteCache defaultRoute = new RouteCache(true);
    /**
     * How the renderer draws the next model: -1 as usual, 1 in the special mode some NPCs ask for.
     */
    public static int renderMode = -1;
    /**
     * Mouse picking for the 3D renderer: whether to test the models drawn next against the mouse
     * point (modelX, modelY), and the flags of that test.
     */
    public static boolean modelDirty;
    public static int modelFlags, modelX, modelY;

    /**
     * allocate sizes the vertex arrays to this count and the face arrays to faceCount; faceA,
     * faceB and faceC hold indexes into the vertex arrays.
     */
    public int vertexCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int faceCount;
    public int[] faceA;
    public int[] faceB;
    public int[] faceC;
    public int[] faceColors;
    /**
     * The colours of the model file, each once, in the order the faces first use them.
     */
    public int[] faceIds;
    public int[] faceAlpha;
    /**
     * The shaded colour at each corner of a face, set by light().
     */
    public int[] faceLightA;
    public int[] faceLightB;
    public int[] faceLightC;
    /**
     * Created only by recolor(face, colour, 1), so it stays null while no face has been flagged.
     */
    public boolean[] faceRecolored;
    public int recolorFaceCount;
    public int[] recolorOffsets;
    public int[] recolorLightA;
    public int[] recolorLightB;
    public int[] recolorLightC;
    /**
     * The vertex and face groups an animation skeleton moves; the shipped models have none.
     */
    public int[][] vertexGroups;
    public int[][] faceGroups;
    /**
     * Unnormalised per-face normals, filled by computeNormals and shared with the source by merge.
     */
    private int[] normalX;
    private int[] normalY;
    private int[] normalZ;
    /**
     * Height from the lowest to the highest vertex Y, always counting 0 in the span.
     */
    public int modelHeight;
    public int tag;
    public RouteCache routeCache;
    public Object cachedA;
    public Object cachedB;
    public boolean flatShade;
    public boolean singleTile;
    public int alpha;
    public int brightness = 256;
    public byte npcScale;
    public byte npcHeight;
    public byte npcPriority;
    public int npcScaleApplied;
    /**
     * Render settings the definitions set for the renderer.
     */
    public int ambient;
    public int contrast;
    public int diffuse;
    public int depth;
    public int pose;
    public int effect;
    public int tint;
    public int animOffset;
    public int animOffsetB;
    public int groupFrom;
    public int groupTo;
    public int[] hiddenGroups;
    /**
     * The animation frames the model is posed in, -1 for none.
     */
    public int frameId = -1;
    /**
     * The second frame of an in-between pose from mergeGroups; -1 while the model is posed in one
     * frame or none.
     */
    public int nextFrameId = -1;

    /**
     * Leaves every array null; decode and placeholder fill it in themselves.
     */
    private Model() {
    }

    public Model(int count, Model[] parts, RouteCache routeCache) {
        // The joining constructor leaves routeCache null, so the given cache is set afterwards.
        this(count, parts);
        this.routeCache = routeCache;
    }

    /**
     * A copy of {@code source} to pose: its vertices are copied; its colours, its alpha and its
     * shading are shared when the flags say so, else copied. Faces are shared.
     */
    public Model(boolean shareColors, boolean shareAlpha, boolean shareLight, Model source) {
        this(shareColors, shareAlpha, shareLight, source, source.routeCache);
    }

    public Model(boolean shareColors, boolean shareAlpha, boolean shareLight, Model source, RouteCache routeCache) {
        reinitialize(shareColors, shareAlpha, shareLight, source, routeCache);
    }

    /**
     * Makes this model again as a copy of {@code source} to pose, built in {@code routeCache}.
     */
    public void reinitialize(boolean shareColors, boolean shareAlpha, boolean shareLight, Model source, RouteCache routeCache) {
        // merge copies the vertices and shares everything else, the colours included.
        merge(source, shareAlpha);
        // Only matters when shareColors is false, giving this copy colours of its own to change.
        faceColors = shareColors ? source.faceColors : source.faceColors.clone();
        // Lighting is copied only when the source has been lit; an unlit source leaves the arrays
        // null.
        if (!shareLight && source.faceLightA != null) {
            faceLightA = source.faceLightA.clone();
            faceLightB = source.faceLightB.clone();
            faceLightC = source.faceLightC.clone();
        }
        // Set after merge, which copies the source's cache, so the given cache is the one kept.
        this.routeCache = routeCache;
    }

    /**
     * Joins the first {@code count} parts into one model; null parts are skipped.
     */
    public Model(int count, Model[] parts) {
        // A first pass sums the sizes so every array is allocated once: parts of 4 and 6 vertices
        // give 10.
        for (int i = 0; i < count; i++) {
            if (parts[i] != null) {
                vertexCount += parts[i].vertexCount;
                faceCount += parts[i].faceCount;
            }
        }
        allocate();
        // Each part's distinct colours are added below, so the joined list keeps each colour once,
        // in part order.
        faceIds = new int[0];
        int v = 0;
        int f = 0;
        for (int i = 0; i < count; i++) {
            final Model part = parts[i];
            if (part == null) {
                continue;
            }
            for (int j = 0; j < part.faceCount; j++, f++) {
                // Face indexes shift by the vertices already copied: after a first part of 4
                // vertices, index 2 in the second part becomes 6.
                faceA[f] = part.faceA[j] + v;
                faceB[f] = part.faceB[j] + v;
                faceC[f] = part.faceC[j] + v;
                faceColors[f] = part.faceColors[j];
            }
            System.arraycopy(part.vertexX, 0, vertexX, v, part.vertexCount);
            System.arraycopy(part.vertexY, 0, vertexY, v, part.vertexCount);
            System.arraycopy(part.vertexZ, 0, vertexZ, v, part.vertexCount);
            v += part.vertexCount;
            // Every non-null part needs faceIds set, as decoded and joined models have.
            for (int colour : part.faceIds) {
                addFaceId(colour);
            }
        }
        calculateBounds();
    }

    /**
     * A linear search keeps first-seen order; each new colour copies the array, so n distinct
     * colours cost about n² steps.
     */
    private void addFaceId(int colour) {
        for (int id : faceIds) {
            if (id == colour) {
                return;
            }
        }
        faceIds = java.util.Arrays.copyOf(faceIds, faceIds.length + 1);
        faceIds[faceIds.length - 1] = colour;
    }

    private void allocate() {
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        faceColors = new int[faceCount];
    }

    /**
     * Fields are read in file order with no length checks; coordinates are signed, while face
     * indexes and colours are unsigned.
     */
    private static Model decode(byte[] data) {
        final BaseBuffer buf = new BaseBuffer(data);
        final Model m = new Model();
        m.vertexCount = buf.readUnsignedShort();
        m.faceCount = buf.readUnsignedShort();
        m.allocate();
        for (int i = 0; i < m.vertexCount; i++) {
            m.vertexX[i] = buf.readShort();
            m.vertexY[i] = buf.readShort();
            m.vertexZ[i] = buf.readShort();
        }
        for (int i = 0; i < m.faceCount; i++) {
            m.faceA[i] = buf.readUnsignedShort();
            m.faceB[i] = buf.readUnsignedShort();
            m.faceC[i] = buf.readUnsignedShort();
            m.faceColors[i] = buf.readUnsignedShort();
        }
        m.faceIds = new int[0];
        for (int colour : m.faceColors) {
            m.addFaceId(colour);
        }
        m.calculateBounds();
        return m;
    }

    /**
     * True when the model's file has been read, reading it from the cache on first use.
     */
    public static boolean isLoaded(int id) {
        // Holding the lock across the read and the decode keeps two threads from decoding the same
        // id at once.
        synchronized (loaded) {
            // With no store set nothing can load, and every id not already stored reports false.
            if (!loaded.containsKey(id) && store != null) {
                final ByteBuffer file = store.readFile(MODEL_INDEX, id);
                final byte[] data = file == null ? null : Compression.decompressGzip(file);
                if (data != null) {
                    loaded.put(id, decode(data));
                }
            }
            return loaded.containsKey(id);
        }
    }

    /**
     * A copy of the model, which the caller may recolour or move; null when it is not in the cache.
     */
    public static Model getModel(int id) {
        if (!isLoaded(id)) {
            return null;
        }
        synchronized (loaded) {
            // Joining a single part is the copy: the result gets fresh vertex, face, colour and
            // faceIds arrays, so changing it leaves the stored original as it was.
            return new Model(1, new Model[] {loaded.get(id)});
        }
    }

    /**
     * Only faceColors changes; faceIds still lists the colours from before.
     */
    public void recolor(int from, int to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }

    /**
     * Sets the colour of one face; a flag of 1 also marks the face as recoloured.
     */
    public void recolor(int face, int colour, byte flag) {
        // face must be below faceCount.
        faceColors[face] = colour;
        if (flag == 1) {
            if (faceRecolored == null) {
                faceRecolored = new boolean[faceCount];
            }
            faceRecolored[face] = true;
        }
    }

    /**
     * Faces of colour {@code from} take the colours of {@code to} in turn.
     */
    public void remapOne(int from, int[] to) {
        remapMany(new int[] {from}, to);
    }

    /**
     * Faces of any colour in {@code from} take the colours of {@code to} in turn.
     */
    public void remapMany(int[] from, int[] to) {
        // Both remap helpers route through a replacer given one from/to pair, prepared on this
        // model before applyAll runs.
        final ColorReplacer replacer = new ColorReplacer(new int[][][] {{from, to}});
        replacer.prepare(this);
        replacer.applyAll(this);
    }

    /**
     * Each colour {@code from[i]} becomes {@code to[i]}.
     */
    public void replaceMany(int[] from, int[] to) {
        // For each face the first matching pair wins and the search stops, so a colour is never
        // changed twice in one pass: with from {5, 9} and to {9, 1}, a face of 5 ends as 9, not 1.
        // to must be at least as long as from.
        for (int face = 0; face < faceCount; face++) {
            for (int i = 0; i < from.length; i++) {
                if (faceColors[face] == from[i]) {
                    faceColors[face] = to[i];
                    break;
                }
            }
        }
    }

    public void recolorAll(int[] from, int to) {
        // With one colour in to, every face whose colour is listed in from takes that colour.
        remapMany(from, new int[] {to});
    }

    public void clearGroups(int[] groups) {
        hiddenGroups = groups;
    }

    public void setAnim(int offset, int offsetB) {
        animOffset = offset;
        animOffsetB = offsetB;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setPose(int pose) {
        this.pose = pose;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public void setGroup(int from, int to) {
        groupFrom = from;
        groupTo = to;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    /**
     * Contrast and diffuse are kept scaled by the brightness (100 is as given).
     */
    public void setContrast(int contrast, int brightness) {
        // Integer maths truncates: contrast 50 at brightness 75 keeps 37.
        this.contrast = contrast * brightness / 100;
    }

    public void setDiffuse(int diffuse, int brightness) {
        this.diffuse = diffuse * brightness / 100;
    }

    /**
     * The normal of each face, from the cross product of two of its edges.
     */
    public void computeNormals() {
        normalX = new int[faceCount];
        normalY = new int[faceCount];
        normalZ = new int[faceCount];
        for (int f = 0; f < faceCount; f++) {
            // The normal is edge AB crossed with edge AC, so its direction follows the winding
            // order A, B, C.
            final int ax = vertexX[faceB[f]] - vertexX[faceA[f]];
            final int ay = vertexY[faceB[f]] - vertexY[faceA[f]];
            final int az = vertexZ[faceB[f]] - vertexZ[faceA[f]];
            final int bx = vertexX[faceC[f]] - vertexX[faceA[f]];
            final int by = vertexY[faceC[f]] - vertexY[faceA[f]];
            final int bz = vertexZ[faceC[f]] - vertexZ[faceA[f]];
            normalX[f] = ay * bz - az * by;
            normalY[f] = az * bx - ax * bz;
            normalZ[f] = ax * by - ay * bx;
        }
    }

    /**
     * Shades each face: the lightness of its colour (the low 7 bits) is scaled by the ambient
     * light plus the contrast times the cosine between the face normal and the light direction,
     * 128 being unchanged. Flat shading gives the three corners of a face the same value.
     */
    public void light(int ambient, int contrast, int lightX, int lightY, int lightZ, boolean flat) {
        // Normals are computed only the first time, or taken as merge shared them from the source.
        if (normalX == null) {
            computeNormals();
        }
        faceLightA = new int[faceCount];
        faceLightB = new int[faceCount];
        faceLightC = new int[faceCount];
        final double lightLength = Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ);
        for (int f = 0; f < faceCount; f++) {
            final double normalLength = Math.sqrt((double) normalX[f] * normalX[f]
                    + (double) normalY[f] * normalY[f] + (double) normalZ[f] * normalZ[f]);
            // A face with a zero normal gets cos 0 and so only the ambient light.
            final double cos = normalLength == 0 ? 0
                    : (normalX[f] * lightX + normalY[f] * lightY + normalZ[f] * lightZ) / (normalLength * lightLength);
            // The contrast is divided by 10: ambient 64 and contrast 640 with the light head-on
            // (cos 1) give a scale of 128, leaving the lightness as it was; a face turned away has
            // cos clamped to 0.
            final int scale = ambient + (int) (contrast * Math.max(0, cos) / 10);
            // Lightness 100 at scale 192 would be 150 and is clamped to 127; the bits above the
            // low 7 are kept unchanged.
            final int lightness = Math.min(127, (faceColors[f] & 127) * scale / 128);
            faceLightA[f] = (faceColors[f] & ~127) | lightness;
            faceLightB[f] = faceLightA[f];
            faceLightC[f] = faceLightA[f];
        }
        flatShade = flat;
    }

    public void translate(int x, int y, int z) {
        // modelHeight is not recomputed here, so it keeps its old value until calculateBounds or
        // finish runs.
        for (int v = 0; v < vertexCount; v++) {
            vertexX[v] += x;
            vertexY[v] += y;
            vertexZ[v] += z;
        }
    }

    /**
     * Scales each axis; 128 keeps the size.
     */
    public void scale(int x, int y, int z) {
        for (int v = 0; v < vertexCount; v++) {
            // Integer division truncates toward zero: 100 scaled by 192 gives 150, and -3 scaled
            // by 64 gives -1.
            vertexX[v] = vertexX[v] * x / 128;
            vertexY[v] = vertexY[v] * y / 128;
            vertexZ[v] = vertexZ[v] * z / 128;
        }
        calculateBounds();
    }

    /**
     * Turns the model a quarter turn about its vertical axis.
     */
    public void rotate90() {
        // Each vertex (x, z) becomes (z, -x); four calls bring the model back, and the bounds need
        // no update since Y is untouched.
        for (int v = 0; v < vertexCount; v++) {
            final int x = vertexX[v];
            vertexX[v] = vertexZ[v];
            vertexZ[v] = -x;
        }
    }

    /**
     * Takes the model's geometry over for posing: vertices copied, faces and colours shared, the
     * alpha shared when {@code shareAlpha} is set, else copied.
     */
    public void merge(Model source, boolean shareAlpha) {
        // Only the vertex arrays become this model's own; anything changed in place through the
        // shared arrays (faces, colours, lighting, normals, groups) shows in the source too.
        vertexCount = source.vertexCount;
        vertexX = source.vertexX.clone();
        vertexY = source.vertexY.clone();
        vertexZ = source.vertexZ.clone();
        faceCount = source.faceCount;
        faceA = source.faceA;
        faceB = source.faceB;
        faceC = source.faceC;
        faceColors = source.faceColors;
        faceIds = source.faceIds;
        // A source with no alpha leaves this model with none, whatever the flag.
        faceAlpha = shareAlpha || source.faceAlpha == null ? source.faceAlpha : source.faceAlpha.clone();
        faceLightA = source.faceLightA;
        faceLightB = source.faceLightB;
        faceLightC = source.faceLightC;
        normalX = source.normalX;
        normalY = source.normalY;
        normalZ = source.normalZ;
        vertexGroups = source.vertexGroups;
        faceGroups = source.faceGroups;
        routeCache = source.routeCache;
        modelHeight = source.modelHeight;
        // A fresh copy always starts unposed, whatever frames the source was in.
        frameId = -1;
        nextFrameId = -1;
    }

    /**
     * Poses the model in one frame of the animation.
     */
    public void applyPose(int frame, int sequence) {
        frameId = frame;
    }

    /**
     * Poses the model between two frames, the interleave order saying which groups follow which.
     */
    public void mergeGroups(int[] interleaveOrder, int frame, int nextFrame, int sequence) {
        frameId = frame;
        nextFrameId = nextFrame;
    }

    public void prepareSkeleton() {
        // Clears both frames so the model reads as unposed.
        frameId = -1;
        nextFrameId = -1;
    }

    public void applyFrame(int frame, int skeleton) {
        frameId = frame;
    }

    /**
     * Ends a pose: the bounds follow the posed vertices.
     */
    public void finish() {
        calculateBounds();
    }

    public void calculateBounds() {
        // Starting both ends at 0 keeps 0 in the span: vertices at Y 10 and 40 give a height of
        // 40, not 30.
        int min = 0;
        int max = 0;
        for (int v = 0; v < vertexCount; v++) {
            min = Math.min(min, vertexY[v]);
            max = Math.max(max, vertexY[v]);
        }
        modelHeight = max - min;
    }

    /**
     * True when one of the face's edges belongs to no other face, so the face lies on the
     * outline of the mesh.
     */
    public boolean isEdgeFace(int face) {
        // Each edge is looked for in every other face in both directions, so a shared edge is
        // found whatever the winding; each edge costs a pass over all faces.
        final int[][] edges = {{faceA[face], faceB[face]}, {faceB[face], faceC[face]}, {faceC[face], faceA[face]}};
        for (int[] edge : edges) {
            boolean shared = false;
            for (int f = 0; f < faceCount && !shared; f++) {
                if (f != face) {
                    final int[] v = {faceA[f], faceB[f], faceC[f]};
                    for (int k = 0; k < 3 && !shared; k++) {
                        shared = v[k] == edge[1] && v[(k + 1) % 3] == edge[0] || v[k] == edge[0] && v[(k + 1) % 3] == edge[1];
                    }
                }
            }
            // One unshared edge is enough to put the face on the outline.
            if (!shared) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the model to the 3D renderer, a plain stand-in that draws nothing.
     */
    public void draw(int rotation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int z, int y,
            int uid, int deathAnim) {
    }

    /**
     * Draws the model into the raster's target, turned {@code yaw}, moved by ({@code x}, {@code y},
     * {@code z}) and seen looking down at {@code pitch}, through the 3D renderer (a plain stand-in).
     */
    public void render(int yaw, int roll, int pitch, int x, int y, int z) {
        rs.frame.WorldRenderer.drawModel(this, yaw, roll, pitch, x, y, z);
    }

    /**
     * The outline of the model's ground footprint at local position ({@code x}, {@code y}); with
     * the 3D renderer a stand-in there is no camera to project through, so the outline is given
     * seen from above.
     */
    public Polygon getProjectedPolygon(int x, int y, int z, int orientation) {
        // The bounds start at 0, so the rectangle always covers the local origin; the z and
        // orientation arguments do not change it.
        int minX = 0;
        int maxX = 0;
        int minZ = 0;
        int maxZ = 0;
        for (int v = 0; v < vertexCount; v++) {
            minX = Math.min(minX, vertexX[v]);
            maxX = Math.max(maxX, vertexX[v]);
            minZ = Math.min(minZ, vertexZ[v]);
            maxZ = Math.max(maxZ, vertexZ[v]);
        }
        // Model X maps to the polygon's first axis and model Z to its second: X from -20 to 30 at
        // x 100 gives corners at 80 and 130.
        return new Polygon(new int[] {x + minX, x + maxX, x + maxX, x + minX},
                new int[] {y + minZ, y + minZ, y + maxZ, y + maxZ}, 4);
    }
}
