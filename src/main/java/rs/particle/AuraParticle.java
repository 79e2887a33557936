/*
 * Sets up a particle preset that rises and gives off two particles a cycle once its delay is over.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: a violet glow. */
class AuraParticle extends Particle
{
	AuraParticle()
	{
		// Takes the current nextIndex as its delay and advances it, so a preset made later waits
		// more cycles.
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0xB278D0);
		setRepeat(2);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.045f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
