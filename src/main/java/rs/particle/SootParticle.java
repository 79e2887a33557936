/*
 * Shrinks only to .05, so scaleStep = (.05 - 1) / 19 = -.05 per frame; repeats 3 times and has
 * frameStep forced to 0.
 */
package rs.particle;

import app.loot.Vector3;

class SootParticle extends Particle
{
	SootParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(0x000000);
		setRepeat(3);
		setStartScale(1);
		setEndScale(.05f);
        setStartAlpha(.015f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
