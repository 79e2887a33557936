/*
 * Records object definition overrides as field-by-field differences. queue collects requests, and
 * flush builds a map for each one, stores it in ObjectDef.store under the object id and saves the
 * whole store. buildDefinition switches the shared ObjectDef.revision while it looks definitions
 * up and sets it back before returning. It compares the definition for that revision with
 * ObjectDef.getOther(id) and keeps only the fields that differ.
 */
package rs.ui.export;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.drops.ObjectDef;

import rx.lang.Strings;

public class DefinitionExporter {

	static class PendingExport {
		String ref;
		int id;
		String category;
		String extraRef;

		public PendingExport(String ref, int id, String category, String extraRef) {
			this.ref = ref;
			this.id = id;
			this.category = category;
			this.extraRef = extraRef;
		}
	}

	private static List<PendingExport> pending = new ArrayList<PendingExport>();

	/**
	 * Entries are put in queue order, so a later request for the same id replaces an earlier one.
	 * If saving throws, the IOException is wrapped and the queue is kept, so the next flush
	 * rebuilds every request.
	 */
	public static void flush() {
		for (PendingExport pendingExport : pending) {
			ObjectDef.store.getEntries().put(pendingExport.id, buildDefinition(pendingExport.ref, pendingExport.id, pendingExport.category, pendingExport.extraRef));
		}

		try {
			ObjectDef.store.save(ObjectDef.store.getEntries());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		pending.clear();
	}

	public static void queue(String ref, int id, String category, String extraRef) {
		pending.add(new PendingExport(ref, id, category, extraRef));
	}

	/**
	 * category and extraRef must be non-null; ref may be null and is then left out. A category
	 * other than the three handled leaves the current revision in use.
	 */
	public static Map<String, Object> buildDefinition(String ref, int id, String category, String extraRef) {
		Map<String, Object> definition = new HashMap<>();

		ObjectDef.Revision savedRevision = ObjectDef.revision;

		switch(category.toLowerCase()) {
			case "osrs": {
				ObjectDef.revision = ObjectDef.Revision.OSRS;
				break;
			}
			case "oldschool" : {
				ObjectDef.revision = ObjectDef.Revision.OLDSCHOOL;
				break;
			}
			case "other": {
				ObjectDef.revision = ObjectDef.Revision.STANDARD;
			}
		}

		// Only an extraRef of "osrs", in any case, adds this key, while forceAllRevisions is
		// written for every definition.
		if(extraRef.equalsIgnoreCase("osrs"))
			definition.put("osrs", true);

		definition.put("forceAllRevisions", true);

		ObjectDef data = ObjectDef.forId(id);
		ObjectDef revised = ObjectDef.getOther(id);

		String objectName = data.name;

		if(objectName != null && objectName.contains(" @whi@[")) {
			objectName = Strings.split(objectName, " \\@whi\\@")[0]; // drop the " @whi@" suffix from the name
		}

		// A name is written when exactly one side is null or the two differ ignoring case; when
		// both are null nothing is written.
		if(revised.name != null || objectName != null) {
			boolean change = false;
			if (revised.name == null && objectName != null) {
				change = true;
			} else if (revised.name != null && objectName == null) {
				change = true;
			}

			if (change || !revised.name.equalsIgnoreCase(objectName)) {
				// object is not identical
				definition.put("name", objectName);
			}
		}

		// Only the modified colour arrays are compared; when they differ, both of data's colour
		// arrays are written.
		if((revised.originalModelColors != null || data.originalModelColors != null) && !Arrays.equals(revised.modifiedModelColors, data.modifiedModelColors)) {
			definition.put("srcColors", data.originalModelColors);
			definition.put("destColors", data.modifiedModelColors);
		}

		if((revised.actions != null || data.actions != null) && !Arrays.equals(revised.actions, data.actions)) {
			definition.put("actions", data.actions);
		}

		// Written whenever the model arrays differ, and then holds null if data has none.
		if((revised.modelIds == null && data.modelIds != null) || (revised.modelIds != null && data.modelIds == null) || !Arrays.equals(revised.modelIds, data.modelIds))
			definition.put("models", data.modelIds);

		if(revised.tileX != data.tileX)
			definition.put("tileX", data.tileX);
		if(revised.tileY != data.tileY)
			definition.put("tileY", data.tileY);
		// A change on any axis writes all three scales together.
		if(revised.rescaleX != data.rescaleX || revised.rescaleY != data.rescaleY || revised.rescaleZ != data.rescaleZ)
			definition.put("rescale", new int[] { data.rescaleX, data.rescaleY, data.rescaleZ });

		if(revised.hasActions != data.hasActions) {
			definition.put("hasActions", data.hasActions);
		}

		if(revised.contouredGround != data.contouredGround) {
			definition.put("contouredGround", data.contouredGround);
		}

		if(revised.interactType != data.interactType) {
			definition.put("interactType", data.interactType);
		}

		if(ref != null) {
			definition.put("ref", ref);
		}

		// Restored on the way out, so callers keep the revision they had set.
		ObjectDef.revision = savedRevision;

		return definition;
	}

}
