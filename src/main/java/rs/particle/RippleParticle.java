/*
 * Sets up a preset that rises, gives off two particles a cycle and starts at a faint alpha.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: a cyan ripple. */
class RippleParticle extends Particle
{
	RippleParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0x40E0E0);
		setRepeat(2);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.025f);
		updateStepsWithAlpha();
		// A frame step of 0 keeps each particle's colour fixed for its whole life.
		setFrameStep(0);
	}
}
