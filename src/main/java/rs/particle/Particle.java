/*
 * Holds one particle kind's settings, such as motion vectors, lifetime in frames, repeat count and
 * start and end values for scale, frame and alpha, plus per-frame steps derived from them.
 * Subclass constructors fill fields through setters, then call updateStepsWithAlpha or updateSteps
 * to set each step to (end - start) / frames. Setters never recompute steps, so a later change
 * needs another update, and a step set afterwards replaces the derived one. The static types array
 * builds one instance of each kind at class initialization.
 */
package rs.particle;

import java.util.Random;

import app.loot.FixedMotion;
import app.loot.ParticleMotion;
import app.loot.Vector3;
import rs.raster.Sprite;

public class Particle
{
	/**
	 * Built in this order during class initialization, while shown subclasses read nextIndex into
	 * their delay, so reordering entries changes delays.
	 */
	public static Particle[] types = new Particle[]
	{
			new SmokeParticle(), new FireParticle(), new SootParticle(),
			new HaloParticle(), new DustParticle(), new FlareParticle(), new VaporParticle(), new AuraParticle(), new PulseParticle(),
			new SparkParticle(), new WhiteSmokeParticle(), new EmberParticle(),
			new CinderParticle(), new SnowflakeParticle(), new FrostParticle(), new IceParticle(), new GlowParticle(),
			new StarParticle(), new SoftSmokeParticle(), new ShadeParticle(), new MistParticle(), new BlackParticle(),
			new SteamParticle(), new BlueParticle(), new OrangeParticle(), new PinkParticle(), new ScorchParticle(),
			new LavaParticle(), new SparkleParticle(), new TrailParticle(), new BurstParticle(), new RippleParticle(),
	};
	public static final Random random = new Random(System.currentTimeMillis());
	/**
	 * Has no initializer and starts at 0; each shown subclass constructor stores it as its delay
	 * and then increments it.
	 */
	public static int nextIndex;
	/**
	 * Static, so setMaxParticles, though an instance method, changes this one limit for every
	 * particle.
	 */
	private static int maxParticles = 10000;
	private int group;
	private Sprite texture;
	private Vector3 origin;
	private int delay;
	private Vector3 deltaVelocity;
	private int frameStep;
	private float scaleStep;
	private float alphaStep;
	private float startScale = 1;
	private float endScale = 1;
	/**
	 * With startFrame and endFrame both left at -1, as SparkParticle does, frameStep is (-1 - -1)
	 * / frames = 0.
	 */
	private int startFrame = -1;
	private int endFrame = -1;
	private Vector3 velocity = Vector3.ZERO;
	private Vector3 acceleration = Vector3.ZERO;
	private int frames = 1;
	private int repeat = 1;
	private boolean looping = false;
	private float startAlpha = 1;
	/**
	 * Used when only startAlpha is set: .015 over 19 frames gives alphaStep = (.05 - .015) / 19 ≈
	 * .0018 per frame.
	 */
	private float endAlpha = .05f;
	private ParticleMotion motion = new FixedMotion(Vector3.ZERO);
	
	public static int getMaxParticles()
	{
		return maxParticles;
	}
	
	/**
	 * Inclusive range: for -1 and 1, Math.random() * 3 lies in [0, 3), truncates to 0, 1 or 2,
	 * then shifts to -1, 0 or 1.
	 */
	public int randomBetween(int min, int max)
	{
		return ((int) (Math.random() * (max - min + 1))) + min;
	}

	public Vector3 getOrigin()
	{
		return origin;
	}

	public void setStartAlpha(float startAlpha)
	{
		this.startAlpha = startAlpha;
	}

	public void setGroup(int group)
	{
		this.group = group;
	}

	public void setMotion(ParticleMotion motion)
	{
		this.motion = motion;
	}

	public void setOrigin(Vector3 origin)
	{
		this.origin = origin;
	}

