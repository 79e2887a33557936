/*
 * Keeps a fixed lookup from int keys to arrays of two-int rows, filled once in the static block
 * and read through getTable.
 */
package rs.particle;

import gnu.trove.map.hash.TIntObjectHashMap;

public class ParticleTable
{
	private static final TIntObjectHashMap<int[][]> tables = new TIntObjectHashMap<>();

	static
	{
		tables.put(65295, new int[][]{{494, 3}, {488, 3}, {485, 3}, {476, 3}, {482, 3}, {479, 3}, {491, 3}});
		tables.put(65328, new int[][]{{494, 3}, {488, 3}, {485, 3}, {476, 3}, {482, 3}, {479, 3}, {491, 3}});

		tables.put(2467, new int[][]{{99, 10}, {100, 10}, {113, 10}, {116, 10}, {118, 10}, {119, 10}, {120, 10}, {132, 10}, {136, 10}, {155, 10}, {169, 10}, {201, 10}, {201, 10}, {153, 10}, {154, 10}});
		tables.put(42467, new int[][]{{99, 30}, {100, 30}, {113, 30}, {116, 30}, {118, 30}, {119, 30}, {120, 30}, {132, 30}, {136, 30}, {155, 30}, {169, 30}, {201, 30}, {201, 30}, {153, 30}, {154, 30}});
	}

	/**
	 * Hands back the stored array itself, so changing its contents alters what every later caller
	 * receives for that key.
	 */
	public static int [][] getTable(int i)
	{
		// Returns whatever tables.get gives for the key; callers should not assume a key is present.
		return tables.get(i);
	}
}
