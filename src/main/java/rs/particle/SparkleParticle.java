/*
 * Matches GlowParticle setting for setting: 19 frames, repeat 2, scale 1 to 0, alpha from .045,
 * and frameStep zeroed after the update.
 */
package rs.particle;

import app.loot.Vector3;

class SparkleParticle extends Particle
{
	SparkleParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, -1, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(16770688);
		setRepeat(2);
		setStartScale(1.0f);
		setEndScale(0.0f);
        setStartAlpha(.045f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
