/*
 * An interface that passes its font archives to BaseInterface and whose build step does nothing.
 */
package rs.ui.interfaces;

import rs.raster.Archive;
import rs.ui.BaseInterface;

/** Placeholder: an interface ClientInit registers whose content the first commit does not hold; it builds nothing. */
public class Panel53 extends BaseInterface {

	public Panel53(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
	}
}
