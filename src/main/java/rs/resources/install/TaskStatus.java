/*
 * The states an asset category's install can be in.
 */
package rs.resources.install;

/**
 * Where an asset category's install stands.
 */
public enum TaskStatus {
    PENDING,
    ERROR_DOWNLOADING
}
