/*
 * Runs 19 frames, repeating twice, shrinking from scale 1 to 0 with alpha from .015 toward .05;
 * frameStep is zeroed after the update.
 */
package rs.particle;

import app.loot.Vector3;

class PinkParticle extends Particle
{
	PinkParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(16733393);
		setRepeat(2);
		setStartScale(1);
		setEndScale(0);
        setStartAlpha(.015f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
