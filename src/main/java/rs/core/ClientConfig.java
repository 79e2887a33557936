/*
 * Reads the alpha switch from system properties on every call, so setting the property at runtime
 * affects later checks.
 */
package rs.core;

/**
 * Whether the 2D raster keeps an alpha channel: RasterCanvas then wraps its pixels as premultiplied
 * ARGB, and PixelBlender blends into the destination's alpha. Off unless the system property
 * "runex.alpha" is "true".
 */
public final class ClientConfig {

	private ClientConfig() {
	}

	public static boolean isAlphaEnabled() {
		return Boolean.getBoolean("runex.alpha");
	}
}
