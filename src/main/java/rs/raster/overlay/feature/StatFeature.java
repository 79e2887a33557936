package rs.raster.overlay.feature;

/** Placeholder (see {@link PlaceholderFeature}). */
public class StatFeature extends PlaceholderFeature {
}
