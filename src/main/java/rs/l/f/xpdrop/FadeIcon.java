/*
 * Animates a block or hit icon that fades in over successive update calls, then fades out as it
 * drifts down one pixel per call. Updates pause while a dialog is open.
 */
package rs.l.f.xpdrop;

import rs.raster.PopupImages;
import rs.raster.Sprite;
import rs.frame.FrameRenderer;

public class FadeIcon {
	public static final double DECAY_RATE = 1.05;
	public static final double DRIFT_RATE = 1.25;

	public int y;
	public int x;
	public boolean hidden;

	public int offset;
	public int alpha;
	public boolean fadingIn;
	public boolean locked;
	public Sprite icon;
	public int type;

	public FadeIcon(int type, int offset) {
		this.type = type;
		this.offset = offset;
		this.fadingIn = true;
		this.alpha = 0;
		this.icon = type == 0 ? PopupImages.blockDrop : PopupImages.hitDrop;
	}

	public void update() {
		if (FrameRenderer.isDialogOpen())
			return;

		if (this.fadingIn) {
			// Fade in
			alpha = (int) (alpha + ((255 / 16) * 1.05));

			// Done fading in
			if (alpha >= 255) {
				alpha = 255;
				fadingIn = false;
			}
		} else {
			// Once faded in, alpha depends only on y. For example, y = 100 gives 255 - 105 = 150.
			alpha = (int) (255 - ((y) * DECAY_RATE));
		}

		// Limit range
		if (alpha < 0)
			alpha = 0;

		// The compound assignment casts back to int, so y grows by exactly 1 per update.
		y += DRIFT_RATE;
	}

}
