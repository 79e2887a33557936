package rs.bank;

import gnu.trove.iterator.TIntIterator;
import rs.net.packet.action.Action;
import rs.ui.Widget;

// Clears the labels of all loadout slots when the action value is 1.
class TabNameClearer extends Action
{
    @Override
    public void execute()
    {
        // Only the value 1 clears anything; any other value leaves the labels unchanged.
        if(readInt() != 1) return;
        for(TIntIterator iter = LoadoutInterface.loadoutIds.iterator(); iter.hasNext();)
        {
            // Empties the text of each slot id that was registered while the loadout list was
            // built.
            Widget.interfaceCache[iter.next()].text = "";
        }
    }
};
