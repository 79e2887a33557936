/*
 * An NPC whose model is built from its NpcDefinition and current animation frames, or, for three
 * npcIds, taken from the player it targets. getModel chooses between these two paths, may merge in
 * an extra animated model, and then tags the result with walk type and scale. The other methods
 * read def and targetIndex, where players are encoded as slot plus 32768, to answer id, name, pet
 * and follower questions; def may be null and is checked first.
 */
package rs.entity;

import app.loot.Client;
import app.loot.ModelUtil;
import rs.drops.NpcDefinition;
import rs.drops.SeqType;

public final class Npc extends Mob {
	public NpcDefinition def;

	public boolean locked;
	public boolean isHiddenNpc;
	public boolean removeNpc;
	public int walkSeqOverride;
	public int runSeqOverride;
	public int turnSeqOverride;
	public int[] seqTable;
	public int[] seqTable2;
	/** The height, scene tag and death animation this NPC was last drawn with. */
	public int spawnDelay, spawnTick, deathAnim;

	@Override
	public final Model getModel() {
		if (def == null)
			return null;
		// These NPCs copy the model of the player they target
		if (this.def.npcId == 1336 ||
				def.npcId == 1335
				|| def.npcId == 1337) {
			// A negative target gives no model; an NPC target, below 32768, falls through to the
			// normal model.
			if (targetIndex < 0) {
				return null;
			}
			if (targetIndex >= 32768) {
				int playerIndex = targetIndex - 32768;
				Player player = Client.players[playerIndex];

				// For the local player, copyingAppearance is raised around getModel and cleared in
				// finally even if getModel throws. npcId 1337 scales the copy by 90 on each axis.
				if (playerIndex == Client.localPlayerIndex) {
					Player.copyingAppearance = true;
					Model model;
					try {
						model = Client.localPlayer.getModel();
						if (def.npcId == 1337) {
							model.scale(90, 90, 90);
						}
					} finally {
						Player.copyingAppearance = false;
					}
					return model;
				}

				if (player != null) {
					// For another player, modelCached is cleared during the call and then set
					// back, so the player's flag ends as it was. npcId 1336 scales that copy.
					boolean restoreCached = player.modelCached;
					if (restoreCached) {
						player.modelCached = false;
					}
					Player.copyingAppearance = true;
					Model model;
					try {
						model = player.getModel();
						if (def.npcId == 1336) {
							model.scale(90, 90, 90);
						}
					} finally {
						Player.copyingAppearance = false;
					}
					if (restoreCached) {
						player.modelCached = true;
					}
					return model;
				}
				// A player slot with no player gives no model.
				return null;
			}
		}

		Model computedModel = computeModel();
		if (computedModel == null)
			return null;
		// The visibility range follows the height of the model just built.
		this.visibilityRange = computedModel.modelHeight;

		// An extra sequence is overlaid when skinSeq and hitDelay are both set, with hitDelay used
		// as the frame index.
		if (this.skinSeq != -1 && this.hitDelay != -1) {
			SeqType animation = SeqType.definitions[this.skinSeq];

			Model tmpModel;
			// Raw-frame actions build the overlay at frame hitDelay directly. Other actions copy
			// the base model, lift it by heightOffset, and apply frameIds[hitDelay] through the
			// action's skeleton.
			if (animation.action != null && animation.action.usesRawFrames()) {
				tmpModel = animation.getAnimatedModel(hitDelay);
			} else
				tmpModel = animation.getModel();

			if (tmpModel != null) {
				if (animation.action != null && !animation.action.usesRawFrames()) {
					int id = animation.action.frameIds[hitDelay];
					tmpModel = new Model(true, ModelUtil.flagBits(id), false, tmpModel);
					tmpModel.translate(0, -this.heightOffset, 0);
					tmpModel.prepareSkeleton();
					tmpModel.applyFrame(id, animation.action.skeleton);
				} else
					tmpModel.translate(0, -this.heightOffset, 0);

				tmpModel.faceGroups = null;
				tmpModel.vertexGroups = null;

				// The overlay is scaled only when a scale differs from 128, and widthScale is
				// passed for both of the first two axes.
				if (animation.widthScale != 128 || animation.heightScale != 128)
					tmpModel.scale(animation.widthScale, animation.widthScale, animation.heightScale);

				tmpModel.light(animation.ambient + 64, animation.contrast + 850, -30, -50, -30, true);

				// The NPC model and the overlay are merged into one model, and its bounds are
				// recomputed.
				Model models[] = { computedModel, tmpModel };
				computedModel = new Model(models.length, models, Model.defaultRoute);
				computedModel.calculateBounds();
			}
		}

		if (def.walkType == 1) {
			computedModel.singleTile = true;
		} else {
			computedModel.singleTile = false;
		}

		// Scale, height and priority are copied onto the model only for a positive scale;
		// otherwise npcScaleApplied is set to 0.
		if (scale > 0) {
			computedModel.npcScale = scale;
			computedModel.npcHeight = heightTiles;
			computedModel.npcPriority = renderPriority;
			computedModel.npcScaleApplied = scale;
		} else {
			computedModel.npcScaleApplied = 0;
		}

		return computedModel;
	}

