/*
 * Zero acceleration, scale .75 to 0, repeat 4 and alpha from .035; it is the only shown kind that
 * turns looping on.
 */
package rs.particle;

import app.loot.Vector3;

class ScorchParticle extends Particle
{
	ScorchParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, 0, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(16712192);
		setRepeat(4);
		setStartScale(.75f);
		setEndScale(.0f);
        setStartAlpha(.035f);
		updateStepsWithAlpha();
		setFrameStep(0);
		setLooping(true);
	}
}
