package app.loot;

/** How a particle drifts each frame, besides its own velocity. */
public interface ParticleMotion {
    /** Where a particle at {@code position} is after this frame's drift. */
    Vector3 move(Vector3 position);
}
