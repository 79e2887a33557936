/*
 * Sets up a short-lived preset that rises fast with strong acceleration and gives off one particle
 * a cycle.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: a bright white-yellow flash. */
class FlareParticle extends Particle
{
	FlareParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -2, 0));
		setAcceleration(new Vector3(0, -2, 0));
		setOrigin(new Vector3(0, 0, 0));
		// 15 frames give a shorter life than the 19 used by most presets.
		setFrames(15);
		setStartFrame(0xFFF7C0);
		setRepeat(1);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.075f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
