/*
 * Animates one equipment slot per player: while a player wears the item whose equipment value is
 * offset + 512, advanceCycle steps that player's frame index through frames at most once per 500
 * ms and rebuilds appearanceHash with the current frame substituted. remapAnimation swaps the
 * stored value for the current frame's value. Frame indexes and last step times are kept per
 * player name in two maps, so players with equal names share one cycle.
 */
package rs.entity;

import java.util.HashMap;
import java.util.Map;

public class CycleTimer {

    private int slot;
    private int offset;
    private int[] frames;
    /**
     * Both maps start empty; a missing name reads as frame 0 and last tick 0.
     */
    private final Map<String, Long> lastTicks;
    private final Map<String, Integer> frameIndexes;

    public CycleTimer(int slot, int offset, int[] frames) {
        this.slot = slot;
        this.offset = offset;
        this.frames = frames;
        this.lastTicks = new HashMap<>();
        this.frameIndexes = new HashMap<>();
    }

    public int getSlot() {
        return slot;
    }

    public int remapAnimation(Player player, int slotIndex, int value) {
        // Returns frames[index] + 512 for the matching slot and value; any other value passes
        // through. A player seen for the first time is recorded at frame 0.
        if (this.slot == slotIndex && value == this.offset + 512) {
            int frameIndex;
            if (this.frameIndexes.get(player.name) == null) {
                frameIndex = 0;
                this.frameIndexes.put(player.name, 0);
            } else {
                frameIndex = this.frameIndexes.get(player.name);
            }
            return this.frames[frameIndex] + 512;
        }
        return value;
    }

    public boolean advanceCycle(Player player) {
        if (player.equipment[this.slot] == this.offset + 512) {
            long lastTick;
            if (this.lastTicks.get(player.name) == null) {
                this.lastTicks.put(player.name, 0L);
                lastTick = 0L;
            } else {
                lastTick = this.lastTicks.get(player.name);
            }
            int frameIndex;
            if (this.frameIndexes.get(player.name) == null) {
                this.frameIndexes.put(player.name, 0);
                frameIndex = 0;
            } else {
                frameIndex = this.frameIndexes.get(player.name);
            }
            // Because the first last tick is 0, the first call for a new player steps at once,
            // from frame 0 to 1. With three frames the index then runs 2, 0, 1.
            if (System.currentTimeMillis() - lastTick >= 500L) {
                frameIndex++;
                if (frameIndex >= this.frames.length) {
                    frameIndex = 0;
                }
                // The hash packs 12 slots at 4 bits each, adding value - 256 for values of at
                // least 256, with this slot's value replaced by the current frame's.
                player.appearanceHash = 0L;
                for (int i = 0; i < 12; i++) {
                    int itemValue = player.equipment[i];
                    if (i == this.slot && itemValue == this.offset + 512) {
                        itemValue = this.frames[frameIndex] + 512;
                    }
                    player.appearanceHash <<= 4;
                    if (itemValue >= 256) {
                        player.appearanceHash += itemValue - 256;
                    }
                }
                // Slots 0 and 1 add further bits of their own value, shifted right by 4 and by 8,
                // on top of the packed fields.
                if (player.equipment[0] >= 256) {
                    int value = player.equipment[0];
                    if (this.slot == 0 && value == this.offset + 512) {
                        value = this.frames[frameIndex] + 512;
                    }
                    player.appearanceHash += value - 256 >> 4;
                }
                if (player.equipment[1] >= 256) {
                    int value = player.equipment[1];
                    if (this.slot == 1 && value == this.offset + 512) {
                        value = this.frames[frameIndex] + 512;
                    }
                    player.appearanceHash += value - 256 >> 8;
                }
                // Then five body colours at 3 bits each, and gender in the final bit.
                for (int colorIndex = 0; colorIndex < 5; colorIndex++) {
                    player.appearanceHash <<= 3;
                    player.appearanceHash += player.bodyColors[colorIndex];
                }
                player.appearanceHash <<= 1;
                player.appearanceHash += player.gender;
                // Time and index are stored only when a step happened; true tells the caller the
                // appearance changed.
                this.lastTicks.put(player.name, System.currentTimeMillis());
                this.frameIndexes.put(player.name, frameIndex);
                return true;
            }
            return false;
        }
        return false;
    }
}
