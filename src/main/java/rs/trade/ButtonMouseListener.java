/*
 * Gives a listing button hover feedback by switching its panel background between the hover and
 * normal scheme colours, and selects the button on a left-button press.
 */
package rs.trade;

import rs.gui.ColorScheme;
import rx.awt.event.MouseAdapter;
import rx.awt.event.MouseEvent;
import rx.swing.SwingUtilities;

class ButtonMouseListener extends MouseAdapter
{
	final ListingButton owner;
	
	ButtonMouseListener(ListingButton owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
		owner.panel.setBackground(ColorScheme.BUTTON_HOVER_COLOR);
	}
	
	@Override
	public void mouseExited(MouseEvent e)
	{
		owner.panel.setBackground(ColorScheme.BUTTON_COLOR);
	}
	
	@Override
	public void mousePressed(MouseEvent e)
	{
		// Right and middle presses leave the selection unchanged.
		if (SwingUtilities.isLeftMouseButton(e))
		{
			owner.select();
		}
	}
}
