package app.loot;

/**
 * Where an actor's animation frames come from.
 */
public interface FrameSource {
}
