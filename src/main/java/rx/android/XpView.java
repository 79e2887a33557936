/*
 * Rebuilds a scrolling column from one XpPanel.read snapshot on each refresh: a totals line, then
 * for each skill a text card, a progress bar and a level line, or XpPanel.why when there are no
 * skills.
 */
package rx.android;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/** The XP tracker's numbers ({@link XpPanel#read}): the totals, then a card for each skill with gains. */
public final class XpView extends ScrollView {
    private static final int INK = 0xFFF0E6D2;

    private final LinearLayout list;

    public XpView(Context context) {
        super(context);
        setBackgroundColor(0xEE1E1A14);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** Reads the tracker again. */
    public void refresh() {
        // Old views go first, so repeated refreshes never stack copies.
        list.removeAllViews();
        XpPanel.Snapshot now = XpPanel.read();
        list.addView(text("Gained: " + now.gained() + "   Per hour: " + now.perHour(), INK));
        if (now.skills().isEmpty()) {
            list.addView(text(XpPanel.why(), INK));
        }
        for (XpPanel.Skill skill : now.skills()) {
            StringBuilder card = new StringBuilder(skill.name());
            for (XpPanel.Stat stat : skill.stats()) {
                card.append("\n").append(stat.label()).append(": ").append(stat.value());
            }
            // The alpha byte is forced to full, so a colour given without alpha, such as 0x00FF00,
            // shows as opaque 0xFF00FF00.
            list.addView(text(card.toString(), skill.barColour() | 0xFF000000));
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 1000 gives the bar tenth-of-a-percent steps: 45.67 percent becomes 457.
            bar.setMax(1000);
            bar.setProgress((int) Math.round(skill.percent() * 10));
            list.addView(bar);
            list.addView(text(skill.startLevel() + "   " + skill.barLabel() + "   " + skill.endLevel(), INK));
        }
    }

    private TextView text(String words, int ink) {
        TextView view = new TextView(getContext());
        view.setText(words);
        view.setTextColor(ink);
        view.setPadding(12, 6, 12, 6);
        return view;
    }
}
