package rs.bank;

import gnu.trove.d.Q;
import rs.script.action.core.Action;
import rs.ui.Widget;

// Clears the labels of all loadout slots when the action value is 1.
class TabNameClearer extends Action
{
    @Override
    public void run()
    {
        // Only the value 1 clears anything; any other value leaves the labels unchanged.
        if(getValue() != 1) return;
        for(Q iter = LoadoutInterface.loadoutIds.b(); iter.hasNext();)
        {
            // Empties the text of each slot id that was registered while the loadout list was
            // built.
            Widget.widgets[iter.a()].message = "";
        }
    }
};
