package rs.entity;

/**
 * A projectile in flight. Placeholder: the first commit holds only the plugins' checks of this type; nothing makes one
 * yet (its flight and drawing belong to the entity area).
 */
public class Projectile extends Actor {
}
