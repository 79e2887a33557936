/*
 * Declares a feature that can also say, for an integer id, whether that id is allowed.
 */
package rs.raster.overlay;

public abstract class ConditionalFeature extends Feature {

	public abstract boolean isAllowed(int pId);
	
}
