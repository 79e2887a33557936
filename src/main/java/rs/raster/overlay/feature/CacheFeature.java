package rs.raster.overlay.feature;

/** Placeholder (see {@link PlaceholderFeature}). */
public class CacheFeature extends PlaceholderFeature {
}
