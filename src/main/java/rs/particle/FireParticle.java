/*
 * Uses velocity and acceleration of -2 on y, and ends by setting frameStep to 0x900, which
 * replaces the step updateStepsWithAlpha derived.
 */
package rs.particle;

import app.loot.Vector3;

class FireParticle extends Particle
{
	FireParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -2, 0));
		setAcceleration(new Vector3(0, -2, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(16713728);
		setRepeat(1);
		setStartScale(1.0f);
		setEndScale(0.0f);
        setStartAlpha(.075f);
		updateStepsWithAlpha();
		setFrameStep(0x900);
	}
}
