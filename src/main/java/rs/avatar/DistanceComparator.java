/*
 * Orders animations by their straight-line distance from the client's player position, with the
 * farthest first. Each distance is rounded up to an int before the two are compared.
 */
package rs.avatar;

import java.util.Comparator;

import app.loot.Client;
import app.loot.raster.frame.avatar.animation.Animation;

/**
 * Implements java.util.Comparator by way of comparing two Animations by distance to the player character.
 */

class DistanceComparator
        implements Comparator {
    final GameWorld world;

    DistanceComparator(GameWorld gameWorld) {
        world = gameWorld;
    }

    /**
     * The width and height fields serve as x and y coordinates. For example, with the player at
     * (0,0), animation at (3,4) and animation2 at (1,1), the distances are 5 and sqrt 2, which
     * round up to 5 and 2. compareTo(2,5) is negative, so the farther animation sorts first.
     * Distances that round to the same integer compare as equal.
     */
    public int compareDistance(Animation animation, Animation animation2) {
        int i = animation.getWidth();
        Integer integer = Client.playerX;
        integer = i - integer;
        int j = animation.getHeight();
        Integer integer1 = Client.playerY;
        integer1 = j - integer1;
        int k = animation2.getWidth();
        Integer integer2 = Client.playerX;
        integer2 = k - integer2;
        int l = animation2.getHeight();

        Integer integer3 = Client.playerY;
        integer3 = l - integer3;

        double dou = Math.sqrt(integer.intValue() * integer.intValue()
                + integer1.intValue() * integer1.intValue());

        Integer integer4 = (int) (Math.ceil(dou));


        double dou2 = Math.sqrt(integer2.intValue() * integer2.intValue()
                + integer3.intValue() * integer3.intValue());

        Integer integer5 = (int) (Math.ceil(dou2));

        // Farthest first
        return integer5.compareTo(integer4);
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments must be Animations, or the casts throw ClassCastException.
        return compareDistance((Animation) obj, (Animation) obj2);
    }


}
