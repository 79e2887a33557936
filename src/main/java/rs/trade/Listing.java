/*
 * Holds one trade listing's seller, item, price, stock, quantity, currency and comment, filled in
 * through setters, and renders the item name as HTML for display. toHtml prefers the label and
 * falls back to the item definition's name, then turns the first in-game colour tag into a CSS
 * span and strips every colour and shadow tag.
 */
package rs.trade;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.drops.ItemDef;

public class Listing
{
	String seller;
	String description;
	String label;
	
	int slot;
	int itemId;
	int unitPrice;
	int stock;
	int quantity;
	Currency currency;
	String comment;

	public String toHtml()
	{
		String itemName = label;
		// With no label set, the name is looked up by itemId, so the item id must be set before
		// rendering.
		if (itemName == null)
		{
			itemName = ItemDef.forId(itemId).name;
		}
	
		//Something like <col=ffa0de>Spider's legs</col>
		Matcher m = Pattern.compile("<col=([0-9A-Fa-f]{6})>").matcher(itemName);
		// Only the first colour tag's six hex digits are kept; any later colour tags are dropped
		// without changing the span colour.
		String colorCode = null;
		if (m.find())
		{
			colorCode = m.group(1);
		}
		
		// Tags are stripped only after the colour is captured, so "<col=ffa0de>Spider's
		// legs</col>" becomes "Spider's legs" inside a span coloured #ffa0de.
		itemName = itemName.replaceAll("<col=[0-9A-Fa-f]{6}>", "");
		itemName = itemName.replaceAll("</col>", "");
		itemName = itemName.replaceAll("<shad=[0-9A-Fa-f]{6}>", "");
		itemName = itemName.replaceAll("</shad>", "");
		
		// Text without a colour tag keeps this white body colour.
		String html = "<html><body style = 'color:white'>";
		if (colorCode != null)
		{
			html += "<span style='color: #" + colorCode + "'>" + itemName + "</span>";
		}
		else
		{
			html += itemName;
		}
		html += "</body></html>";
		return html;
	}
	
	public void setSlot(int slot)
	{
		this.slot = slot;
	}

	public void setSeller(String seller)
	{
		this.seller = seller;
	}
	
	public void setCurrency(Currency currency)
	{
		this.currency = currency;
	}
	
	/**
	 * Multiplies in long and clamps to the int range, so 100000 units at 50000 each yields
	 * Integer.MAX_VALUE rather than wrapping.
	 */
	public int getTotal()
	{
		long total = (long) quantity * unitPrice;
		// The lower bound matters for negative inputs: a quantity of -3 at 1000000000 each gives
		// -3000000000, which clamps to Integer.MIN_VALUE.
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, total));
	}

	public void setItemId(int itemId)
	{
		this.itemId = itemId;
	}

	/**
	 * The value passed in is stored as the description, not as the label used by toHtml.
	 */
	public void setDescription(String itemName)
	{
		this.description = itemName;
	}

	public String getSeller()
	{
		return seller;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDescription()
	{
		return description;
	}

	public void setStock(int stock)
	{
		this.stock = stock;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public int getSlot()
	{
		return slot;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public int getItemId()
	{
		return itemId;
	}

	public void setUnitPrice(int unitPrice)
	{
		this.unitPrice = unitPrice;
	}

	public int getUnitPrice()
	{
		return unitPrice;
	}

	public int getStock()
	{
		return stock;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public Currency getCurrency()
	{
		return currency;
	}

	public String getComment()
	{
		return comment;
	}
}
