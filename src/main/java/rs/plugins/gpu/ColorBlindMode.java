package rs.plugins.gpu;

/**
 * The colour-blindness correction the GPU applies.
 */
public enum ColorBlindMode
{
    NONE,
    PROTANOPE,
    DEUTERANOPE,
    TRITANOPE
}
