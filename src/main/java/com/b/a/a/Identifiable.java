/*
 * Types exposing an integer id, with a static linear search that returns the first array element
 * whose id equals the key, or null.
 */
package com.b.a.a;

public interface Identifiable {
	
	static Identifiable findById(Identifiable[] identifiables, int key) {
		for (int index = 0; index < identifiables.length; index++) {
			Identifiable identifiable = identifiables[index];
			if (key == identifiable.getId()) {
				return identifiable;
			}
		}
		return null;
	}
	
	public int getId();
	
}
