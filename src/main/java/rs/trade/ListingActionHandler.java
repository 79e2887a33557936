/*
 * Decodes a listing packet whose leading byte picks the action: creation reads item id, stock,
 * unit price and quantity as ints plus a currency byte, then adds the listing to the plugin
 * panel's listings view; cancellation reads one int and removes that listing.
 */
package rs.trade;

import rs.drops.ItemDef;
import rs.net.packet.action.Action;

/**
 * Trade actions
 */
public class ListingActionHandler extends Action
{
	/**
	 * The action ID for adding a listing.
	 */
	private static final int LISTING_CREATE = 1;
	
	/**
	 * The action ID for cancelling a listing.
	 */
	private static final int LISTING_CANCEL = 2;

	@Override
	public void execute()
	{
		final int type = readByte();
		
		// Any other type byte is ignored and nothing more is read.
		if (type == LISTING_CREATE)
		{
			Listing listing = new Listing();
			
			// The reads must stay in this order to match the packet layout.
			final int item = readInt();
			
			listing.setItemId(item);
			listing.setStock(readInt());
			listing.setUnitPrice(readInt());
			listing.setQuantity(readInt());
			
			// The byte is an ordinal into Currency.values(), so 0 is GOLD and 1 PLAT_TOKENS; an
			// out-of-range index returns before any listing is added.
			final int currencyIndex = readByte();
			final Currency[] currencies = Currency.values();
			if (currencyIndex < 0 || currencyIndex >= currencies.length)
			{
				return;
			}
			Currency currency = currencies[currencyIndex];
			
			listing.setCurrency(currency);
			
			// The label is the definition name with "@gre@" markers removed.
			String name = ItemDef.forId(listing.getItemId()).name.replace("@gre@", "");
			listing.setLabel(name);
			TradePostPlugin.instance.getPanel().getListingsView().addListing(listing);
		}
		else if (type == LISTING_CANCEL)
		{
			TradePostPlugin.instance.getPanel().getListingsView().removeListing(readInt());
		}
	}
}
