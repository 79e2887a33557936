/*
 * Sends a synthetic pressed, released, clicked sequence to a component. It checks that a button
 * fires its action listener exactly once, with its label as the command, and that a check box
 * flips its selection and reports DESELECTED. Both tests assert right after tap, so they rely on
 * dispatchMouseEvent reaching the listeners before it returns.
 */
package rx.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.awt.Component;
import rx.awt.event.ActionEvent;
import rx.awt.event.ItemEvent;
import rx.awt.event.MouseEvent;

public class JButtonTest {
    /** Pressed, released, clicked at the middle, as rx.android.Panels.click sends a tap. */
    private static void tap(Component c) {
        // The order matters: the click comes after the press and release, as in a real tap.
        for (int id : new int[]{501, 502, 500}) {
            c.dispatchMouseEvent(new MouseEvent(c, id, 0, c.getWidth() / 2, c.getHeight() / 2, 1, 1));
        }
    }

    @Test
    public void clickReachesTheActionListenerOnce() {
        JButton button = new JButton("Refresh broadcast");
        // The size puts the tap's centre at (90, 13), inside the button.
        button.setSize(180, 27);
        List<ActionEvent> heard = new ArrayList<>();
        button.addActionListener(heard::add);

        tap(button);

        assertEquals(1, heard.size());
        // No setActionCommand is called, so the command is expected to be the button's text.
        assertEquals("Refresh broadcast", heard.get(0).getActionCommand());
    }

    @Test
    public void clickOnACheckBoxFlipsItAndTellsItsItemListener() {
        // The box starts selected, so one tap must leave it deselected.
        JCheckBox box = new JCheckBox("Auto scrolling ", true);
        List<Integer> states = new ArrayList<>();
        box.addItemListener(e -> states.add(e.getStateChange()));

        tap(box);

        assertFalse(box.isSelected());
        // Exactly one item event: a second one, or a SELECTED one, fails here.
        assertEquals(List.of(ItemEvent.DESELECTED), states);
    }
}
