/*
 * Draws a fixed three-by-three grid of sprites on every update step. Eight cells show a background
 * sprite fetched by a fixed id, and the centre cell shows the sprite chosen by spriteId.
 */
package app.loot.raster.frame.avatar.animation;

import rs.drops.ItemDef;
import rs.raster.Sprite;

public class SpriteAnimation extends Animation {

    protected int spriteId;

    public SpriteAnimation(int spriteId) {
        this.spriteId = spriteId;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void step() {
        // Both sprites are fetched again on every step, so a setSpriteId call shows on the next
        // update. If either lookup returns null, nothing is drawn.
        Sprite texture2 = ItemDef.getSprite(391, 1, 0, 32);
        Sprite texture = ItemDef.getSprite(spriteId, 1, 0, 32);

        // 3x3 grid of the background sprite with this sprite in the centre cell
        if (texture2 != null && texture != null) {
            texture2.drawSprite(15, 15);
            texture2.drawSprite(57, 15);
            texture2.drawSprite(99, 15);

            texture2.drawSprite(15, 57);
            texture.drawSprite(57, 57);
            texture2.drawSprite(99, 57);

            texture2.drawSprite(15, 99);
            texture2.drawSprite(57, 99);
            texture2.drawSprite(99, 99);
        }
    }

    public void setSpriteId(int spriteId) {
        this.spriteId = spriteId;
    }

    public int getSpriteId() {
        return spriteId;
    }
}
