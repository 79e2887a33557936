package rx.android;

import android.graphics.Rect;

/**
 * The rows of the in-game settings surface.
 *
 * <p>The model is canvas-free: it only computes the geometry of each row and
 * answers which part of which row a touch landed on.
 */
public final class Settings
{

	/** What a row is. */
	public enum Kind
	{
		PORT,
		PLUGIN,
		/** A boolean flag. */
		FLAG,
		/** One entry of a group's option list. */
		OPTION,
		/** A numeric value with a track and a reset button. */
		SLIDER
	}

	/** What a touch landed on. */
	public enum Tap
	{
		/** Not on anything that answers. */
		NOTHING,
		/** The toggle area of a row. */
		TOGGLE,
		/** A group's header - opens or closes the option list. */
		EXPAND,
		/** One entry of an open group. */
		OPTION,
		/** A slider track. */
		SLIDE,
		/** A slider's reset button. */
		RESET
	}

	/** One control row. All geometry is computed, all drawing is left to Panels. */
	public static final class Row
	{
		public final Kind kind;
		public final String label;
		/** The panel's own handle for this row. */
		public final Object handle;

		public boolean on;
		/** Whether this row's options are shown below it. */
		public boolean expanded;
		/** The option rows, in display order. */
		public final java.util.List<Row> options = new java.util.ArrayList<>();
		/** For OPTION rows: the value the row stands for. */
		public String value = "";
		public boolean editable;
		/** SLIDER rows: the value's range, the current value, the reset value
		 *  and the step. */
		public long min, max, now, reset, step;
		/** SLIDER rows: the geometry layout computed - drawing and tapping read
		 *  the same rects. */
		public final Rect track = new Rect();
		public final Rect resetButton = new Rect();

		/** The row's full rect. */
		public final Rect bounds = new Rect();

		/** The toggle area at the row's right edge. */
		public final Rect toggle = new Rect();

		public Row(Kind kind, String label, Object handle, boolean on)
		{
			this.kind = kind;
			this.label = label;
			this.handle = handle;
			this.on = on;
		}

		/** An OPTION row carrying a value; a null value becomes empty. */
		public static Row option(String label, Object handle, String value)
		{
			final Row row = new Row(Kind.OPTION, label, handle, false);
			row.value = value == null ? "" : value;
			return row;
		}

		public static Row slider(String label, Object handle, long min, long max,
								 long step, long now, long reset)
		{
			final Row row = new Row(Kind.SLIDER, label, handle, false);
			row.min = min;
			// A max below min is raised to min, so the range is never negative and fraction() then
			// reports 0.
			row.max = Math.max(min, max);
			// A step of zero or less becomes 1, which keeps valueAt() from dividing by zero.
			row.step = Math.max(1, step);
			row.reset = reset;
			row.now = now;
			return row;
		}

		public boolean expandable()
		{
			return !options.isEmpty();
		}
	}

	private boolean open;
	private final java.util.List<Row> rows = new java.util.ArrayList<>();
	private final Rect frame = new Rect();
	/** Pixels the row list has been pushed up. */
	private int scroll;
	/** One line height, set by layout. */
	private int rowHeight;

	public boolean open()
	{
		return open;
	}

	/** The top-level rows, without their options. */
	public java.util.List<Row> rows()
	{
		return rows;
	}

	public int scroll()
	{
		return scroll;
	}

	/** One line of the list. */
	public int rowHeight()
	{
		return rowHeight;
	}

	/** The surface, in pixels - set by layout. */
	public Rect frame()
	{
		return frame;
	}

	public boolean isEmpty()
	{
		return rows.isEmpty();
	}

	/** Where the surface sits: against the right edge, full screen height. */
	public static void placeIn(Rect out, int screenW, int screenH, int minWidth)
	{
		// Width is a fifth of the screen but at least 360, never wider than the screen, and never
		// narrower than minWidth, which wins even past the screen width. For example, a 1000-wide
		// screen gives 360, a 2400-wide one gives 480.
		final int w = Math.max(minWidth, Math.min(screenW, Math.max(screenW / 5, 360)));
		out.set(screenW - w, 0, screenW, screenH);
	}

	public void toggleOpen()
	{
		open = !open;
	}

	public void close()
	{
		open = false;
	}

	public void setRows(java.util.List<Row> next)
	{
		rows.clear();
		rows.addAll(next);
		// The new list may be shorter, so the old offset is dropped rather than left past the end.
		scroll = 0;
	}

	/** A row's effective line height - slider rows take two, option children less. */
	public int heightOf(Row row)
	{
		// Option rows are four fifths of a line, but never zero: a 20-pixel font gives 16.
		return row.kind == Kind.SLIDER ? rowHeight * 2
			: row.kind == Kind.OPTION ? Math.max(1, rowHeight * 4 / 5)
			: rowHeight;
	}

	public int indent()
	{
		return Math.max(8, frame.width() / 12);
	}

	/**
	 * Lays the flat list - parents plus children of open groups - into stacked
	 * rects, indenting option children, then places each row's toggle area or
	 * slider parts.
	 */
	public void layout(Rect in, int fontSize)
	{
		frame.set(in.left, in.top, in.right, in.bottom);
		rowHeight = Math.max(1, fontSize);
		// The scroll is clamped before positioning so a smaller frame or font never leaves the
		// list pushed past its end.
		clampScroll();
		int y = in.top - scroll;
		for (final Row r : visible())
		{
			final int h = heightOf(r);
			final int indent = r.kind == Kind.OPTION ? indent() : 0;
			// Option children are indented from the left and all rows share the frame's right
			// edge, so toggles stay aligned.
			r.bounds.set(in.left + indent, y, in.right, y + h);
			placeToggle(r);
			y += h;
		}
	}

