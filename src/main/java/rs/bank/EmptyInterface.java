/*
 * Defines an interface whose build step adds no widgets at all.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.raster.Archive;

public class EmptyInterface extends BaseInterface {

	public EmptyInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		
	}
}
