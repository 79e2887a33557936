/*
 * Starts at scale .75 and alpha .15 and plays once; the step update derives scale and alpha rates,
 * then frameStep is overwritten with 0.
 */
package rs.particle;

import app.loot.Vector3;

class OrangeParticle extends Particle
{
	OrangeParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(16743191);
		setRepeat(1);
		setStartScale(.75f);
		setEndScale(.0f);
        setStartAlpha(.15f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
