/*
 * Registers an interface whose build step adds no widgets.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.raster.Archive;

public class NightmareSpacerInterface extends BaseInterface {

	public NightmareSpacerInterface(Archive[] backgroundImages) {
		super(backgroundImages);
	}

	@Override
	public void build() {
	}

}
