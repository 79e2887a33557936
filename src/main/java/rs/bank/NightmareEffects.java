/*
 * Draws two translucent progress bars and emits spark particles into the shared particle system
 * each frame. The static progress values and style slots are shared state, written by
 * NightmareVarpHandler and read by update(). update() first decides whether this frame is a spark
 * tick, which happens at most once per 25 ms. It then draws the gold bar, then the purple bar
 * starting where gold ends, then a burst over window 60249 when that window is open, and then one
 * burst for each filled style slot.
 */
package rs.bank;

import app.loot.Client;
import rs.ui.Widget;
import rs.overlay2.RenderManager;
import rs.raster.overlay2.effects.particles.Direction;
import rs.raster.overlay2.effects.particles.Particle;
import rs.raster.RasterBase;
import rs.widget.base.PositionedWidget;

public class NightmareEffects extends PositionedWidget {

	/**
	 * Matches the 0..457 clamp in NightmareVarpHandler, because progress values are used directly
	 * as bar widths in pixels.
	 */
	public static final int MAX_PROGRESS = 457;

	public static int goldProgress = 0;
	public static int purpleProgress = 0;

	/**
	 * Slots 0, 1 and 2 map to vertical offsets 111, 210 and 300 in update().
	 */
	public static SparkStyle[] styleSlots = new SparkStyle[] {SparkStyle.GOLD_SLOW, null, null};

	private long lastTickTime = 0;
	private boolean tickDue = false;

	private int widgetMissing = 0;


	private int unusedA = 0;
	private int unusedB = 0;
	private int unusedC = 0;

    public static final int SPARK_DRIFT = 15;

	/**
	 * The 13-pixel-tall bar is drawn at alpha 125 on every frame, but sparks are added only on
	 * tick frames.
	 */
	private void spawnSparks(int xOffset, int color, int elementWidth) {
		RasterBase.drawRectAlpha(xOffset, offsetY + 1, elementWidth, 13, color, 125);
		if(tickDue) {
			spawnSparkBurst(xOffset, offsetY, elementWidth, SPARK_DRIFT, 3, color, color);
		}
	}

	private void spawnSparkBurst(int xOffset, int yOffset, int elementWidth, int elementHeight, int complexity, int primaryColor, int secondaryColor) {
		if(complexity <= 1) {
			if(Client.random(3) == 0) {
				return;
			}
		}
		// Spark count is complexity minus one, clamped to 1..4. For example, complexity 1 gives 1
		// spark, but two times in three, depending on Client.random(3), it returns before
		// spawning; complexity 3 gives 2 sparks, and 6 or more gives 4.
		int sparks = Math.max(Math.min(complexity-1, 4), 1);
		for(int s = 0; s < sparks; s++) {
			int startingX = Client.random(xOffset, xOffset + elementWidth);
			int startingY = Client.random(yOffset, yOffset + elementHeight);
			int primaryColorChance = 6;
			// The secondary colour is used only when Client.random(6) returns 0.
			Particle sparks1 = createSpark(startingX, startingY, Client.random(primaryColorChance) == 0 ? secondaryColor : primaryColor);
			double drift = -.075;
			// At complexity 3 or more, odd-indexed sparks drift right and the rest drift left, so
			// a burst spreads both ways.
			if(complexity >= 3 && s % 2 != 0) {
				drift = .075;
			}
			sparks1.setVelocityX(drift);
			RenderManager.getInstance().getParticleSystem().add(sparks1);
		}
	}

	private Particle createSpark(int x, int y, int color) {
		Particle s = new Particle(x, y, color);
		s.setDirection(Direction.RIGHT);
		s.setSpeed(Client.random(25) + 1);
		s.setSize(3, 3);
		s.setMode(1);
		s.setLifetime(Client.random(3) * 100 + 250);
		return s;
	}

	@Override
	public void update() {
		long time = System.currentTimeMillis();
		// tickDue stays true for just one frame once more than 25 ms have passed, so the rate of
		// spark spawning does not depend on frame rate.
		if(time - lastTickTime > 25) {
			tickDue = true;
			lastTickTime = System.currentTimeMillis();
		} else {
			tickDue = false;
		}
		if(goldProgress > 0) {
			spawnSparks(offsetX, 0xfff700, goldProgress);
		}
		// Purple covers only the part beyond gold. With gold 100 and purple 250, it starts at
		// offsetX+100 and is 150 wide; if purple is at or below gold, nothing is drawn.
		if(purpleProgress - goldProgress > 0) {
			spawnSparks(offsetX + goldProgress, 9109758, purpleProgress - goldProgress);
		}
		Widget inner = Widget.interfaceCache[60249];
		if(Client.openInterfaceId == 60249) {
			if(tickDue) {
				spawnSparkBurst(inner.x + 5, inner.y + 5, inner.width - 5, inner.height - 5, 1, 0xfff700,0xfff700);
			}
		} else {
			widgetMissing = 1;
		}
		Widget timerContainer = Widget.interfaceCache[60251];
		if(tickDue) {
			for(int u = 0; u < styleSlots.length; u++) {
				SparkStyle s = styleSlots[u];
				if(s != null) {
					// Slot 0 uses offset 111, slot 1 uses 210 and slot 2 uses 300, each shifted by
					// offsetY-375.
					int offset = u == 1 ? 210 : 111;
					if(u == 2)
						offset = 300;
					spawnSparkBurst(offsetX + 335, offset + (offsetY - 375), s.spreadX, s.spreadY, s.count, s.color, s.fadeColor);
				}
			}
		}


	}

	public enum SparkStyle {
		GOLD_SLOW(311, 44, 1, 0xfff700, 0xfff700), PURPLE_EXOTIC(311, 44, 2, 0xFF00FF, 0x9500FF);
		
		final int spreadX;
		final int spreadY;
		final int count;

		final int color;
		final int fadeColor;

		SparkStyle(int spreadX, int spreadY, int count, int color, int fadeColor) {
			this.spreadX = spreadX;
			this.spreadY = spreadY;
			this.count = count;
			this.color = color;
			this.fadeColor = fadeColor;
		}

	}

}
