/*
 * An interface that hands its font archives to BaseInterface and whose build step does nothing at
 * all.
 */
package rs.ui.interfaces.clan;

import rs.raster.Archive;
import rs.ui.BaseInterface;

/** Placeholder: an interface ClientInit registers whose content the first commit does not hold; it builds nothing. */
public class ClanTab extends BaseInterface {

	public ClanTab(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
	}
}
