/*
 * Lists the trade currencies, each with a display name, a numeric value (1 for gold, 1000 for
 * tokens) and an icon loaded from a class resource when the enum is initialised.
 */
package rs.trade;

import rs.util.ImageUtil;
import rx.awt.image.BufferedImage;

public enum Currency
{
	GOLD			("Gold", 1, ImageUtil.loadImageResource(Currency.class, "gold.png")),
	PLAT_TOKENS		("Tokens", 1000, ImageUtil.loadImageResource(Currency.class, "plat.png")),
	;
	
	private final String name;
	private final int value;
	private final BufferedImage icon;
	
	private Currency(String name, int value, BufferedImage icon)
	{
		this.name = name;
		this.value = value;
		this.icon = icon;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getValue()
	{
		return value;
	}

	public BufferedImage getIcon()
	{
		return icon;
	}
	
	/**
	 * Returns the display name, so a constant shown as text reads "Gold" or "Tokens" rather than
	 * its constant name.
	 */
	public String toString()
	{
		return name;
	}
}
