/*
 * Rebuilds a scrolling list of panel headers from Panels.find on every refresh, and expands the
 * one whose name matches chosen into rows and edit boxes. Every click or commit goes to Panels and
 * is followed by refresh, so the view always shows the state read back and keeps no copy of its
 * own.
 */
package rx.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The plugins' side panels as native text: a button for each of {@link Panels#find}'s panels, and under the chosen
 * one its lines; a tap on a line clicks what listens there, typing into a box commits on its action key.
 */
public final class PanelColumn extends ScrollView {
    private static final int INK = 0xFFF0E6D2, LINK = 0xFFFFD27A, HEAD = 0xFF3A3024;

    private final LinearLayout list;
    /**
     * Name of the open panel, or null when none is open; matching is by name, so entries that
     * share a name open and close together.
     */
    private String chosen;

    public PanelColumn(Context context) {
        super(context);
        setBackgroundColor(0xEE1E1A14);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** Reads the panels again. */
    public void refresh() {
        list.removeAllViews();
        java.util.List<Panels.Entry> entries = Panels.find();
        // With no panels, the reason from Panels.why() takes the place of the list.
        if (entries.isEmpty()) {
            list.addView(text(Panels.why(), INK));
        }
        for (Panels.Entry entry : entries) {
            TextView head = text(entry.name(), INK);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            head.setBackgroundColor(HEAD);
            head.setOnClickListener(v -> {
                // Tapping the open header closes it; tapping another opens that one and closes the
                // first.
                chosen = entry.name().equals(chosen) ? null : entry.name();
                refresh();
            });
            list.addView(head);
            // A chosen entry without a panel shows only its header.
            if (entry.name().equals(chosen) && entry.hasPanel()) {
                for (Panels.Line line : Panels.linesOf(entry.panel())) {
                    list.addView(line.input() ? box(line) : row(line));
                }
            }
        }
    }

    private TextView row(Panels.Line line) {
        TextView view = text(line.text(), line.clickable() ? LINK : Panels.tint(line.ink(), INK));
        if (line.clickable()) {
            view.setOnClickListener(v -> {
                Panels.click(line.from());
                refresh();
            });
        }
        return view;
    }

    private EditText box(Panels.Line line) {
        EditText box = new EditText(getContext());
        // Lines that Panels reports as many-lined keep several rows; all others are single line.
        box.setSingleLine(!Panels.manyLined(line.from()));
        box.setText(line.text());
        box.setTextColor(INK);
        box.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Any editor action commits the whole text and rebuilds the list, which replaces this box
        // with a new one; returning true marks the action handled.
        box.setOnEditorActionListener((v, action, key) -> {
            Panels.commit(line.from(), v.getText().toString());
            refresh();
            return true;
        });
        return box;
    }

    private TextView text(String words, int ink) {
        TextView view = new TextView(getContext());
        view.setText(words);
        // An ink of 0, fully transparent, is drawn white so the text stays visible.
        view.setTextColor(ink == 0 ? Color.WHITE : ink);
        view.setPadding(12, 8, 12, 8);
        return view;
    }
}
