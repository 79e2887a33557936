/*
 * Sets up a short-lived preset that rises faster than most and gives off one particle a cycle.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: a quick orange burst. */
class BurstParticle extends Particle
{
	BurstParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -2, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(15);
		setStartFrame(0xFF9A20);
		// With repeat 1, Emitter adds a single particle per cycle after the delay.
		setRepeat(1);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.075f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
