package rx.android;

import android.util.Log;


import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import rx.awt.BorderLayout;
import rx.awt.Color;
import rx.awt.Component;
import rx.awt.Container;
import rx.awt.FlowLayout;
import rx.awt.GridLayout;
import rx.awt.Image;
import rx.awt.event.FocusEvent;
import rx.awt.event.MouseEvent;
import rx.swing.Icon;
import rx.swing.ImageIcon;
import rx.swing.JComponent;
import rx.swing.JLabel;
import rx.swing.JTextField;
import rx.swing.text.JTextComponent;

/**
 * Reads plugin side panels out of the client by reflection and flattens each panel's component
 * tree into lines of text. The class is not instantiated; every member is static.
 */
public final class Panels {
    private static final String AGO = " ago";

    // Most rows {@link #rows} splits one text into.
    public static final int MOST_ROWS = 60;

    private static final String TAG = "RuneX";

    // Panels the port replaces natively, so they are left out of the column.
    private static final Set<String> REPLACED_BY_SETTINGS =
            Set.of("Configuration", "GPU Mode", "GPU Mode (Beta)");

    // Limits on the walk through a panel's component tree.
    private static final int MAX_DEPTH = 24;
    private static final int MAX_LINES = 200;

    // Most lines {@link #describe} prints for one panel before it says "and N more".
    private static final int REPORTED_LINES = 24;

    // Why the last look found what it found.
    private static volatile String why = "not looked yet";

    private Panels() {
    }

    /** Why the last {@link #find} found what it found. */
    public static String why() {
        return why;
    }

    /**
     * Every loaded plugin that has a panel button and is switched on, ordered by
     * priority and then by name. A failure is recorded in {@link #why} and leaves
     * what was found up to that point.
     */
    public static List<Entry> find() {
        List<Entry> found = new ArrayList<>();
        int looked = 0;

        // Any reflection or runtime failure ends the whole look. The entries found so far are
        // still sorted and returned, and why records how far it got.
        try {
            // The client's classes are looked up by name.
            Class<?> nav = ClientHost.clientClass("rs.ui.NavigationButton");

            Object manager = manager();

            // Asks the manager whether a plugin is switched on.
            Method on = manager.getClass().getMethod("isPluginEnabled",
                    ClientHost.clientClass("rs.plugins.Plugin"));

            int off = 0;
            int hiddenByDesign = 0;
            for (Object plugin : loaded()) {
                looked++;

                // Plugins without a readable panel button are skipped silently and are not counted
                // as off or hidden.
                Entry entry = buttonOn(plugin, nav);
                if (entry == null) continue;

                if (!switchedOn(manager, on, plugin)) {
                    off++;
                    continue;
                }

                if (!wantedInColumn(entry.name())) {
                    hiddenByDesign++;
                    continue;
                }

                // Only entries that will be shown are handed to the watchdog; those switched off
                // or replaced natively are not.
                Watchdog.guard(entry.panel());

                found.add(entry);
            }

            why = (found.isEmpty()
                    ? ("looked at " + looked + " loaded plugin(s), none had a panel button that is on")
                    : (found.size() + " of " + looked + " loaded plugin(s) have one that is on"))
                    + (off > 0 ? "; " + off + " switched off" : "")
                    + (hiddenByDesign > 0 ? "; " + hiddenByDesign + " the port replaces natively" : "");
        } catch (ReflectiveOperationException | RuntimeException e) {
            why = "FAILED after " + looked + " plugin(s): " + e;
            Log.w(TAG, "could not read the panel buttons: " + e);
        }

        // Lower priority comes first, and ties are broken by name. Name is never null here because
        // it comes from String.valueOf.
        found.sort((a, b) -> a.priority != b.priority
                ? Integer.compare(a.priority, b.priority)
                : a.name.compareTo(b.name));

        return found;
    }

    /** Whether a panel of this name belongs in the column rather than being replaced natively. */
    public static boolean wantedInColumn(String name) {
        return !REPLACED_BY_SETTINGS.contains(name);
    }