	/** The rows in display order - every parent, its children when open. */
	public java.util.List<Row> visible()
	{
		final java.util.List<Row> out = new java.util.ArrayList<>(rows.size());
		for (final Row r : rows)
		{
			out.add(r);
			if (r.expanded)
				out.addAll(r.options);
		}
		return out;
	}

	private void placeToggle(Row r)
	{
		// A slider has no toggle: it gets a track and a reset button instead.
		if (r.kind == Kind.SLIDER)
		{
			r.toggle.setEmpty();
			placeSlider(r);
			return;
		}
		if (r.kind == Kind.OPTION)
		{
			r.toggle.setEmpty();
			return;
		}
		// The toggle is a banner at the row's right edge that scales with the surface.
		final int w = Math.max(rowHeight, frame.width() / 4);
		r.toggle.set(r.bounds.right - w, r.bounds.top, r.bounds.right, r.bounds.bottom);
	}

	private void placeSlider(Row r)
	{
		final int mid = r.bounds.top + r.bounds.height() / 2;
		final int w = Math.max(rowHeight, frame.width() / 4);
		// The reset button fills the lower half at the right edge, as wide as a toggle would be.
		r.resetButton.set(r.bounds.right - w, mid, r.bounds.right, r.bounds.bottom);
		final int pad = Math.max(4, rowHeight / 3);
		// The track fills the lower half up to a pad short of the reset button, and is kept at
		// least one pixel wide on narrow frames.
		r.track.set(r.bounds.left + pad, mid, Math.max(r.bounds.left + pad + 1, r.resetButton.left - pad),
			r.bounds.bottom);
	}

	/** The value a touch at x maps to, stepped to the row's increment. */
	public static long valueAt(Row r, int x)
	{
		final int w = Math.max(1, r.track.width());
		// The touch is clamped to the track, so a drag past either end gives min or max.
		final double f = Math.max(0, Math.min(1, (x - r.track.left) / (double) w));
		final double raw = r.min + f * (r.max - r.min);
		// Rounds to the nearest step from min. For example, min 0, step 10 and raw 37 give 4
		// steps, that is 40.
		final long steps = Math.round((raw - r.min) / r.step);
		// The clamp matters when the range is not a whole number of steps, where rounding up could
		// pass max.
		return Math.max(r.min, Math.min(r.max, r.min + steps * r.step));
	}

	/** A slider's fill fraction. */
	public static float fraction(Row r)
	{
		if (r.max <= r.min)
			return 0;
		return (float) Math.max(0, Math.min(1, (r.now - r.min) / (double) (r.max - r.min)));
	}

	/** Total height the visible rows occupy. */
	public int contentHeight()
	{
		int total = 0;
		for (final Row r : visible())
			total += heightOf(r);
		return total;
	}

	public int maxScroll()
	{
		return Math.max(0, contentHeight() - frame.height());
	}

	/** Scrolls the row list, clamped to the content; true when it moved. */
	public boolean scrollBy(int pixels)
	{
		final int before = scroll;
		scroll += pixels;
		clampScroll();
		return scroll != before;
	}

	private void clampScroll()
	{
		final int max = maxScroll();
		if (scroll > max)
			scroll = max;
		if (scroll < 0)
			scroll = 0;
	}

	public Row rowAt(int x, int y)
	{
		// Touches outside the frame miss even where scrolled rows extend beyond it.
		if (!frame.contains(x, y))
			return null;
		for (final Row r : visible())
			if (r.bounds.contains(x, y))
				return r;
		return null;
	}

	/** Hit-tests a touch: which row and what it landed on. */
	public Hit hit(int x, int y)
	{
		final Row r = rowAt(x, y);
		if (r == null)
			return new Hit(null, Tap.NOTHING);
		// Sliders answer on their reset button, or on the lower half left of it.
		if (r.kind == Kind.SLIDER)
		{
			if (r.resetButton.contains(x, y))
				return new Hit(r, Tap.RESET);
			// The upper half of a slider row holds only its label, so a touch there answers
			// nothing.
			if (y >= r.track.top && x < r.resetButton.left)
				return new Hit(r, Tap.SLIDE);
			return new Hit(r, Tap.NOTHING);
		}
		// An option entry takes anywhere on its own row.
		if (r.kind == Kind.OPTION)
			return new Hit(r, Tap.OPTION);
		// The toggle area toggles; the rest of the row expands a group or
		// toggles a plain row.
		if (r.toggle.contains(x, y))
			return new Hit(r, Tap.TOGGLE);
		// Off the toggle area, a group opens or closes and a plain row toggles.
		return new Hit(r, r.expandable() ? Tap.EXPAND : Tap.TOGGLE);
	}

	/** Expanding one group collapses the rest - only one option list is open. */
	public void expand(Row r)
	{
		if (r == null || !r.expandable())
			return;
		final boolean was = r.expanded;
		for (final Row q : rows)
			q.expanded = false;
		// The state is read before all groups close, so tapping an open group closes it.
		r.expanded = !was;
		// Closing a group shrinks the content, so the scroll may have to come back.
		clampScroll();
	}

	/**
	 * What a touch did - a row, and which part of it.
	 *
	 * @param row the row it landed on, or null
	 * @param what the part that answers
	 */
	public record Hit(Row row, Tap what)
	{
	}
}
