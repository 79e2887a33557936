/*
 * Tells removeIf which animation is the owning Avatar's left worn item, comparing with equals
 * against that item.
 */
package rs.avatar;

import java.util.function.Predicate;

import app.loot.raster.frame.avatar.animation.Animation;

/**
 * Implements java.util.function.Predicate, for use in removing the left-hand side wearables.
 */

class AvatarItemFilter
        implements Predicate {

    AvatarItemFilter(Avatar avatar) {
        owner = avatar;
    }

    /**
     * owner.leftItem must not be null here; Avatar.clearItems checks this before it uses the
     * filter.
     */
    public boolean test(Animation animation) {
        return owner.leftItem.equals(animation);
    }

    @Override
    public boolean test(Object obj) {
        return test((Animation) obj);
    }

    final Avatar owner;
}
