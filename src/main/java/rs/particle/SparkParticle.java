/*
 * Leaves endScale at 1, so scale grows from .2 by (1 - .2) / 15 ≈ .053 per frame; alpha falls from
 * .035 to 0 and a sprite texture is set.
 */
package rs.particle;

import app.loot.Vector3;
import rs.raster.Sprite;

class SparkParticle extends Particle
{
	SparkParticle()
	{
		setDelay(nextIndex++);
		setVelocity(new Vector3(0, 2, 0));
		setAcceleration(new Vector3(0, 2, 0));
		setOrigin(new Vector3(0, 0, 0));
		setFrames(15);
        setStartAlpha(.035f);
		setEndAlpha(0.00f);
		setRepeat(1);
		setStartScale(.2f);
		setTexture(new Sprite("particle 3"));
		updateStepsWithAlpha();
	}
}
