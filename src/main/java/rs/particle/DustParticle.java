/*
 * Sets up a preset whose particles move downward, three per cycle, with no acceleration.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: brown dust that settles. */
class DustParticle extends Particle
{
	DustParticle()
	{
		setDelay(nextIndex++);
		// Positive y moves down, because up is negative y, so the dust sinks instead of rising.
		setVelocity(new Vector3(0, 1, 0));
		setAcceleration(new Vector3(0, 0, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0x8B6F47);
		setRepeat(3);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.025f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
