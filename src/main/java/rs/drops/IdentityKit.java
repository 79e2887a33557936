/*
 * Decodes identity kit definitions from the idk.dat entry of a FileStore into the static array
 * all, and builds body and head models from them. Each kit is a stream of opcodes ended by 0,
 * filling model ids, recolor pairs, equip model ids, an animation value and a hidden flag.
 * hasAllModels and hasRecolorModels report whether Model has the needed ids loaded, and callers
 * check them before getModel and getHeadModel.
 */
package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.entity.Model;

public final class IdentityKit {

	public static int count;
	/**
	 * Allocated on the first loadAll; later loads reuse this array and the kit objects in it.
	 */
	public static IdentityKit[] all;
	private int[] modelIds;
	/**
	 * -1 marks an empty slot, which hasRecolorModels and getHeadModel skip.
	 */
	private final int[] equipIds = new int[] { -1, -1, -1, -1, -1 };
	public int animation = -1;
	/**
	 * A 0 in recolorFrom ends the recolor list when models are built, so only pairs before the
	 * first zero apply.
	 */
	private final int[] recolorFrom = new int[6];
	private final int[] recolorTo = new int[6];
	public boolean hidden = false;

	private IdentityKit() {
	}

	/**
	 * Reads opcodes until 0: 1 sets animation, 2 reads a count then that many unsigned shorts as
	 * model ids, 3 sets hidden, and 40-49, 50-59 and 60-69 store one unsigned short in the slot
	 * given by the last digit, e.g. 52 writes recolorTo[2]. Unknown opcodes are printed and read
	 * no data.
	 */
	private void decode(BaseBuffer buf) {
		while (true) {

			int opcode = buf.readUnsignedByte();

			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				animation = buf.readUnsignedByte();
			} else if (opcode == 2) {

				int n = buf.readUnsignedByte();

				modelIds = new int[n];

				for (int i = 0; i < n; i++) {
					modelIds[i] = buf.readUnsignedShort();
				}
			} else if (opcode == 3) {
				hidden = true;
			} else if (opcode >= 40 && opcode < 50) {
				recolorFrom[opcode - 40] = buf.readUnsignedShort();
			} else if (opcode >= 50 && opcode < 60) {
				recolorTo[opcode - 50] = buf.readUnsignedShort();
			} else if (opcode >= 60 && opcode < 70) {
				equipIds[opcode - 60] = buf.readUnsignedShort();
			} else {
				System.out
						.println("Error unrecognised config code: " + opcode);
			}
		}
	}

	public static void loadAll(FileStore archive) {

		BaseBuffer buf = new BaseBuffer(archive.getFile("idk.dat"));
		count = buf.readUnsignedShort();

		if (IdentityKit.all == null) {
			IdentityKit.all = new IdentityKit[count];
		}

		// Kits are decoded back to back from one buffer, so each decode must consume exactly its
		// own bytes for the next kit to start right.
		for (int i = 0; i < IdentityKit.count; i++) {
			if (IdentityKit.all[i] == null) {
				IdentityKit.all[i] = new IdentityKit();
			}

			IdentityKit.all[i].decode(buf);
		}
	}

	/**
	 * A kit without models counts as ready; otherwise every listed id must be loaded.
	 */
	public boolean hasAllModels() {
		if (this.modelIds == null) {
			return true;
		}

		boolean modelsReady = true;

		for (int i = 0; i < this.modelIds.length; i++) {
			if (!Model.isLoaded(this.modelIds[i])) {
				modelsReady = false;
			}
		}

		return modelsReady;
	}

	public Model getModel() {
		if (this.modelIds == null) {
			return null;
		}

		Model[] parts = new Model[this.modelIds.length];

		for (int i = 0; i < this.modelIds.length; i++) {
			parts[i] = Model.getModel(this.modelIds[i]);

			if (parts[i] == null) {
				return null;
			}

			int[] from = { 0 };
			int[] to = { 1 };

			parts[i].recolor(from[0], to[0]);
		}

		Model model;

		// One part is used as is; several are merged into a new Model before recoloring.
		if (parts.length == 1) {
			model = parts[0];
		} else {
			model = new Model(parts.length, parts);
		}

		for (int i = 0; i < 6; i++) {
			if (this.recolorFrom[i] == 0) {
				break;
			}

			model.recolor(this.recolorFrom[i], this.recolorTo[i]);
		}

		return model;
	}

	public boolean hasRecolorModels() {
		boolean modelsReady = true;

		for (int i = 0; i < 5; i++) {
			if ((this.equipIds[i] != -1) && (!Model.isLoaded(this.equipIds[i]))) {
				modelsReady = false;
			}
		}

		return modelsReady;
	}

	/**
	 * Packs the non-empty equip slots into the first n entries, so with slots 0 and 3 set n is 2
	 * and the model merges two parts.
	 */
	public Model getHeadModel() {

		Model parts[] = new Model[5];
		int n = 0;

		for (int i = 0; i < 5; i++) {
			if (this.equipIds[i] != -1) {
				parts[n++] = Model.getModel(this.equipIds[i]);
			}
		}

		Model model = new Model(n, parts);

		for (int i = 0; i < 6; i++) {
			if (this.recolorFrom[i] == 0) {
				break;
			}

			model.recolor(this.recolorFrom[i], this.recolorTo[i]);
		}

		return model;
	}
}
