/*
 * Holds one floating drop line: its total amount, the skill ids merged into it, and its position
 * and alpha. Each update fades it in, then fades it out as it drifts down. PopupManager lays out,
 * draws and removes these popups.
 */
package rs.l.f.xpdrop;

import java.util.ArrayList;
import java.util.List;

import rs.frame.FrameRenderer;

public class FloatingPopup {

	public static final double FADE_RATE = 1.05;
	public static final double DRIFT_RATE = 1.25;
	public int amount;

	public boolean fadingIn;
	public int y, x, offset, alpha;
	public List<Integer> contributors;
	private final int type;
	public boolean hidden;
	public int height;

	public FloatingPopup(int amount, int type) {
		this.amount = amount;
		this.fadingIn = true;
		// A type of -1 leaves contributors null, which blocks merging and skill icons. Any other
		// negative type gets an empty list.
		if (type != -1) {
			contributors = new ArrayList<>();
		}
		if (type >= 0) {
			contributors.add(type);
		}
		this.type = type;
		this.height = 15;
	}

	public void update() {
		if (FrameRenderer.isDialogOpen())
			return;

		if (this.fadingIn) {

			// Fade in
			alpha = (int) (alpha + (255 / 10) * 1.05);

			// Done fading in
			if (alpha >= 255) {
				alpha = 255;
				fadingIn = false;
			}

		} else {

			// Normal fading
			alpha = (int) (255 - (y) * FADE_RATE + offset);

		}

		// Limit range
		if (alpha < 0)
			alpha = 0;
		if (alpha > 255)
			alpha = 255;

		y += DRIFT_RATE;
	}

	public boolean isExpired() {
		// This uses the unclamped alpha. With offset 30, the popup expires once y reaches 281.
		return 255 - (y) * FADE_RATE + offset <= -10;
	}

	public boolean isHiddenType() {
		int type = this.type;

		// True for types 0 through 4 and 6; type 5 is excluded.
		return type == 0 || type == 1 || type == 2 || type == 4 || type == 6 || type == 3;
	}
}
