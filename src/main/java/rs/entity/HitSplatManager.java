/*
 * Keeps up to four active hit splats in fixed slots, plus a short queue for splats that arrive
 * while every slot is busy. addHitSplat fills the first empty or expired slot and restarts its
 * lift, its fade and a 70-cycle lifetime. removeExpired retries each queued splat through
 * addHitSplat with the current loopCycle and removes the ones that find a slot. Mob forwards hits
 * to addHitSplat and calls removeExpired through tickHitDelay.
 */
package rs.entity;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loot.Client;
import rs.table.Config;

public class HitSplatManager {

    CopyOnWriteArrayList<HitSplat> hitSplats = new CopyOnWriteArrayList<>();

    HitSplat[] slots = new HitSplat[4];
    int slotCount = 4;

    public final void removeExpired() {
        for (int i = 0; i < this.hitSplats.size(); i++) {
            HitSplat data = this.hitSplats.get(i);

            if (addHitSplat(data.getType(), data.getAmount(), Client.loopCycle, data.getIconIndex(), false)) {
                this.hitSplats.remove(data);
            }
        }
    }

    public boolean isSlotActive(int slot) {
        if (slots[slot] == null) {
            return false;
        }
        return slots[slot].getExpiry() > Client.loopCycle;
    }

    public boolean addHitSplat(int type, int amount, int cycleNum, int hpIconIndex, boolean enqueue) {
        // The queue keeps the amount as given, since removeExpired adds it again through here.
        final int given = amount;
        boolean skull = (type == 3 && amount == HitSplat.ICON_ID_3);
        boolean prayer = (type == 6 && amount == HitSplat.ICON_ID_6);
        boolean iconShown = skull || prayer;

        // With tenXHits on, a positive amount that is not a special label is multiplied by 10, and
        // for types other than 2 and 3 it also gets 0 to 8 added at random. For example, 12
        // becomes 120 to 128.
        amount *= (Config.tenXHits && amount > 0 && !iconShown ? 10 : 1);

        if (Config.tenXHits && amount > 0 && !iconShown && type != 3 && type != 2)
            amount += new Random().nextInt(9);

        for (int slot = 0; slot < 4; ++slot) {
            HitSplat s = this.slots[slot];
            // A slot is free once its expiry is at or before cycleNum. An existing HitSplat in the
            // slot is updated in place rather than replaced.
            if (s == null || s.getExpiry() <= cycleNum) {
                if (this.slots[slot] == null) {
                    this.slots[slot] = new HitSplat(type, amount, hpIconIndex);
                } else {
                    this.slots[slot].setAmount(amount);
                    this.slots[slot].setIconIndex(hpIconIndex);
                    this.slots[slot].setType(type);
                }
                this.slots[slot].setOffsetX(0);
                this.slots[slot].setFill(230);
                this.slots[slot].setExpiry(cycleNum + 70);
                return true;
            }
        }

        // A splat that finds no slot joins the queue only when enqueue is true. If more than four
        // are already queued, the newest is dropped first, so the queue holds at most five after
        // the add.
        if (enqueue) {
            if (hitSplats.size() > 4) {
                hitSplats.remove(hitSplats.size() - 1);
            }
            hitSplats.add(new HitSplat(type, given, hpIconIndex));
        }
        return false;
    }

    public CopyOnWriteArrayList<HitSplat> getHitSplats() {
        return hitSplats;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    public HitSplat[] getSlots() {
        return slots;
    }


}
