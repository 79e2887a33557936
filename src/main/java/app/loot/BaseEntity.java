package app.loot;

/**
 * The base of everything placed in the scene; entities are nodes so that the scene's lists can
 * hold them.
 */
public class BaseEntity extends Node {
}
