/*
 * Lists the multisampling choices, from off through 16 samples.
 */
package rs.graphics.options;

/** The GPU's multisampling: off, or 2 to 16 samples a pixel. */
public enum AntiAliasingMode {
    DISABLED,
    MSAA_2,
    MSAA_4,
    MSAA_8,
    MSAA_16
}
