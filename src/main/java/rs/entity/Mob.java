/*
 * Movement, targeting and hit splat state shared by moving characters. A path is stored newest
 * first in pathXs, pathYs and stepHistory. The enqueue methods push tiles onto the front, walk
 * moves worldX and worldY toward the entry at stepCount - 1 and then drops it, and resetPath
 * clears the count. targetIndex is -1 for no target, below 32768 for an NPC slot, and otherwise a
 * player slot plus 32768. getInteractionType picks which ActionType table animIndex and
 * interactTarget index into.
 */
package rs.entity;

import app.loot.Client;
import rs.drops.ActionType;
import rs.drops.NpcDefinition;
import rs.entity.route.RouteCache;
import rs.gui.Launcher;
import rs.runelite.Point2;
import rs.runelite.api.Position;

import rx.awt.Polygon;

public class Mob extends Actor {
    public int seqC;
    public int seqB;
    public int seqA;

	/**
	 * Creates the RouteCache on first use and returns the same one after that.
	 */
	public RouteCache getRouteCache() {
		if (routeCache == null) {
			routeCache = new RouteCache(true);
		}
		return routeCache;
	}

	/**
	 * Converts the newest path tile to local units, 128 per tile plus 64 to reach the tile's
	 * centre, on the client's current plane; tile 10 gives 1344.
	 */
	public Position getWorldPoint() {
		return Position.fromLocal((pathXs[0] << 7) + 64, (pathYs[0] << 7) + 64, Client.plane);
	}

	public int getIdleAnim() {
		return idleAnim;
	}

	public Polygon getPolygon(int height) {
		return Launcher.getInstance().getGameView().getTilePolygon(new Point2(worldX, worldY), height);
	}

	public boolean isFixed = false;
	public String name;
	public int level;

	public int lastFaceSeq = -1;

	public byte widthTiles;
	public byte heightTiles;
	public byte renderPriority;
	public byte scale;
	
	/**
	 * The -1 marker the constructor gives targetIndex for no target.
	 */
	public final int invalidIndex = -1;
	public int pathStepIndex;
	private RouteCache routeCache;
	/**
	 * Path tiles, newest at index 0 and oldest in use at stepCount - 1; stepHistory marks which
	 * steps were run.
	 */
	public final int[] pathXs = new int[10];
	public final int[] pathYs = new int[10];
	public final boolean[] stepHistory;
	public int turnAnim;
	public int walkAnim;
	public int runAnim;
	public int idleFrame;
	public int runningFrame;

	public int turnLeftFrame;

	public int turnRightFrame;
	public int minHeight;
	public int currentHeight;
	public boolean isInteracting;
	public int tileRadius;
	public int heightOffset;
	public int interactTarget;
	public int targetIndex = -1;
	public int turnSpeed = 32;
	public int lastTargetIndex = -1;
	public int combatLevel;
	public int lastTarget = -1;
	public int lastTarget2 = -1;
	public int animIndex;
	public int lockState;
	public int skinSeq;
	public int hitDelay;
	public HitSplatManager hitSplatManager;
	public int maxHealth;
	public int runningFrame2;
	public int turnLeftFrame2;
	public int idleAnimRun;
	public int turnRightFrame2;
	public int spawnTime;
	public int worldX;
	public int worldY;

	/**
	 * A tile within 8 on both axes of the newest tile is pushed to the front as a walked step. A
	 * tile farther away, or any call with forceReset, clears the path and places the mob directly
	 * on the tile's centre. Tile (100, 50) with tileRadius 1 gives worldX 12864 and worldY 6464.
	 */
	public final void enqueueStep(int stepX, int stepY, boolean forceReset) {
		// An animation flagged resetOnMove is cancelled by any new step.
		if (animIndex != -1 && getInteractionType()[animIndex].resetOnMove == 1) {
			animIndex = -1;
		}

		if (!forceReset) {
			int dx = stepX - this.pathXs[0];
			int dy = stepY - this.pathYs[0];
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				// stepCount stops at 9 while the shift still starts from index 9, so once the path
				// is full the oldest queued tile is lost.
				if (this.stepCount < 9) {
					this.stepCount++;
				}

				for (int i = this.stepCount; i > 0; --i) {
					this.pathXs[i] = this.pathXs[i - 1];
					this.pathYs[i] = this.pathYs[i - 1];
					this.stepHistory[i] = this.stepHistory[i - 1];
				}

				this.pathXs[0] = stepX;
				this.pathYs[0] = stepY;
				this.stepHistory[0] = false;
				return;
			}
		}

