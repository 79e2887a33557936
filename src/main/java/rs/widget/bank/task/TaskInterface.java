package rs.widget.bank.task;

import java.util.HashMap;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.layout.WidgetTree;

/**
 * The task interface (56990): the resources panel (56997), the task list (57016, rows from 57017,
 * two ids a row) and its description (57222) that TaskScript fills.
 */
public class TaskInterface extends BaseInterface {

    public static WidgetTree container;
    public static int taskCount;
    public static String selectedTask;
    /** The scroll offset each task was left at, by its name. */
    public static final Scrolls savedScrolls = new Scrolls();

    /** The scroll offsets by task name. */
    public static class Scrolls extends HashMap<String, Integer> {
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
        root.setChildCount(2);
        root.setChild(0, 56997, 10, 10);
        root.setChild(1, 57016, 200, 10);
        addInterface(56997).height = 250;
        Widget list = addInterface(57016);
        list.width = 280;
        list.height = 250;
        container = new WidgetTree(list);
        for (int id = 57017; id <= 57223; id++) {
            addText(id, "", fonts, 0, 0xFF981F, false, true);
        }
        TaskList.descriptionWidgetId = 57222;
    }
}
