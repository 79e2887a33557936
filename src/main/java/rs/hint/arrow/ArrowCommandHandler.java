package rs.hint.arrow;

import rs.net.packet.action.Action;

public class ArrowCommandHandler extends Action {

    @Override
    public void execute() {
        // Commands are tested independently; unknown values do nothing.
        int command = readByte();

        if(command == 0) {
        	//Clear the current arrow
            HintArrow.clear();
        }
        if(command == 1) {
        	//Create a new one
        	int id = readShort();
        	// Wire codes: 1 UP, 2 DOWN, 3 LEFT, anything else RIGHT.
        	int direction = readByte();
        	int x = readInt();
        	int y = readInt();
        	// Only the exact byte 1 means flashing; any other value leaves it off.
        	boolean flashing = readByte() == 1;
        	
        	HintArrow.showArrow(id, direction == 1 ? ArrowDirection.UP : direction == 2 ? ArrowDirection.DOWN : direction == 3 ? ArrowDirection.LEFT : ArrowDirection.RIGHT, x, y);
        	// Flashing is applied after showArrow, which always creates a fresh non-flashing
        	// arrow.
        	if(HintArrow.isActive() && flashing)
        		HintArrow.getActive().setFlashing(true);
        }
        if(command == 3) {
        	//Set tab
        	int tabId = readByte();
        	// Tab ids outside 1 to 7 leave tab null, which clears the active tab.
        	InterfaceTab tab = null;
        	switch(tabId) {
        		case 1:
        			tab = InterfaceTab.ACHIEVEMENT;
        			break;
        		case 2:
        			tab = InterfaceTab.INVENTORY;
        			break;
        		case 3:
        			tab = InterfaceTab.EQUIPMENT;
        			break;
        		case 4:
        			tab = InterfaceTab.MAGIC;
        			break;
        		case 5:
        			tab = InterfaceTab.SETTINGS;
        			break;
        		case 6:
        			tab = InterfaceTab.MISC;
        			break;
        		case 7:
        			tab = InterfaceTab.KNOWLEDGEBASE;
        			break;
        	}
        	HintArrow.setActiveTab(tab);
        }
        if(command == 4) {
        	//Show on component
        	HintArrow.showOnComponent(readShort());
        }
        if(command == 5) {
        	//Show on component offset (the offsets signed)
        	HintArrow.showOnComponentOffset(readShort(), (short) readShort(), (short) readShort());
        }
        if(command == 10) {
        	//Clear and mark hint arrows as blocked
        	HintArrow.clear();
        	// The flag is set after clear(), since clear() would reset it when an arrow is active.
        	HintArrow.blocked = true;
        }
        if(command == 11) {
        	//Clear and mark hint arrows as paused
        	HintArrow.clear();
        	HintArrow.paused = true;
        }
        if(command == 12) {
        	//Clear and set the hint arrow delay
        	HintArrow.clear();
        	HintArrow.delay = readInt();
        }
        if(command == 13) {
        	//Clear, set the knowledge base article and point at its tab
        	HintArrow.clear();
        	HintArrow.knowledgeId = readShort();
        	// Must follow clear(), which nulls the active tab.
        	HintArrow.setActiveTab(InterfaceTab.KNOWLEDGEBASE);
        }
        if(command == 14) {
        	//Clear and mark hint arrows as hidden
        	HintArrow.clear();
        	// Unlike the other flags, hidden stays set, because clear() never resets it.
        	HintArrow.hidden = true;
        }
    }
}
