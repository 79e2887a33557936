package rs.plugins.gpu;

/**
 * Declared here but not referenced by GpuPlugin, which reads rs.graphics.options.ColorBlindFilter
 * instead.
 */
public enum ColorBlindMode
{
    NONE,
    PROTANOPE,
    DEUTERANOPE,
    TRITANOPE
}
