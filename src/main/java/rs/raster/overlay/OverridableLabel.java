/*
 * Holds a label that falls back to a fixed default while no override is set. The duration is only
 * stored here.
 */
package rs.raster.overlay;

class OverridableLabel {

	public String label;
	public final String defaultLabel;
	public final long duration;
	
	
	public OverridableLabel(String pDefault, long pDuration) {
		defaultLabel = pDefault;
		duration = pDuration;
	}

	public String getLabel() {
		return (label == null ? defaultLabel : label);
	}
	
	
	
}