    private static Entry buttonOn(Object plugin, Class<?> nav) {
        for (Field field : plugin.getClass().getDeclaredFields()) {
            // Only the first non-null field of the button type in the class's own declared fields
            // counts; inherited fields are not looked at.
            if (!nav.isAssignableFrom(field.getType())) continue;

            try {
                field.setAccessible(true);
                Object button = field.get(plugin);
                if (button == null) continue;

                Object priority;
                // The name, icon and panel come from the button's d, b and h, and its priority
                // from i. A priority that is not an Integer becomes 0.
                return new Entry(String.valueOf(call(button, "getTooltip")), call(button, "getIcon"),
                        call(button, "getPanel"), (priority = call(button, "getPriority")) instanceof Integer ? (Integer) priority : 0);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "panel button on " + plugin.getClass().getName() + " unreadable: " + e);
                return null;
            }
        }
        return null;
    }

    /** The text of the lines showing in a panel, in order. */
    public static List<String> textOf(Object panel) {
        List<Line> lines = linesOf(panel);
        List<String> out = new ArrayList<>(lines.size());
        for (Line line : lines) out.add(line.text());
        return out;
    }

    /**
     * The colour something paints its text in, or {@code 0} when it left its
     * foreground unset.
     */
    static int inkOf(Object panel) {
        if (panel instanceof JComponent && ((JComponent) panel).hasChosenForeground()) {
            Color ink = ((JComponent) panel).getForeground();
            return ink != null ? ink.getRGB() : 0;
        }
        return 0;
    }

    /** A label's image, or nothing when there is none or it has no size yet. */
    static Image iconOf(Object panel) {
        if (panel instanceof JLabel) {
            Icon icon = ((JLabel) panel).getIcon();
            if (icon instanceof ImageIcon) {
                Image image = ((ImageIcon) icon).getImage();
                if (image != null && image.getWidth() > 0 && image.getHeight() > 0) return image;
            }
        }
        return null;
    }

    /** The lines of a panel, visible components only. */
    public static List<Line> linesOf(Object panel) {
        return scrape(panel, true);
    }

    /** The lines of a panel, hidden components included. */
    public static List<Line> everyLineOf(Object panel) {
        return scrape(panel, false);
    }

    private static List<Line> scrape(Object panel, boolean visibleOnly) {
        List<Line> lines = new ArrayList<>();
        try {
            collect(panel, lines, 0, false, visibleOnly);
        } catch (RuntimeException e) {
            Log.w(TAG, "panel scrape stopped early: " + e);
        }
        return lines;
    }

    /** Whether a layout constraint puts a component along the bottom. */
    public static boolean pinnedLow(String constraint) {
        return "South".equals(constraint) || "Last".equals(constraint);
    }

    /** Whether the component itself is visible; anything that is not a component counts as shown. */
    private static boolean showing(Object panel) {
        // A non-component counts as showing, so it is never skipped for visibility.
        return !(panel instanceof Component) || ((Component) panel).isVisible();
    }

    /**
     * Whether a layout manager lays its children out across: a border or flow layout,
     * or a grid of one row and more than one column.
     */
    public static boolean laysOutAcross(Object layout) {
        if (layout instanceof BorderLayout || layout instanceof FlowLayout) return true;
        if (layout instanceof GridLayout) {
            GridLayout g = (GridLayout) layout;
            // A one-row grid counts as across unless it has exactly one column. The value 0 also
            // counts.
            return g.getRows() == 1 && g.getColumns() != 1;
        }
        return false;
    }

    /**
     * The order a border constraint is read in: 0 top, 1 left, 2 centre or unknown,
     * 3 right, 4 bottom.
     */
    public static int slot(String constraint) {
        // A null or unknown constraint reads as centre, between the sides.
        if (constraint == null) return 2;
        return switch (constraint) {
            case "PAGE_START", "North", "First", "FIRST_LINE_START" -> 0;
            case "West", "Before", "LINE_START" -> 1;
            case "East", "After", "LINE_END" -> 3;
            case "PAGE_END", "South", "Last" -> 4;
            default -> 2;
        };
    }

    /**
     * Joins columns laid out side by side into one line.
     *
     * Pictures alone at either end are dropped; the first one at the start is carried
     * on the result, which is then indented under it. Returns {@code null} when the
     * columns cannot be one line: more than one column with one of them holding several
     * lines, or more than one column with something clickable in them.
     */
    static List<Line> across(List<List<Line>> columns) {
        List<List<Line>> kept = new ArrayList<>();
        for (List<Line> column : columns) if (!column.isEmpty()) kept.add(column);
        if (kept.isEmpty()) return Collections.emptyList();

        Object trim = null;
        // Only the first leading picture is remembered; further leading pictures are dropped with
        // no trace.
        while (!kept.isEmpty() && onlyAPicture(kept.get(0))) {
            if (trim == null) trim = kept.get(0).get(0).icon();
            kept.remove(0);
        }
        while (!kept.isEmpty() && onlyAPicture(kept.get(kept.size() - 1))) {
            kept.remove(kept.size() - 1);
        }
        if (kept.isEmpty()) return Collections.emptyList();

        // The first column holding more than one line decides the case. Such a column is only kept
        // as it is when it stands alone; beside other columns it makes the whole group unjoinable.
        List<Line> row = kept.stream().filter(c -> c.size() > 1).findFirst().orElse(null);
        if (row != null) {
            if (kept.size() > 1) return null;
        } else {
            // Joining clickable lines would leave one line with one source, so clicks on the
            // others could not be told apart.
            if (kept.size() > 1 && anyPressable(kept)) return null;

            List<Piece> pieces = new ArrayList<>();
            // The joined line takes its source, flags and icon from the first kept column only.
            // Only each column's first line contributes pieces, which holds here because every
            // kept column has exactly one line.
            Line first = kept.get(0).get(0);
            for (List<Line> column : kept) pieces.addAll(column.get(0).pieces());
            row = List.of(new Line(pieces, first.from(), first.clickable(),
                    first.input(), first.south(), first.icon(), first.span(), first.under()));
        }

        // For example, [picture][text][picture] gives the text line indented, carrying the first
        // picture with span 1. The trailing picture is dropped.
        return trim != null ? centred(row, trim) : row;
    }

    /**
     * Shortens an age such as {@code 2 minutes ago} to {@code 2m}. Anything else
     * passes through untouched.
     */
    public static String shorten(String ago) {
        // Takes only "<digits> <unit> ago". For example, "2 minutes ago" gives "2m" and "1 month
        // ago" gives "1mo". "a minute ago" fails the digit check and passes through.
        if (ago == null || !ago.endsWith(AGO)) return ago;
        int space = ago.indexOf(' ');
        // A leading space or no space at all means no count, so the text is returned as it was.
        if (space <= 0) return ago;
        for (int i = 0; i < space; i++) {
            char c = ago.charAt(i);
            if (c < '0' || c > '9') return ago;
        }
        // The unit is whatever lies between the first space and " ago". Something like "2 big days
        // ago" yields an unknown unit and passes through.
        String unit = ago.substring(space + 1, ago.length() - AGO.length());
        String letter = switch (unit) {
            case "second", "seconds" -> "s";
            case "minute", "minutes" -> "m";
            case "hour", "hours"    -> "h";
            case "day", "days"     -> "d";
            case "month", "months"  -> "mo";
            case "year", "years"   -> "y";
            default               -> null;
        };
        return letter == null ? ago : ago.substring(0, space) + letter;
    }

    /** A text split at its line breaks, at most {@link #MOST_ROWS} rows. */
    public static List<String> rows(String text) {
        // Empty or null text still gives one empty row, so an empty editable box keeps a line to
        // type into.
        if (text == null || text.isEmpty()) return List.of("");

        List<String> rows = new ArrayList<>();
        int start = 0;
        // For example, "a\nb\n" gives "a", "b", "". Once MOST_ROWS rows are taken, the rest of the
        // text is dropped, including the tail after the last break.
        for (int i = 0; i < text.length() && rows.size() < MOST_ROWS; i++) {
            if (text.charAt(i) != '\n') continue;
            rows.add(text.substring(start, i));
            start = i + 1;
        }
        // The tail after the last break counts as a row, even when it is empty.
        if (rows.size() < MOST_ROWS) rows.add(text.substring(start));
        return rows;
    }

    /** Whether a row is the first of its box and the box is not a many-lined one. */
    public static boolean bevelled(Object panel, Box box) {
        return box.first() && !manyLined(panel);
    }

    /** The first many-lined box that takes typing among the lines, or {@code null}. */
    public static Object notepad(List<Line> lines) {
        for (Line line : lines) {
            if (line.input() && manyLined(line.from())) return line.from();
        }
        return null;
    }

    /** Whether the lines hold a many-lined box that takes typing. */
    public static boolean framed(List<Line> lines) {
        return notepad(lines) != null;
    }

    /**
     * Where a line sits in the run of lines from the same input box: its place in the
     * run and the run's length. A line that is not input is a box of its own.
     */
    public static Box boxAt(List<Line> lines, int from) {
        // Out-of-range indexes and non-input lines both answer as row 0 of a one-row box.
        if (from < 0 || from >= lines.size() || !lines.get(from).input()) return new Box(0, 1);
        Line box = lines.get(from);

        // Counts neighbours back and forward while they are input lines from the very same
        // component (identity, not equals). For example, three rows of one box with from pointing
        // at the middle give Box(1, 3).
        int before = 0;
        while (from - before > 0 && sameBox(lines.get(from - before - 1), box)) before++;

        int after = 0;
        while (from + after + 1 < lines.size() && sameBox(box, lines.get(from + after + 1))) after++;

        return new Box(before, before + after + 1);
    }

    private static boolean sameBox(Line a, Line b) {
        // A null source never joins a box, so two sourceless lines never merge.
        return a.input() && b.input() && a.from() != null && a.from() == b.from();
    }

    /** Sets the text of a text component; false when it is not one. */
    public static boolean write(Object panel, String text) {
        if (panel instanceof JTextComponent) {
            ((JTextComponent) panel).setText(text == null ? "" : text);
            return true;
        }
        return false;
    }

    /** Whether something can be typed into it. */
    public static boolean takesTyping(Object panel) {
        return panel instanceof JTextComponent;
    }

    /** Whether it is a text component that is not a single-line field. */
    public static boolean manyLined(Object panel) {
        return panel instanceof JTextComponent && !(panel instanceof JTextField);
    }

    /** Whether any line in any column is clickable. */
    private static boolean anyPressable(List<List<Line>> columns) {
        for (List<Line> column : columns) for (Line line : column) if (line.clickable()) return true;
        return false;
    }

    /** The same rows indented, the first one carrying the picture and spanning them all. */
    private static List<Line> centred(List<Line> rows, Object picture) {
        List<Line> out = new ArrayList<>(rows.size());
        out.add(rows.get(0).carrying(picture, rows.size()).indented());
        for (int i = 1; i < rows.size(); i++) out.add(rows.get(i).indented());
        return out;
    }

    /** A column of one line that is a picture with no text. */
    private static boolean onlyAPicture(List<Line> column) {
        return column.size() == 1 && column.get(0).icon() != null && column.get(0).text().isBlank();
    }

    /**
     * Walks one component and its children into lines. It stops at MAX_DEPTH levels deep and once
     * MAX_LINES lines are out, so the cap is checked only on entry. One call can overshoot it by a
     * whole editable box (up to MOST_ROWS rows) or by a whole across-group.
     */
    private static void collect(Object panel, List<Line> out, int depth, boolean south, boolean visibleOnly) {
        if (panel == null || depth > MAX_DEPTH || out.size() >= MAX_LINES) return;

        boolean shown = showing(panel);
        if (visibleOnly && !shown) return; // and nothing below it shows either

        // Once something is laid out along the bottom, everything under it is too.
        if (panel instanceof Component && pinnedLow(((Component) panel).getLayoutConstraint())) south = true;

        // An editable box gives one input line per row of its text.
        if (panel instanceof JTextComponent && ((JTextComponent) panel).isEditable()) {
            for (String row : rows(((JTextComponent) panel).getText())) {
                out.add(new Line(row, panel, true, true, south, 0, null));
            }
        } else {
            String text = textOn(panel);
            // A picture with no words is still a line.
            Image icon = iconOf(panel);
            if (text != null && !text.isBlank() || icon != null) {
                // Label text is trimmed and shortened. An icon-only component gives a line with
                // empty text.
                out.add(new Line(text == null ? "" : shorten(text.trim()), panel, clickable(panel), false, south,
                        inkOf(panel), icon));
            }
        }

        if (!(panel instanceof Container)) return;
        Component[] children = ((Container) panel).getComponents();

        // Children laid out across are read as columns and, where possible, joined into one line.
        if (laysOutAcross(((Container) panel).getLayout()) && children.length >= 2) {
            // A border layout is read top, left, centre, right, bottom; other layouts in child order.
            boolean border = ((Container) panel).getLayout() instanceof BorderLayout;
            List<Line> first = new ArrayList<>();
            List<Line> last = new ArrayList<>();
            List<List<Line>> runs = new ArrayList<>(children.length);

            if (!border) {
                for (Component child : children) {
                    List<Line> run = new ArrayList<>();
                    collect(child, run, depth + 1, south, visibleOnly);
                    runs.add(run);
                }
            } else {
                // Five passes over the children, one per slot, so a border layout reads top, left,
                // centre, right, bottom whatever order the children were added in. Children
                // sharing a slot keep their child order.
                for (int slot = 0; slot <= 4; slot++) {
                    for (Component child : children) {
                        if (slot(child.getLayoutConstraint()) != slot) continue;
                        List<Line> run = new ArrayList<>();
                        collect(child, run, depth + 1, south, visibleOnly);

                        // The top and bottom slots are never joined with the side columns; they
                        // always come before and after the middle.
                        if (slot == 0) first.addAll(run);
                        else if (slot == 4) last.addAll(run);
                        else runs.add(run);
                    }
                }
            }
            out.addAll(first);

            // When the columns cannot be one line, they are laid down one after another.
            List<Line> middle = across(runs);
            // A null from across means the runs must stay separate lines. An empty list means
            // every run was empty or only pictures, so nothing is added.
            if (middle == null) runs.forEach(run -> out.addAll(run));
            else out.addAll(middle);

            out.addAll(last);
            return;
        }

        for (Component child : children) collect(child, out, depth + 1, south, visibleOnly);
    }

    /** Whether a component has a mouse listener. */
    private static boolean clickable(Object panel) {
        return panel instanceof Component && ((Component) panel).getMouseListeners().length > 0;
    }

    /** Whether {@link #commitReport} got the text to its box. */
    public static boolean commit(Object panel, String text) {
        return commitReport(panel, text).went();
    }

    /**
     * Puts text into a box and fires what the box listens for: losing focus for a
     * many-lined box, its action for a single-line field. Says what happened.
     */
    public static Commit commitReport(Object panel, String text) {
        // A many-lined box commits by a focus-lost event. hasListener is read before the
        // text is set so the report reflects the state at commit time.
        if (manyLined(panel) && panel instanceof JTextComponent) {
            JTextComponent area = (JTextComponent) panel;
            boolean hasListener = area.actsOnFocus();
            area.setText(text);
            try { area.dispatchFocusEvent(FocusEvent.FOCUS_LOST); }
            catch (RuntimeException heardAndRefused) {
                return new Commit(false,
                        "the note reached the listener and it threw: " + heardAndRefused);
            }
            return new Commit(true, rows(text).size() + " line(s) set on "
                    + area.getClass().getName() + (hasListener
                    ? ", and the panel saved them"
                    : ", but NOTHING is listening for the caret leaving   <<< the note is not being saved"));
        }
        // Anything else must be a single-line field, because only a field fires an action.
        if (!(panel instanceof JTextField)) return new Commit(false,
                "\"" + text + "\" went nowhere: the line is a "
                + (panel == null ? "null" : panel.getClass().getName())
                + ", not a text field");
        JTextField field = (JTextField) panel;
        boolean hasListener = field.actsOnEnter();
        field.setText(text);
        try {
            field.fireAction();
        } catch (RuntimeException heardAndRefused) {
            return new Commit(false, "\"" + text + "\" reached the listener and it threw: "
                    + heardAndRefused);
        }
        return new Commit(true, "\"" + text + "\" set on " + field.getClass().getName()
                + (hasListener
                ? ", and its listener ran"
                : ", but NOTHING is listening for Enter on it   <<< the plugin never hears the search"));
    }

    /** Whether a commit went, and why. */
    public record Commit(boolean went, String why) {}

    // How many parents a click climbs looking for a mouse listener.
    public static final int TAP_REACH = 6;

    /**
     * The component itself or the nearest of up to {@code reaching} parents that has a
     * mouse listener, or {@code null}.
     */
    public static Object listening(Object panel, int reaching) {
        Object at = panel;
        int hops = 0;
        // The component itself is hop 0, so up to reaching parents above it are tried: reaching +
        // 1 components in all.
        while (hops <= reaching && at instanceof Component) {
            Component component = (Component) at;
            if (component.getMouseListeners().length > 0) return component;
            at = component.getParent();
            hops++;
        }
        return null;
    }

    /** Clicks the middle of whatever listens for it; false when nothing does. */
    public static boolean click(Object panel) {
        Object target = listening(panel, TAP_REACH);
        if (!(target instanceof Component)) return false;

        Component component = (Component) target;

        // A component with no size yet is clicked at 0,0.
        int x = Math.max(0, component.getWidth() / 2);
        int y = Math.max(0, component.getHeight() / 2);
        // 501 pressed, 502 released, 500 clicked
        for (int kind : new int[]{501, 502, 500}) {
            component.dispatchMouseEvent(new MouseEvent(
                    component, kind, 0, x, y, 1, 1));
        }
        return true;
    }

    /**
     * The text with its markup cut, entities written out and whitespace collapsed.
     * A {@code <} with no {@code >} after it is kept as text.
     */
    public static String plain(String html) {
        if (html == null) return null;
        // Text with neither '<' nor '&' is returned as it is, whitespace included. Only the text
        // that goes through the loop is collapsed.
        if (html.indexOf('<') < 0 && html.indexOf('&') < 0) return html;

        StringBuilder out = new StringBuilder(html.length());
        boolean inTag = false;
        for (int i = 0; i < html.length(); i++) {
            char c = html.charAt(i);

            if (inTag) {
                if (c == '>') inTag = false;
                continue;
            }
            if (c == '<') {
                // A tag only if something closes it.
                if (html.indexOf('>', i) >= 0) {
                    inTag = true;
                    continue;
                }
                out.append(c);
                continue;
            }

            if (c == '&') {
                int semi = html.indexOf(';', i);
                // A distant ';' belongs to no entity.
                if (semi > i && semi - i <= 8) {
                    String escaped = entity(html.substring(i + 1, semi));
                    if (escaped != null) {
                        out.append(escaped);
                        // Jumps past the ';'; the loop's i++ then moves to the next character.
                        i = semi;
                        continue;
                    }
                }
            }
            out.append(c);
        }
        return collapse(out.toString());
    }

    private static String entity(String name) {
        return switch (name) {
            case "gt" -> ">";
            case "lt" -> "<";
            case "amp" -> "&";
            case "quot" -> "\"";
            case "apos" -> "'";
            // nbsp becomes a plain space, so collapse then merges it with the whitespace around
            // it.
            case "nbsp" -> " ";
            default -> {
                if (!name.startsWith("#") || name.length() <= 1) yield null;
                try {
                    // "#x41" and "#65" both decode to the same character. A bare "#x" fails to
                    // parse and gives null.
                    int code = name.charAt(1) == 'x' || name.charAt(1) == 'X'
                            ? Integer.parseInt(name.substring(2), 16)
                            : Integer.parseInt(name.substring(1));
                    // Zero, negatives and values past the last code point are not characters, so
                    // they stay as text.
                    if (code <= 0 || code > Character.MAX_CODE_POINT) yield null;
                    yield new String(Character.toChars(code));
                } catch (RuntimeException nope) {
                    // Not a number: left as text.
                    yield null;
                }
            }
        };
    }

    /** Runs of whitespace become one space; leading and trailing whitespace is dropped. */
    private static String collapse(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean space = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                // The pending space is set only once something has been written, and it is written
                // only before the next non-space. This drops leading and trailing whitespace.
                space = out.length() > 0;
                continue;
            }
            if (space) {
                out.append(' ');
                space = false;
            }
            out.append(c);
        }
        return out.toString();
    }

    /**
     * What a component's {@code getText()} returns, cut of its markup, or {@code null}
     * when it has no such method returning a String.
     */
    private static String textOn(Object panel) {
        try {
            Method get = panel.getClass().getMethod("getText");
            if (get.getReturnType() != String.class) return null;

            get.setAccessible(true);
            Object value = get.invoke(panel);
            return value instanceof String ? plain((String) value) : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object call(Object target, String name) throws ReflectiveOperationException {
        Method m = target.getClass().getMethod(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    /** The client's plugin manager, taken from its injector. */
    static Object manager() throws ReflectiveOperationException {
        // The injector comes from a static method c. Null means the client is not up yet, and find
        // records this as a failure.
        Object injector = ClientHost.clientClass("rs.plugins.ClientInjector").getMethod("getInjector").invoke(null);
        if (injector == null) throw new IllegalStateException("the client has no injector yet");

        Method get = injector.getClass().getMethod("getInstance", Class.class);
        get.setAccessible(true);
        Object pluginManager = get.invoke(injector, ClientHost.clientClass("rs.plugins.PluginManager"));
        if (pluginManager == null) throw new IllegalStateException("the injector has no plugin manager");
        return pluginManager;
    }

    /**
     * A fresh manager is fetched on each call. The cast is unchecked, so the element type is not
     * verified.
     */
    static Collection<Object> loaded() throws ReflectiveOperationException {
        Object manager = manager();
        return (Collection<Object>) manager.getClass().getMethod("getPlugins").invoke(manager);
    }

    /**
     * Whether the manager says the plugin is on. When the question cannot be asked,
     * the plugin counts as on.
     */
    public static boolean switchedOn(Object manager, Method on, Object plugin) {
        try {
            // Anything but Boolean TRUE, null included, counts as off.
            return Boolean.TRUE.equals(on.invoke(manager, plugin));
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "could not ask whether " + plugin.getClass().getName() + " is on: " + e);
            // Failing to ask keeps the plugin in view rather than dropping it.
            return true;
        }
    }

    /** Whether the component and every parent of it is visible. */
    private static boolean shownNow(Object panel) {
        for (Object at = panel; at instanceof Component; at = ((Component) at).getParent()) {
            if (!((Component) at).isVisible()) return false;
        }
        return true;
    }

    /** The state of the Trading Post panel, or that it is not running. */
    public static String listingState() {
        for (Entry entry : find()) {
            // The first found entry whose name starts with "Trading" is used, in find's order.
            if (entry.name().startsWith("Trading")) {
                return TradingPost.state(entry.panel());
            }
        }
        return "the Trading Post is not running";
    }

    /** Every panel found and the lines in it, as text. */
    public static String describe() {
        List<Entry> found = find();
        if (found.isEmpty()) return "none found - " + why;

        StringBuilder out = new StringBuilder(found.size() + ":");
        for (Entry e : found) {
            out.append("\n    ").append(e.name());
            if (!e.hasPanel()) {
                out.append("  (no panel)");
                continue;
            }
            // Both passes re-walk the panel, so the visible and total counts come from two
            // separate scrapes.
            int showing = linesOf(e.panel()).size();
            List<Line> lines = everyLineOf(e.panel());
            out.append("  panel ").append(e.panel().getClass().getName())
                    .append(", ").append(showing).append(" line(s) showing");
            if (lines.size() != showing) out.append(", ").append(lines.size()).append(" in all");
            // At most REPORTED_LINES lines are listed. For example, 30 lines print 24 and then
            // "and 6 more".
            for (int i = 0; i < Math.min(REPORTED_LINES, lines.size()); i++) {
                Line line = lines.get(i);
                out.append("\n        \"").append(line.text()).append('"');
                if (!shownNow(line.from())) out.append("   (hidden)");
            }
            if (lines.size() > REPORTED_LINES) {
                out.append("\n        ... and ").append(lines.size() - REPORTED_LINES).append(" more");
            }
        }
        return out.toString();
    }

    /** A run of text and the colour it is drawn in. */
    public record Piece(String text, int ink) {}

    public record Line(java.util.List<Piece> pieces, Object from, boolean clickable,
            boolean input, boolean south, Object icon, int span, boolean under) {
        /** The colour of the first piece, or 0. */
        public int ink() {
            return pieces.isEmpty() ? 0 : pieces.get(0).ink();
        }
        /** The pieces' text, joined by two spaces. */
        public String text() {
            // A single piece returns its text as it is; only joins of several pieces get the
            // two-space separators.
            if (pieces.size() == 1) return pieces.get(0).text();
            StringBuilder out = new StringBuilder();
            for (Piece piece : pieces) {
                // Empty pieces add no separator, and neither does the first text.
                if (out.length() > 0 && !piece.text().isEmpty()) out.append("  ");
                out.append(piece.text());
            }
            return out.toString();
        }


        Line(String text, Object from, boolean clickable) {
            this(text, from, clickable, false, false, 0, null);
        }

        Line(String text, Object from, boolean clickable, boolean input, boolean south,
                int ink, Object icon) {
            this(java.util.List.of(new Piece(text, ink)), from, clickable, input, south, icon, 1, false);
        }

        Line indented() {
            return new Line(pieces, from, clickable, input, south, icon, span, true);
        }

        /** The same line with a picture over it spanning the given number of lines. */
        Line carrying(Object icon, int width) {
            return new Line(pieces, from, clickable, input, south, icon, width, under);
        }

        /** A line with no picture and no words. */
        boolean blank() {
            return icon == null && text().isBlank();
        }
    }

    /** One plugin's panel button: its name, icon, panel and priority. */
    public record Entry(String name, Object icon, Object panel, int priority) {

        public boolean hasPanel() {
            return panel != null;
        }
    }

    /**
     * An ink of 0 means unset and takes the fallback whole. Otherwise the RGB comes from the ink
     * and the alpha from the fallback, so 0x00112233 with fallback 0xFF000000 gives 0xFF112233.
     */
    public static int tint(int ink, int fallback) {
        if (ink == 0) return fallback;
        // The colour from the ink, the opacity from the fallback.
        return ink & 0x00FFFFFF | (fallback & 0xFF000000);
    }

    /** A line's place in its box and how many rows the box has. */
    public record Box(int line, int rows) {

        public boolean first() {
            return line == 0;
        }

        /**
         * With rows 1, a line is both first and last.
         */
        public boolean last() {
            return line == rows - 1;
        }
    }
}
