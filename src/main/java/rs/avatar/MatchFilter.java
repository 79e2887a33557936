/*
 * Predicate over animations that passes those equal to the avatar's rightItem; test just delegates
 * to matches.
 */
package rs.avatar;

import java.util.function.Predicate;

import app.loot.raster.frame.avatar.animation.Animation;

class MatchFilter implements Predicate<Animation>
{
    final Avatar avatar;

    MatchFilter(Avatar avatar)
    {
        this.avatar = avatar;
    }

    public boolean matches(Animation a)
    {
        return avatar.rightItem.equals(a);
    }

    @Override
    public boolean test(Animation a)
    {
        return matches(a);
    }
}
