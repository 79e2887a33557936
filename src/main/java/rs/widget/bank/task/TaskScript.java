/*
 * Reads an opcode byte and its operands and updates a task interface: the shared TaskInterface
 * container, count and selected task, the TaskList entries and content height, and widgets by id.
 * Opcode 0 resets the count to zero, and opcode 1 then appends entries at the running count.
 * Opcode 7 finishes the build: it raises the drop downs, blanks the slots past the count and sizes
 * the scroll area. Opcodes 6 and 8 give two widgets the same scroll position; 6 takes it from a
 * value saved for the selected task.
 */
package rs.widget.bank.task;

import java.util.ArrayList;
import java.util.List;

import app.loot.Client;
import rs.net.packet.action.Action;
import rs.raster.Sprite;
import rs.ui.Widget;
import rs.ui.widget.dropdown.DropDown;
import rs.ui.layout.Layer;
import rs.ui.layout.WidgetRenderer;

public class TaskScript extends Action {

    @Override
    public void execute() {
        int opcode = readByte();
        switch (opcode) {
            case 0: {
                TaskInterface.container.clear();
                // With the count reset, the next opcode 1 writes slot 0 again.
                TaskInterface.taskCount = 0;
                TaskList.contentHeight = 0;
                TaskInterface.selectedTask = null;
                Widget placehold = Widget.forId(57220);
                placehold.hidden = true;
                break;
            }
            case 1: {
                String text = readString();
                // The entry goes at the current count and the count then grows, so entries fill
                // slots 0, 1, 2 in the order they arrive.
                TaskList.setEntry(TaskInterface.taskCount, text);
                TaskInterface.taskCount++;
                break;
            }
            case 2: {
                int percent = readShort();
                // The percent scales a width of 367 pixels; 50 gives 183.5, which the cast cuts to
                // 183.
                double width = (percent / 100.0) * 367.0;
                Widget widget = Widget.forId(57222);
                widget.disabledSprite = new Sprite("event/task 2", (int) width, 15);
                break;
            }
            case 3: {
                boolean visible = readByte() == 1;
                Widget widget = Widget.forId(57223);
                widget.hidden = !visible;
                break;
            }
            case 4: {
                boolean visible = readByte() == 1;
                Widget placehold = Widget.forId(57220);
                placehold.hidden = !visible;
                Client.refreshCode = 149;
                Client.refreshTarget = -1;
                break;
            }
            case 5: {
                String item = readString();
                int slot = readShort();
                // This writes the given slot without touching taskCount, so it replaces an entry
                // instead of appending one.
                TaskList.setEntry(slot, item);
                break;
            }
            case 6: {
                TaskInterface.selectedTask = readString();
                // The task name is stored even when no scroll is saved for it; the method then
                // returns with both scroll positions unchanged.
                if(!TaskInterface.savedScrolls.contains(TaskInterface.selectedTask)) return;
                int percent = TaskInterface.savedScrolls.get(TaskInterface.selectedTask);
                Widget resources = Widget.forId(56997);
                resources.scrollY = percent;
                Widget planet = Widget.forId(57016);
                planet.scrollY = percent;
                break;
            }
            case 8: {
                int percent = readInt();
                Widget resources = Widget.forId(56997);
                resources.scrollY = percent;
                Widget planet = Widget.forId(57016);
                planet.scrollY = percent;
                break;
            }
            case 7: {
                List<WidgetRenderer> icons = new ArrayList<>();
                // The drop downs are collected into a separate list first, so no insert happens
                // while the children are being iterated.
                for(WidgetRenderer icon : TaskInterface.container.getChildren()) {
                    if(Widget.interfaceCache[icon.getWidgetId()] instanceof DropDown) {
                        icons.add(icon);
                    }
                }
                // Re-insert drop downs above the other children
                icons.forEach(icon -> {
                    DropDown menu = (DropDown) Widget.forId(icon.getWidgetId());
                    menu.setDepth(TaskInterface.container.getChildren().size());
                    TaskInterface.container.getLayer(Layer.TOP).insert(icon.getWidgetId(), 0, menu.depth + 1);
                });
                TaskInterface.container.apply();
                // Each slot uses two ids: the item at an odd id and its base at the next one. With
                // three tasks the loop runs from 57023 to 57217, hiding the base and clearing the
                // item of every unused slot.
                for(int slot = (TaskInterface.taskCount * 2) + 57017; slot <= 57217; slot = slot + 2) {
                    Widget slotbase = Widget.forId(slot + 1);
                    slotbase.hidden = true;
                    Widget slotitem = Widget.forId(slot);
                    slotitem.itemId = 0;
                    slotitem.amount = 0;
                    slotitem.itemIndex = 0;
                }
                Widget size = Widget.forId(57016);
                // The scroll limit is the total entry height plus 25.
                size.scrollMax = 25 + TaskList.contentHeight;
                break;
            }
            case 9: {
                int option = readByte();
                String task = readString();

                int interaction = TaskList.descriptionWidgetId;
                Widget text = Widget.forId(interaction);
                text.hasDescription = true;

                Widget information = option > 0 ? Widget.forId(interaction) : Widget.forId(interaction);
                // A positive option appends the task on a new line, so text A and task B give A
                // and B on two lines. Otherwise the task replaces the text. Either way the widget
                // is marked as having a description.
                information.text = option > 0 ? (information.text + "\n" + task) : task;
                break;
            }
        }
    }

}
