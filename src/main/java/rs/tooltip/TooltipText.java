/*
 * Holds one tooltip's text already split into lines, plus display flags set by callers. setText
 * keeps text and lines in step, so lines always match the last text given, including the one from
 * the constructor.
 */
package rs.tooltip;

import rx.lang.Strings;

public class TooltipText {

	private String text;
	private String[] lines;
	private int[] lineIndices;
	private String[] menuOptions;
	private boolean highlighted;
	private boolean pinned;
	/**
	 * -1 until setTargetIndex is called.
	 */
	private int targetIndex = -1;
	private boolean enabled;

	public TooltipText(String text, boolean enabled) {
		setText(text);
		this.enabled = enabled;
	}

	public String getText() {
		return text;
	}

	public void setTargetIndex(int targetIndex) {
		this.targetIndex = targetIndex;
	}

	public void setText(String text) {
		this.text = text;

		// Null text leaves an empty lines array, so getLines has length 0 only in this case.
		if (text == null) {
			lines = new String[0];
			return;
		}

		lines = Strings.split(text, "\n");

		// An empty split result becomes one empty line, so the prefix check below always has a
		// lines[0].
		if (lines.length == 0) {
			lines = new String[] { "" };
		}

		// drops the first two characters of a " 1 " prefix, keeping the trailing space
		if (lines[0].startsWith(" 1 ")) {
			lines[0] = lines[0].substring(2);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setLineIndices(int[] lineIndices) {
		this.lineIndices = lineIndices;
	}

	public void setMenuOptions(String[] menuOptions) {
		this.menuOptions = menuOptions;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Returns the internal array itself, so changes a caller makes to it alter this tooltip.
	 */
	public String[] getLines() {
		return lines;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int[] getLineIndices() {
		return lineIndices;
	}

	public String[] getMenuOptions() {
		return menuOptions;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public int getTargetIndex() {
		return targetIndex;
	}

	public boolean isPinned() {
		return pinned;
	}
}
