/*
 * Builds the task interface's widgets and child table once in build. It also holds the state other
 * task code shares: the layout tree over the list, the task count, the selected task's name and
 * the saved scroll offsets.
 */
package rs.widget.bank.task;

import java.util.HashMap;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.layout.WidgetTree;

/**
 * The task interface (56990): the resources panel (56997), the task list (57016, rows from 57017,
 * two ids a row) over which the placeholder 57220 shows, the selected task's description (57221)
 * and progress bar (57222), and 57223, that TaskScript fills and shows.
 */
public class TaskInterface extends BaseInterface {

    public static WidgetTree container;
    public static int taskCount;
    public static String selectedTask;
    /** The scroll offset each task was left at, by its name. */
    public static final Scrolls savedScrolls = new Scrolls();

    /** The scroll offsets by task name. */
    public static class Scrolls extends HashMap<String, Integer> {
        /**
         * An alias for containsKey, so a task stored with a null offset still counts as present.
         */
        public boolean contains(String task) {
            return containsKey(task);
        }
    }

    public TaskInterface(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        Widget root = addInterface(56990);
        root.setChildCount(6);
        root.setChild(0, 56997, 10, 10);
        root.setChild(1, 57016, 200, 10);
        root.setChild(2, 57220, 200, 10);
        root.setChild(3, 57221, 10, 266);
        root.setChild(4, 57222, 10, 300);
        root.setChild(5, 57223, 390, 296);
        addInterface(56997).height = 250;
        Widget list = addInterface(57016);
        list.width = 280;
        list.height = 250;
        container = new WidgetTree(list);
        // Every id up to 57223 first becomes an empty text widget, which gives the list's row ids
        // and the description. The three sprites made after the loop are the last definitions of
        // their ids.
        for (int id = 57017; id <= 57223; id++) {
            addText(id, "", fonts, 0, 0xFF981F, false, true);
        }
        addSprite(57220, "event/task 1").hidden = true;
        Widget bar = addSprite(57222, "event/task 2");
        // Leaves 57222 with neither of its sprites set.
        bar.disabledSprite = bar.enabledSprite = null;
        addSprite(57223, "event/task 3").hidden = true;
        // This matches TaskList's default, keeping the two in step.
        TaskList.descriptionWidgetId = 57221;
    }
}
