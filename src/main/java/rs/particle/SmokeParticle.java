/*
 * Uses zero acceleration against a velocity of -1 on y, repeats 4 times, and starts alpha at .055,
 * so alphaStep = (.05 - .055) / 19 ≈ -.00026.
 */
package rs.particle;

import app.loot.Vector3;

class SmokeParticle extends Particle
{
	SmokeParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, -1, 0));
		setAcceleration(new Vector3(0, 0, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(19);
		setStartFrame(10354584);
		setRepeat(4);
		setStartScale(1);
		setEndScale(0);
        setStartAlpha(.055f);
		updateStepsWithAlpha();
		setFrameStep(0);
	}
}