		this.stepCount = 0;
		this.actionTick = 0;
		this.pathStepIndex = 0;
		this.pathXs[0] = stepX;
		this.pathYs[0] = stepY;
		// tileRadius * 64 centres the mob on its footprint: radius 1 adds 64, radius 2 adds 128.
		this.worldX = this.pathXs[0] * 128 + this.tileRadius * 64;
		this.worldY = this.pathYs[0] * 128 + this.tileRadius * 64;
	}

	/**
	 * Directions 0 to 7 step from the newest tile by (-1,+1), (0,+1), (+1,+1), (-1,0), (+1,0),
	 * (-1,-1), (0,-1) and (+1,-1); any other value pushes the newest tile again. Unlike
	 * enqueueStep there is no distance check, and running makes walk cover the step at 8 units a
	 * cycle.
	 */
	public final void enqueueDirectional(boolean running, int direction) {
		int dest1 = this.pathXs[0];
		int dest2 = this.pathYs[0];
		if (direction == 0) {
			--dest1;
			++dest2;
		}
		if (direction == 1) {
			++dest2;
		}
		if (direction == 2) {
			++dest1;
			++dest2;
		}
		if (direction == 3) {
			--dest1;
		}
		if (direction == 4) {
			++dest1;
		}
		if (direction == 5) {
			--dest1;
			--dest2;
		}

		if (direction == 6) {
			--dest2;
		}
		if (direction == 7) {
			++dest1;
			--dest2;
		}

		if (this.animIndex != -1 && getInteractionType()[this.animIndex].resetOnMove == 1) {
			this.animIndex = -1;
		}
		if (this.stepCount < 9) {
			++this.stepCount;
		}
		for (int index = this.stepCount; index > 0; --index) {
			this.pathXs[index] = this.pathXs[index - 1];
			this.pathYs[index] = this.pathYs[index - 1];
			this.stepHistory[index] = this.stepHistory[index - 1];
		}

		this.pathXs[0] = dest1;
		this.pathYs[0] = dest2;
		this.stepHistory[0] = running;
	}

	/**
	 * NPCs always queue a hit that finds no free slot; other mobs do so only when enqueue is true.
	 */
	public final boolean addHitSplat(int type, int damage, int cycleNum, int hpIconIndex, boolean enqueue) {
		return this.hitSplatManager.addHitSplat(type, damage, cycleNum, hpIconIndex,
				this instanceof Npc || enqueue);
	}

	/**
	 * Mobs that are not NPCs, and NPCs with no model id array, get the default table. If the array
	 * is non-empty, NPCs in NpcDefinition.listedNpcIds get listedSequences, and NPCs matched by
	 * the first model id or the npcId lists below keep the default. Every other NPC, including one
	 * with an empty model id array, gets fallbackSequences.
	 */
	public final ActionType[] getInteractionType() {
		if (this instanceof Npc) {
			Npc npc = (Npc) this;
			if (npc.def.modelIds == null) {
				return ActionType.sequences;
			}
			boolean keepsDefault = false;
			if (npc.def.modelIds.length > 0) {
				boolean flagged = npc.def.modelIds[0] == 215
						|| npc.def.npcId == 193L
						|| npc.def.npcId == 2776L
						|| npc.def.npcId == 1596L
						|| npc.def.npcId == 2333L
						|| npc.def.npcId == 553L
						|| npc.def.npcId == 2732L
						|| npc.def.npcId == 886L
						|| npc.def.npcId == 550L
						|| npc.def.npcId == 20L
						|| npc.def.npcId == 2234L
						|| npc.def.npcId == 1715L
						|| npc.def.npcId == 9L
						|| npc.def.npcId == 7L
						|| npc.def.npcId == 21L;
				boolean forced = npc.def.npcId == 373L
						|| npc.def.npcId == 5038L
						|| npc.def.npcId == 4375L
						|| npc.def.npcId == 6183L;
				// Listed NPCs use their own table
				for (int id : NpcDefinition.listedNpcIds) {
					if (id == npc.def.npcId) {
						return ActionType.listedSequences;
					}
				}
				keepsDefault = forced || flagged;
			}
			// Any other NPC uses the fallback table
			if (!keepsDefault) {
				return ActionType.fallbackSequences;
			}
		}
		return ActionType.sequences;
	}

	/**
	 * One game cycle of walking: worldX/worldY move toward the oldest queued tile, 4 units a cycle
	 * (8 when the step was run), and the tile leaves the path once reached.
	 */
	public final void walk() {
		if (stepCount == 0) {
			return;
		}
		// Each axis is clamped on its own: a 10-unit gap at walking speed closes in moves of 4, 4
		// and then 2.
		int speed = stepHistory[stepCount - 1] ? 8 : 4;
		int toX = pathXs[stepCount - 1] * 128 + tileRadius * 64;
		int toY = pathYs[stepCount - 1] * 128 + tileRadius * 64;
		worldX += Math.max(-speed, Math.min(speed, toX - worldX));
		worldY += Math.max(-speed, Math.min(speed, toY - worldY));
		if (worldX == toX && worldY == toY) {
			stepCount--;
		}
	}

	/**
	 * Only the counters are cleared; pathXs[0] and pathYs[0] stay, so getWorldPoint still reports
	 * that tile.
	 */
	public final void resetPath() {
		this.stepCount = 0;
		this.actionTick = 0;
	}

	/**
	 * Gives queued hit splats another chance at slots that may have expired.
	 */
	public final void tickHitDelay() {
		this.hitSplatManager.removeExpired();
	}

	/**
	 * Target indices below 32768 are NPC slots and the rest are player slots offset by 32768. An
	 * NPC target is followed to that NPC's own target, at most once per NPC slot, so NPCs that
	 * target each other end the search.
	 */
	public Player getAttachedModel() {
		Mob mob = this;
		for (int hops = Launcher.getInstance().getClient().npcs.length; hops >= 0; hops--) {
			// Because updateInstead is only true when attachedModel is, the chain continues only
			// while the current mob is a clickable NPC that has a target.
			if (!((mob.attachedModel() || mob.updateInstead()) && mob.targetIndex != -1)) {
				return null;
			}
			if (mob.targetIndex >= 32768) {
				int targetIndex = mob.targetIndex - 32768;
				return targetIndex < Client.players.length ? Client.players[targetIndex] : null;
			}
			Npc npc = Launcher.getInstance().getClient().npcs[mob.targetIndex];
			// A missing, undefined or non-clickable target NPC ends the chain with null.
			if (npc == null || npc.def == null || !npc.def.clickable) {
				return null;
			}
			mob = npc;
		}
		return null;
	}

	/**
	 * True only for an NPC whose definition is present and clickable.
	 */
	public boolean attachedModel() {
		if (this instanceof Npc) {
			Npc npc = (Npc) this;
			return npc.def != null && npc.def.clickable;
		}
		return false;
	}

	/**
	 * True when a clickable NPC targets another clickable NPC.
	 */
	public boolean updateInstead() {
		if (this.attachedModel()) {
			if (this.targetIndex != -1 && this.targetIndex < 32768) {
				Npc npc = Launcher.getInstance().getClient().npcs[this.targetIndex];
				return npc != null && npc.def != null && npc.def.clickable;
			}
		}
		return false;
	}

	/**
	 * True when a clickable NPC targets the local player's slot.
	 */
	public boolean targetsAttachedModel() {
		if (this.attachedModel()) {
			return this.targetIndex - 32768 == Client.localPlayerIndex;
		}
		return false;
	}

	/**
	 * True when this mob targets a clickable NPC that targets the local player; Npc replaces this
	 * with its own isFollowing.
	 */
	public boolean isFollowing() {
		if (this.updateInstead()
				&& this.targetIndex != -1 && this.targetIndex < 32768) {
			return Launcher.getInstance().getClient().npcs[this.targetIndex].targetsAttachedModel();
		}
		return false;
	}

	public boolean hasDefinition() {
		return false;
	}

	/**
	 * Sets the -1 "none" markers for target and animation indices, a visibility range of 200
	 * (Npc.getModel later replaces it with the model height), a maximum health of 100 and a tile
	 * radius of 1.
	 */
	Mob() {
		this.targetIndex = this.invalidIndex;
		this.pathStepIndex = 0;
		this.turnSpeed = 32;
		this.lastTargetIndex = -1;
		this.visibilityRange = 200;
		this.lastTarget = -1;
		this.lastTarget2 = -1;
		this.hitSplatManager = new HitSplatManager();
		this.interactTarget = -1;
		this.skinSeq = -1;
		this.animIndex = -1;
		this.minHeight = -1000;
		this.maxHealth = 100;
		this.tileRadius = 1;
		this.isInteracting = false;
		this.stepHistory = new boolean[10];
		this.lastFaceSeq = -1;
		this.seqA = -1;
		this.seqB = -1;
		this.seqC = -1;
	}

	/**
	 * Number of queued tiles not yet walked, from 0 to 9.
	 */
	public int stepCount;
	public int routeNode;
	public int animTurn;
	public int animWalk;
	public int actionTick;
	public int animRun;
	public int animIdle;

	public int visibilityRange;

	public int animTurnBack;

	public int animTurnLeft;

	public int animTurnRight;

	public int routeLength;

	public int routeIndex;
	public int idleAnim;
}