	@Override
	public boolean hasDefinition() {
		return def != null;
	}

	/**
	 * With an active animation (animIndex >= 0) and lockState 0, the model uses frame idleFrame of
	 * animIndex plus an interact frame, which is left out (-1) when interactTarget equals
	 * lastTarget. Otherwise only the interact frame is used. Frame indices are idleFrame for
	 * animIndex and routeIndex for interactTarget; raw-frame actions pass the index itself, while
	 * other actions look it up in frameIds.
	 */
	public Model computeModel() {
		if (animIndex >= 0 && lockState == 0) {
			if (getInteractionType()[animIndex].usesRawFrames()) {
				int idleSeq = idleFrame;

				if (interactTarget >= 0 && interactTarget != lastTarget) {
					int interactSeq = getInteractionType()[interactTarget].usesRawFrames()
							? routeIndex
							: getInteractionType()[interactTarget].frameIds[routeIndex];
					return def.buildModelFull(interactSeq, idleSeq,
							getInteractionType()[animIndex].interleaveOrder, walkSeqOverride, runSeqOverride,
							turnSeqOverride, animIndex, interactTarget);
				}

				return def.buildModelFull(-1, idleSeq,
						getInteractionType()[animIndex].interleaveOrder, walkSeqOverride, runSeqOverride,
						turnSeqOverride, animIndex, interactTarget);
			}

			int runningSeq = getInteractionType()[animIndex].frameIds[idleFrame];

			int interactSeq = -1;
			if (interactTarget >= 0 && interactTarget != lastTarget
					&& getInteractionType()[interactTarget] != null
					&& getInteractionType()[interactTarget].frameIds != null)
				interactSeq = getInteractionType()[interactTarget].frameIds[routeIndex];

			return def.buildModelFull(interactSeq,
					runningSeq, getInteractionType()[animIndex].interleaveOrder, walkSeqOverride, runSeqOverride,
					turnSeqOverride, animIndex, interactTarget);
		}

		int interactSeq = -1;
		if (interactTarget >= 0)
			if (getInteractionType()[interactTarget].usesRawFrames())
				interactSeq = routeIndex;
			else
				interactSeq = getInteractionType()[interactTarget].frameIds[routeIndex];

		return def.buildModel(-1, interactSeq, null, walkSeqOverride, runSeqOverride, turnSeqOverride,
				interactTarget);
	}

	/**
	 * Returns -1 when there is no definition; otherwise npcId is cast to int.
	 */
	public int getDefId() {
		return def == null ? -1 : (int) def.npcId;
	}

	/**
	 * Returns the string "null", not a null reference, when there is no definition.
	 */
	public String getName() {
		return def == null ? "null" : def.name;
	}

	public int getVarpId() {
		return -1;
	}
	/** A pet: its definition says so. */
	public boolean isPet() {
		return def != null && def.pet;
	}

	/** The player this NPC follows or targets, or null. */
	public Player getOwner() {
		// Only player-encoded targets within the players array count, and the slot itself may
		// still hold null.
		return targetIndex >= 32768 && targetIndex - 32768 < Client.players.length ? Client.players[targetIndex - 32768] : null;
	}

	public boolean isFollowing() {
		return getOwner() != null;
	}

	public boolean isTargetingLocal() {
		// Also requires the local player to exist.
		return targetIndex - 32768 == Client.localPlayerIndex && Client.localPlayer != null;
	}

	/** A follower: an NPC that is no pet and offers no attack, following a player. */
	public boolean isFollower() {
		if (isPet() || !isFollowing()) {
			return false;
		}
		// A missing actions array counts as having no actions, and the case-insensitive match
		// means "attack" also rules the NPC out.
		for (String action : def.actions == null ? new String[0] : def.actions) {
			if ("Attack".equalsIgnoreCase(action)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A pet that targets the local player.
	 */
	public boolean isLocalPet() {
		return isPet() && isTargetingLocal();
	}

	public boolean isLocalFollower() {
		return isFollower() && isTargetingLocal();
	}
}
