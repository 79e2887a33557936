/*
 * Sets up a preset that rises at a steady speed, with no acceleration, giving off four particles a
 * cycle.
 */
package rs.particle;

import app.loot.Vector3;

/** A preset of our own: thin grey-blue vapour. */
class VaporParticle extends Particle
{
	VaporParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, 0, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0xA8B8C8);
		// Repeat 4 is the most per cycle of these presets, so this preset reaches the shared cap
		// soonest.
		setRepeat(4);
		setStartScale(1);
		setEndScale(0);
		setStartAlpha(.025f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
