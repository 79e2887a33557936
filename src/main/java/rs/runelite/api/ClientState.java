/*
 * The client states that plugins can observe.
 */
package rs.runelite.api;

/**
 * The client's state as plugins see it.
 */
public enum ClientState {
    LOGGED_IN
}
