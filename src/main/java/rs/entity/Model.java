package rs.entity;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import app.loot.Node;
import rs.bzip2.BaseBuffer;
import rs.store.cache.FileStore;
import rs.store.codec.Compression;

/**
 * A 3D model: vertices and coloured triangular faces. Model files are gzip files in index 1 of the
 * disk cache: vertex count and face count (16 bits each), the vertices (three signed 16-bit
 * coordinates each), then the faces (three vertex indexes and a colour, 16 bits each).
 * Drawing models is the 3D renderer's job, and that renderer is a plain stand-in (GUIDE decision 5):
 * nothing in this class draws.
 */
public class Model extends Node {

    public static final int MODEL_INDEX = 1;

    /**
     * The disk cache that models are read from; set when the client loads its cache.
     */
    public static FileStore store;

    private static final Map<Integer, Model> loaded = new HashMap<>();

    public int vertexCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int faceCount;
    public int[] faceA;
    public int[] faceB;
    public int[] faceC;
    public int[] faceColors;

    private Model() {
    }

    /**
     * Joins the first {@code count} parts into one model; null parts are skipped.
     */
    public Model(int count, Model[] parts) {
        for (int i = 0; i < count; i++) {
            if (parts[i] != null) {
                vertexCount += parts[i].vertexCount;
                faceCount += parts[i].faceCount;
            }
        }
        allocate();
        int v = 0;
        int f = 0;
        for (int i = 0; i < count; i++) {
            final Model part = parts[i];
            if (part == null) {
                continue;
            }
            for (int j = 0; j < part.faceCount; j++, f++) {
                faceA[f] = part.faceA[j] + v;
                faceB[f] = part.faceB[j] + v;
                faceC[f] = part.faceC[j] + v;
                faceColors[f] = part.faceColors[j];
            }
            System.arraycopy(part.vertexX, 0, vertexX, v, part.vertexCount);
            System.arraycopy(part.vertexY, 0, vertexY, v, part.vertexCount);
            System.arraycopy(part.vertexZ, 0, vertexZ, v, part.vertexCount);
            v += part.vertexCount;
        }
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
        return m;
    }

    /**
     * True when the model's file has been read, reading it from the cache on first use.
     */
    public static boolean isLoaded(int id) {
        synchronized (loaded) {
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
            return new Model(1, new Model[] {loaded.get(id)});
        }
    }

    public void recolor(int from, int to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }
}
