/*
 * Reads an opcode byte and its operands from the packet, then applies the opcode to the message
 * list and claim panel held by InboxInterface. The opcodes clear, add or restate messages, show or
 * hide the claim panel or set its state, reset the list, draw two shapes at a fixed offset, or
 * refresh the list with an optional highlight. An opcode with no matching case changes nothing.
 */
package rs.widget.bank.inbox;

import app.loot.Client;
import rs.table.Config;
import rs.net.packet.action.Action;

public class InboxScript extends Action {

    private static final int OP_CLEAR = 0;
    private static final int OP_ADD = 1;
    private static final int OP_ADD_AT = 2;
    private static final int OP_TOGGLE = 3;
    private static final int OP_SET_STATE = 4;
    private static final int OP_RESET = 5;
    private static final int OP_DRAW = 6;
    private static final int OP_SHOW = 7;

    @Override
    public void execute() {
        MessageList messages = InboxInterface.getMessageList();
        ClaimPanel claims = InboxInterface.getClaimPanel();

        int opcode = readByte();
        switch (opcode) {
            case OP_CLEAR: {
                messages.clear();
                break;
            }
            case OP_ADD: {
                int state = readByte();
                String text = readString();
                // If the state byte is not a MessageState ordinal, the string is still read but no
                // message is added.
                if (state >= 0 && state < MessageList.MessageState.values().length) {
                    messages.addMessage(MessageList.MessageState.values()[state], text);
                }
                break;
            }
            case OP_ADD_AT: {
                // Both bytes are always read, so the next read starts at the right place even when
                // the state is rejected.
                int slot = readByte();
                int state = readByte();
                if (state >= 0 && state < MessageList.MessageState.values().length) {
                    messages.setMessageState(slot, MessageList.MessageState.values()[state]);
                }
                break;
            }
            case OP_TOGGLE: {
                int toggle = readByte();
                // Any value other than 1 hides the panel.
                if (toggle == 1) {
                    claims.show();
                } else {
                    claims.hide();
                }
                break;
            }
            case OP_SET_STATE: {
                // The byte is used directly as a ClaimState ordinal: 0 is EMPTY, 1 is UNCLAIMED, 2
                // is CLAIMED.
                claims.setState(ClaimPanel.ClaimState.values()[readByte()]);
                break;
            }
            case OP_RESET: {
                messages.resetList();
                break;
            }
            case OP_DRAW: {
                int baseX = 0;
                int baseY = 0;
                // In resizable mode the origin is offset from the screen centre. At 1000 by 800 it
                // is 144, 170, and 479, 471 after the fixed add below. Fixed mode draws at 335,
                // 301.
                if (Config.screenMode == Config.ScreenMode.RESIZABLE) {
                    baseX = Client.screenWidth / 2 - 356;
                    baseY = Client.screenHeight / 2 - 230;
                }
                rs.raster.overlay2.api.shapes.ShapeRenderer interfaces = rs.overlay2.RenderManager.getInstance().getShapeRenderer();
                baseX += 335;
                baseY += 301;
                interfaces.draw(20, baseX, baseY, 16764195);
                rs.overlay2.RenderManager.getInstance().getShapeRenderer().draw(10, baseX, baseY, 65315);
                break;
            }
            case OP_SHOW: {
                messages.refreshAll();
                int slot = readByte();
                // A slot of -1 refreshes the list without highlighting anything.
                if (slot != -1) {
                    messages.setHighlight(slot, true);
                }
                break;
            }
        }
    }

}