	public void setTexture(Sprite texture)
	{
		this.texture = texture;
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public int getGroup()
	{
		return group;
	}

	public void setEndAlpha(float endAlpha)
	{
		this.endAlpha = endAlpha;
	}

	public void setRepeat(int repeat)
	{
		this.repeat = repeat;
	}

	public void setVelocity(Vector3 velocity)
	{
		this.velocity = velocity;
	}

	public float getStartAlpha()
	{
		return startAlpha;
	}

	public void setAlphaStep(float alphaStep)
	{
		this.alphaStep = alphaStep;
	}

	public void setMaxParticles(int maxParticles)
	{
		Particle.maxParticles = maxParticles;
	}

	public void setAcceleration(Vector3 acceleration)
	{
		this.acceleration = acceleration;
	}

	public float getEndAlpha()
	{
		return endAlpha;
	}

	public void setStartScale(float startScale)
	{
		this.startScale = startScale;
	}

	public void setStartFrame(int startFrame)
	{
		this.startFrame = startFrame;
	}

	public void setDeltaVelocity(Vector3 deltaVelocity)
	{
		this.deltaVelocity = deltaVelocity;
	}

	public float getAlphaStep()
	{
		return alphaStep;
	}

	public void setEndScale(float endScale)
	{
		this.endScale = endScale;
	}

	public void setEndFrame(int endFrame)
	{
		this.endFrame = endFrame;
	}
	
	/**
	 * Builds a new vector, leaving velocity unchanged: x and z each gain -1, 0 or 1 at random, y
	 * gains 0 or 1.
	 */
	public Vector3 jitteredVelocity(int amount)
	{
		return new Vector3(velocity.getX() + randomBetween(-1, 1), velocity.getY() + randomBetween(0, 1), velocity.getZ() + randomBetween(-1, 1));
	}
	
	public Sprite getTexture()
	{
		return texture;
	}

	public void setScaleStep(float scaleStep)
	{
		this.scaleStep = scaleStep;
	}
	
	public ParticleMotion getMotion()
	{
		return motion;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}

	public int getRepeat()
	{
		return repeat;
	}

	public void setFrames(int frames)
	{
		this.frames = frames;
	}

	public void setFrameStep(int frameStep)
	{
		this.frameStep = frameStep;
	}

	public float getStartScale()
	{
		return startScale;
	}

	public float getEndScale()
	{
		return endScale;
	}

	public int getStartFrame()
	{
		return startFrame;
	}

	public int getEndFrame()
	{
		return endFrame;
	}

	public Vector3 getVelocity()
	{
		return velocity;
	}

	public Vector3 getAcceleration()
	{
		return acceleration;
	}

	public boolean isLooping()
	{
		return looping;
	}

	public int getFrames()
	{
		return frames;
	}

	public float getScaleStep()
	{
		return scaleStep;
	}

	public Vector3 getDeltaVelocity()
	{
		return deltaVelocity;
	}

	public int getFrameStep()
	{
		return frameStep;
	}

	// Per-frame steps; a particle without starting velocity gets no velocity change
	public void updateStepsWithAlpha()
	{
		// frames must be nonzero: zero makes this float division infinite or NaN and the int
		// division below throw ArithmeticException.
		scaleStep = (endScale - startScale)/(frames*1f);
		// Integer division truncates toward zero, e.g. (-1 - 65535) / 19 = -3449.
		frameStep = (endFrame - startFrame)/frames;
		deltaVelocity = (velocity.getX() == 0 && velocity.getY() == 0
				&& velocity.getZ() == 0 ? new Vector3(0, 0, 0) : acceleration.subtract(velocity).divide(frames));
		alphaStep = (endAlpha - startAlpha) / frames;
	}
	
	/**
	 * Leaves alphaStep as it was and computes deltaVelocity even when velocity is zero.
	 */
	public void updateSteps()
	{
		scaleStep = (endScale - startScale)/(frames*1f);
		frameStep = (endFrame - startFrame)/frames;
		deltaVelocity = acceleration.subtract(velocity).divide(frames);
	}

	public int getDelay()
	{
		return delay;
	}
}
