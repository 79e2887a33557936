/*
 * Places and removes scenery objects at fixed world coordinates through Client.spawnObject, then
 * places any markers registered in the shared spawnMarkers map. The fixed calls form small groups:
 * rows, mirrored pairs and diagonals of one object id, and removals around a placed object. All
 * calls reach spawnObject in source order, with the registered markers last, so for repeated
 * coordinates the outcome depends on how spawnObject treats a later call at an occupied spot. The
 * method keeps no state of its own.
 */
package rs.drops;

import java.util.HashMap;
import java.util.Map;

import app.loot.Client;

public class SpawnMarkers {

    // extra markers, spawned after the fixed ones
    public static final Map<String, SpawnMarker> spawnMarkers = new HashMap<>();

    /**
     * Has no guard against repeated calls: each call issues every placement and removal again.
     */
    public static void addSpawnMarkers(Client client) {
        // arguments: x, y, object id (-1 removes), rotation, type, plane
        client.spawnObject(2036, 4493, 52513, 0, 10, 0);
        // These removals surround the object placed just above at (2036, 4493) in the 4x4 block x
        // 2035–2038, y 4492–4495. Fourteen of its sixteen tiles are cleared; the placed tile and
        // (2037, 4493) are not.
        client.spawnObject(2035, 4493, -1, 0, 10, 0);
        client.spawnObject(2035, 4492, -1, 0, 10, 0);
        client.spawnObject(2036, 4492, -1, 0, 10, 0);
        client.spawnObject(2037, 4492, -1, 0, 10, 0);
        client.spawnObject(2038, 4492, -1, 0, 10, 0);
        client.spawnObject(2038, 4493, -1, 0, 10, 0);
        client.spawnObject(2038, 4494, -1, 0, 10, 0);
        client.spawnObject(2037, 4494, -1, 0, 10, 0);
        client.spawnObject(2036, 4494, -1, 0, 10, 0);
        client.spawnObject(2035, 4494, -1, 0, 10, 0);
        client.spawnObject(2035, 4495, -1, 0, 10, 0);
        client.spawnObject(2036, 4495, -1, 0, 10, 0);
        client.spawnObject(2037, 4495, -1, 0, 10, 0);
        client.spawnObject(2038, 4495, -1, 0, 10, 0);
        client.spawnObject(2789, 5217, 26418, 0, 10, 0);
        // Note the last argument: these four use planes 2, 1, 1 and 0, while most calls here use
        // plane 0. Ids 26372 and 26374 alternate across two pairs of neighbouring x values.
        client.spawnObject(2913, 5300, 26372, 2, 10, 2);
        client.spawnObject(2914, 5300, 26374, 2, 10, 1);
        client.spawnObject(2920, 5274, 26372, 3, 10, 1);
        client.spawnObject(2919, 5274, 26374, 3, 10, 0);
        // Object 22822 at seven scattered coordinates, with the rotation varying per spot.
        client.spawnObject(1935, 9781, 22822, 0, 10, 0);
        client.spawnObject(1825, 5159, 22822, 1, 10, 0);
        client.spawnObject(1820, 5168, 22822, 1, 10, 2);
        client.spawnObject(2891, 5668, 22822, 1, 10, 0);
        client.spawnObject(3419, 5290, 22822, 0, 10, 0);
        client.spawnObject(2884, 5901, 22822, 1, 10, 0);
        client.spawnObject(4063, 3678, 22822, 3, 10, 0);
        // Object 1124 with rotation 3 at twenty coordinates within x 4348–4389, y 5138–5172.
        client.spawnObject(4389, 5157, 1124, 3, 10, 0);
        client.spawnObject(4389, 5155, 1124, 3, 10, 0);
        client.spawnObject(4389, 5154, 1124, 3, 10, 0);
        client.spawnObject(4369, 5138, 1124, 3, 10, 0);
        client.spawnObject(4368, 5138, 1124, 3, 10, 0);
        client.spawnObject(4365, 5138, 1124, 3, 10, 0);
        client.spawnObject(4351, 5142, 1124, 3, 10, 0);
        client.spawnObject(4350, 5143, 1124, 3, 10, 0);
        client.spawnObject(4348, 5152, 1124, 3, 10, 0);
        client.spawnObject(4348, 5154, 1124, 3, 10, 0);
        client.spawnObject(4348, 5155, 1124, 3, 10, 0);
        client.spawnObject(4348, 5157, 1124, 3, 10, 0);
        client.spawnObject(4350, 5165, 1124, 3, 10, 0);
        client.spawnObject(4351, 5166, 1124, 3, 10, 0);
        client.spawnObject(4368, 5172, 1124, 3, 10, 0);
        client.spawnObject(4369, 5172, 1124, 3, 10, 0);
        client.spawnObject(4387, 5166, 1124, 3, 10, 0);
        client.spawnObject(4386, 5166, 1124, 3, 10, 0);
        client.spawnObject(4385, 5166, 1124, 3, 10, 0);
        client.spawnObject(4388, 5165, 1124, 3, 10, 0);
        client.spawnObject(2968, 4381, 37985, 3, 10, 0);
        client.spawnObject(2933, 5941, 1306, 3, 10, 0);
        client.spawnObject(2885, 5895, 12110, 3, 10, 0);
        client.spawnObject(2933, 5941, -1, 3, 10, 0);
        // Object 5817 in a column at x 2920, spaced 14 tiles apart: y 5656, 5670, 5684.
        client.spawnObject(2920, 5656, 5817, 3, 10, 0);
        client.spawnObject(2920, 5670, 5817, 3, 10, 0);
        client.spawnObject(2920, 5684, 5817, 3, 10, 0);
        // These two use plane 2.
        client.spawnObject(1824, 5166, 11398, 3, 10, 2);
        client.spawnObject(1826, 5166, 12110, 3, 10, 2);
        client.spawnObject(3080, 3471, 22822, 1, 10, 0);
        client.spawnObject(3095, 3499, 22822, 2, 10, 0);
        // Clears the tile just south of the 22822 placed two calls above at (3080, 3471).
        client.spawnObject(3080, 3470, -1, 1, 10, 0);
        // Object 2110 at twelve coordinates with mixed rotations.
        client.spawnObject(2467, 5286, 2110, 1, 10, 0);
        client.spawnObject(2464, 5284, 2110, 0, 10, 0);
        client.spawnObject(2465, 5291, 2110, 2, 10, 0);
        client.spawnObject(2463, 5289, 2110, 1, 10, 0);
        client.spawnObject(2453, 5289, 2110, 0, 10, 0);
        client.spawnObject(2443, 5282, 2110, 3, 10, 0);
        client.spawnObject(2461, 5272, 2110, 1, 10, 0);
        client.spawnObject(2464, 5260, 2110, 2, 10, 0);
        client.spawnObject(2476, 5287, 2110, 0, 10, 0);
        client.spawnObject(2477, 5305, 2110, 1, 10, 0);
        client.spawnObject(2448, 5261, 2110, 1, 10, 0);
        client.spawnObject(2477, 5272, 2110, 1, 10, 0);
        // A four-tile row x 2477–2480: object 14180 with type 0 on y 5326, then object 14190 with
        // type 10 on y 5325.
        client.spawnObject(2478, 5326, 14180, 1, 0, 0);
        client.spawnObject(2477, 5326, 14180, 1, 0, 0);
        client.spawnObject(2479, 5326, 14180, 1, 0, 0);
        client.spawnObject(2480, 5326, 14180, 1, 0, 0);
        client.spawnObject(2478, 5325, 14190, 1, 10, 0);
        client.spawnObject(2477, 5325, 14190, 1, 10, 0);
        client.spawnObject(2479, 5325, 14190, 1, 10, 0);
        client.spawnObject(2480, 5325, 14190, 1, 10, 0);
        client.spawnObject(2789, 2979, 14922, 0, 10, 0);
        client.spawnObject(2928, 9511, 4881, 0, 10, 0);
        client.spawnObject(2700, 9774, 2475, 0, 10, 0);
        client.spawnObject(2730, 9777, 2475, 0, 10, 0);

        client.spawnObject(3090, 3488, 4115, 3, 10, 0);

        client.spawnObject(3088, 3507, 5249, 3, 10, 0);

        client.spawnObject(2096, 4434, 5249, 3, 10, 0);
        client.spawnObject(2886, 5947, 114, 1, 10, 0);

        // Object 5090 with type 22 along x 2683–2685 at y 9506.
        client.spawnObject(2683, 9506, 5090, 3, 22, 0);
        client.spawnObject(2684, 9506, 5090, 3, 22, 0);
        client.spawnObject(2685, 9506, 5090, 3, 22, 0);
        client.spawnObject(3278, 3657, 2361, 0, 10, 0);
        client.spawnObject(3020, 3960, 2361, 2, 10, 0);

        // Object 542 along x 2897–2899 at y 9517.
        client.spawnObject(2897, 9517, 542, 0, 10, 0);
        client.spawnObject(2898, 9517, 542, 0, 10, 0);
        client.spawnObject(2899, 9517, 542, 0, 10, 0);

        // Object 19033 on three tiles around (2859, 3718), then 19034 on three tiles around (2867,
        // 3726).
        client.spawnObject(2858, 3720, 19033, 0, 10, 0);
        client.spawnObject(2860, 3718, 19033, 0, 10, 0);
        client.spawnObject(2859, 3718, 19033, 0, 10, 0);
        client.spawnObject(2867, 3727, 19034, 0, 10, 0);
        client.spawnObject(2867, 3726, 19034, 0, 10, 0);
        client.spawnObject(2866, 3724, 19034, 0, 10, 0);

        // Object 13957 with type 0 on three edges: rotation 3 along y 4368 (x 1509–1512), rotation
        // 2 along x 1507 (y 4361–4366) and rotation 0 along x 1514 (y 4361–4366).
        client.spawnObject(1509, 4368, 13957, 3, 0, 0);
        client.spawnObject(1510, 4368, 13957, 3, 0, 0);
        client.spawnObject(1511, 4368, 13957, 3, 0, 0);
        client.spawnObject(1512, 4368, 13957, 3, 0, 0);
        client.spawnObject(1512, 4368, 13957, 3, 0, 0);
        client.spawnObject(1507, 4361, 13957, 2, 0, 0);
        client.spawnObject(1507, 4362, 13957, 2, 0, 0);
        client.spawnObject(1507, 4363, 13957, 2, 0, 0);
        client.spawnObject(1507, 4364, 13957, 2, 0, 0);
        client.spawnObject(1507, 4365, 13957, 2, 0, 0);
        client.spawnObject(1507, 4366, 13957, 2, 0, 0);
        client.spawnObject(1514, 4361, 13957, 0, 0, 0);
        client.spawnObject(1514, 4362, 13957, 0, 0, 0);
        client.spawnObject(1514, 4363, 13957, 0, 0, 0);
        client.spawnObject(1514, 4364, 13957, 0, 0, 0);
        client.spawnObject(1514, 4365, 13957, 0, 0, 0);
        client.spawnObject(1514, 4366, 13957, 0, 0, 0);
        client.spawnObject(1509, 4368, 13957, 3, 0, 0);

        client.spawnObject(3154, 10114, 6493, 0, 10, 0);

        // Object ids 24666, 1337, 2102, 2105 and 2106 placed on tiles within x 2690–2702, y
        // 5105–5117.
        client.spawnObject(2697, 5112, 24666, 0, 10, 0);
        client.spawnObject(2694, 5112, 24666, 0, 10, 0);

        client.spawnObject(2695, 5110, 1337, 0, 10, 0);
        client.spawnObject(2699, 5117, 2102, 0, 10, 0);
        client.spawnObject(2701, 5116, 2102, 0, 10, 0);
        client.spawnObject(2702, 5115, 2102, 0, 10, 0);
        client.spawnObject(2694, 5117, 2105, 0, 10, 0);
        client.spawnObject(2693, 5116, 2105, 0, 10, 0);
        client.spawnObject(2693, 5115, 2105, 0, 10, 0);
        client.spawnObject(2692, 5114, 2106, 0, 10, 0);
        client.spawnObject(2691, 5113, 2106, 0, 10, 0);
        client.spawnObject(2690, 5108, 2106, 0, 10, 0);
        client.spawnObject(2691, 5106, 2106, 0, 10, 0);
        client.spawnObject(2699, 5107, 2106, 0, 10, 0);
        client.spawnObject(2698, 5106, 2106, 0, 10, 0);
        client.spawnObject(2699, 5105, 2106, 0, 10, 0);

        // Clears (2669, 5071) and places object 2816 on the tile just north of it.
        client.spawnObject(2669, 5071, -1, 0, 10, 0);
        client.spawnObject(2669, 5072, 2816, 0, 10, 0);
        client.spawnObject(2666, 5078, 22847, 0, 10, 0);
        client.spawnObject(2628, 5060, 1292, 0, 10, 0);
        client.spawnObject(3089, 3495, 172, 1, 10, 0);

        // The last two coordinates here, (2480, 9450) and (2480, 9441), are called again further
        // down with the same ids but rotation 0.
        client.spawnObject(2483, 9444, 2825, 1, 10, 0);
        client.spawnObject(2479, 9445, 9762, 1, 10, 0);
        client.spawnObject(2480, 9450, 4090, 1, 10, 0);
        client.spawnObject(2480, 9441, 4091, 1, 10, 0);

        client.spawnObject(2864, 2933, 2804, 1, 10, 0);

        // Object 25156 in a column at x 3239, y 9363–9366.
        client.spawnObject(3239, 9366, 25156, 3, 10, 0);

        client.spawnObject(3239, 9365, 25156, 3, 10, 0);

        client.spawnObject(3239, 9364, 25156, 3, 10, 0);

        client.spawnObject(3239, 9363, 25156, 3, 10, 0);

        client.spawnObject(3226, 4323, 32994, 3, 10, 0);

        // Object 15946 at five coordinates within x 3307–3319, y 5446–5461.
        client.spawnObject(3319, 5454, 15946, 0, 10, 0);
        client.spawnObject(3307, 5446, 15946, 0, 10, 0);
        client.spawnObject(3315, 5461, 15946, 0, 10, 0);
        client.spawnObject(3319, 5457, 15946, 0, 10, 0);
        client.spawnObject(3318, 5451, 15946, 0, 10, 0);
        client.spawnObject(3082, 3499, 26901, 0, 0, 0);

        client.spawnObject(3233, 5751, 30028, 0, 10, 0);

        client.spawnObject(3233, 5752, 24452, 3, 10, 0);

        // Object 29786 with type 22 on two neighbouring tiles.
        client.spawnObject(3340, 5316, 29786, 0, 22, 0);
        client.spawnObject(3339, 5316, 29786, 0, 22, 0);


        // Two rows, y 5272 and 5274, over x 3343, 3345, 3347 and 3349. The x values alternate
        // between 30064 and 30063. 30064 uses rotation 0 on the southern row and 1 on the
        // northern, and 30063 uses the reverse.
        client.spawnObject(3343, 5272, 30064, 0, 10, 0);
        client.spawnObject(3343, 5274, 30064, 1, 10, 0);
        client.spawnObject(3345, 5272, 30063, 1, 10, 0);
        client.spawnObject(3345, 5274, 30063, 0, 10, 0);
        client.spawnObject(3349, 5272, 30063, 1, 10, 0);
        client.spawnObject(3349, 5274, 30063, 0, 10, 0);
        client.spawnObject(3347, 5272, 30064, 0, 10, 0);
        client.spawnObject(3347, 5274, 30064, 1, 10, 0);

        // Object 29789 with type 10 at x 3311, with object 29782 of type 0 at x 3313 and x 3310 on
        // the same row.
        client.spawnObject(3313, 5471, 29782, 3, 0, 0);
        client.spawnObject(3311, 5471, 29789, 3, 10, 0);
        client.spawnObject(3310, 5471, 29782, 3, 0, 0);

        client.spawnObject(3051, 3872, -1, 2, 10, 0);
        client.spawnObject(3285, 3946, 8988, 2, 10, 0);

        client.spawnObject(3503, 9678, 4122, 0, 10, 0);

        client.spawnObject(2900, 2881, 9538, 0, 10, 0);

        client.spawnObject(2891, 2707, 9538, 0, 10, 0);

        client.spawnObject(2927, 2733, 2936, 0, 10, 0);

        client.spawnObject(2859, 2943, 2936, 0, 10, 0);

        client.spawnObject(2789, 2958, 2936, 0, 10, 0);

        client.spawnObject(2822, 3001, 11789, 0, 10, 0);

        client.spawnObject(2480, 9450, 4090, 0, 10, 0);
        client.spawnObject(2480, 9441, 4091, 0, 10, 0);

        // The cluster over x 3101–3106, y 3511–3516 first clears three tiles near its centre, then
        // places objects in mirrored pairs.
        client.spawnObject(3103, 3511, -1, 1, 10, 0);
        client.spawnObject(3103, 3512, -1, 1, 10, 0);
        client.spawnObject(3104, 3511, -1, 1, 10, 0);

        client.spawnObject(3105, 3516, 576, 0, 10, 0);
        client.spawnObject(3102, 3516, 576, 0, 10, 0);

        // Columns 3101 and 3106 mirror each other, as do 3102 and 3105, row by row. Where the
        // sides differ, the west side uses 1157 or 9262 and the east side 1156 or 9260.
        client.spawnObject(3101, 3511, 1201, 1, 10, 0);
        client.spawnObject(3106, 3511, 1201, 1, 10, 0);

        client.spawnObject(3101, 3512, 1200, 1, 10, 0);
        client.spawnObject(3106, 3512, 1200, 1, 10, 0);
        client.spawnObject(3101, 3513, 1199, 1, 10, 0);
        client.spawnObject(3106, 3513, 1199, 1, 10, 0);
        client.spawnObject(3102, 3511, 1198, 1, 10, 0);
        client.spawnObject(3105, 3511, 1198, 1, 10, 0);
        client.spawnObject(3102, 3512, 1157, 1, 10, 0);
        client.spawnObject(3105, 3512, 1156, 1, 10, 0);
        client.spawnObject(3102, 3513, 1194, 1, 10, 0);
        client.spawnObject(3105, 3513, 1194, 1, 10, 0);
        client.spawnObject(3102, 3514, 1157, 1, 10, 0);
        client.spawnObject(3105, 3514, 1156, 1, 10, 0);
        client.spawnObject(3102, 3515, 1198, 1, 10, 0);
        client.spawnObject(3105, 3515, 1198, 1, 10, 0);

        client.spawnObject(3101, 3516, 9262, 1, 10, 0);
        client.spawnObject(3106, 3516, 9260, 1, 10, 0);

        // Object 17990 fills the two middle tiles, x 3103 and 3104, on row 3516.
        client.spawnObject(3103, 3516, 17990, 1, 10, 0);
        client.spawnObject(3104, 3516, 17990, 1, 10, 0);

        client.spawnObject(3101, 3514, 9262, 1, 10, 0);
        client.spawnObject(3101, 3515, 9262, 1, 10, 0);
        client.spawnObject(3106, 3514, 9260, 1, 10, 0);
        client.spawnObject(3106, 3515, 9260, 1, 10, 0);

        // Object 5816 on the 2x2 block x 2559–2560, y 4959–4960, with rotation 3 on the western
        // column and 1 on the eastern.
        client.spawnObject(2559, 4960, 5816, 3, 10, 0);
        client.spawnObject(2559, 4959, 5816, 3, 10, 0);
        client.spawnObject(2560, 4960, 5816, 1, 10, 0);
        client.spawnObject(2560, 4959, 5816, 1, 10, 0);

        // Object 6856 in four diagonal lines of three tiles, one from each corner of that block,
        // each line using rotations 1, 3 and 0 in that order.
        client.spawnObject(2556, 4958, 6856, 1, 10, 0);
        client.spawnObject(2557, 4957, 6856, 3, 10, 0);
        client.spawnObject(2558, 4956, 6856, 0, 10, 0);

        client.spawnObject(2556, 4961, 6856, 1, 10, 0);
        client.spawnObject(2557, 4962, 6856, 3, 10, 0);
        client.spawnObject(2558, 4963, 6856, 0, 10, 0);

        client.spawnObject(2563, 4961, 6856, 1, 10, 0);
        client.spawnObject(2562, 4962, 6856, 3, 10, 0);
        client.spawnObject(2561, 4963, 6856, 0, 10, 0);

        client.spawnObject(2563, 4958, 6856, 1, 10, 0);
        client.spawnObject(2562, 4957, 6856, 3, 10, 0);
        client.spawnObject(2561, 4956, 6856, 0, 10, 0);

        // Registered markers are placed after all fixed calls, in the HashMap's unspecified
        // iteration order. Keys only identify entries and are not passed to spawnObject.
        for (String key : spawnMarkers.keySet()) {
            SpawnMarker marker = spawnMarkers.get(key);
            client.spawnObject(marker.x, marker.y, marker.objectId, marker.rotation, marker.type, marker.plane);
        }
    }


    /**
     * One extra marker, passed to spawnObject as x, y, objectId, rotation, type and plane in that
     * order.
     */
    public static class SpawnMarker {

        public int x;
        public int y;
        public int objectId;
        public int rotation;
        public int type;
        public int plane;

    }

}
