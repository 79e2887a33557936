/*
 * Sets up a preset that rises, gives off one particle a cycle and starts brighter than the others.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: a red beat. */
class PulseParticle extends Particle
{
	PulseParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0xE02030);
		setRepeat(1);
		// Starts at three quarters scale, smaller than the other presets, and shrinks to nothing.
		setStartScale(.75f);
		setEndScale(.0f);
		setStartAlpha(.15f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
