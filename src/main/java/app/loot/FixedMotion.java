/*
 * Offsets each given position by one fixed drift vector, so every frame moves by the same amount.
 */
package app.loot;

/** The same drift every frame. */
public final class FixedMotion implements ParticleMotion {
    private final Vector3 drift;

    public FixedMotion(Vector3 drift) {
        this.drift = drift;
    }

    @Override
    public Vector3 move(Vector3 position) {
        return position.add(drift);
    }
}
