/*
 * An interface that hands its font archives to BaseInterface. Both the instance build and the
 * static build(boolean) have empty bodies, so calling either, at any time or with either flag,
 * changes nothing.
 */
package rs.ui.interfaces;

import rs.raster.Archive;
import rs.ui.BaseInterface;

/**
 * Placeholder: the settings interface ClientInit registers and lays out again when the screen
 * changes ({@link #build(boolean)}); the first commit does not hold its content, so it builds nothing.
 */
public class SettingsInterface extends BaseInterface {

	public SettingsInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
	}

	/** Lays the settings out again; {@code first}: at load rather than on a screen change. */
	public static void build(boolean first) {
	}
}
