/*
 * Queues floating drops, moves them into an active list when there is room on screen, and draws
 * and expires them each frame. add and addEntry merge a new skill drop into the last waiting line
 * when possible. render runs layout once the clear delay has passed, then updates and draws each
 * active popup and records the topmost remaining y. layout uses that y to decide how many queued
 * lines fit.
 */
package rs.l.f.xpdrop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loot.Client;
import rs.raster.Sprite;
import rs.table.Config;

public class PopupManager {

	private static final int POPUP_X = 460;
	private static final int LINE_GAP = 30;
	private static final long CLEAR_DELAY_MS = 600;

	/**
	 * Skill ids index this array, so contributors must be in the range 0 to 24.
	 */
	private final Sprite[] skillIcons = new Sprite[25];

	/**
	 * Copy-on-write lets render remove expired popups while iterating.
	 */
	private final List<FloatingPopup> active = new CopyOnWriteArrayList<>();
	private final List<FloatingPopup> queue = new CopyOnWriteArrayList<>();

	/**
	 * render runs layout once 600 ms have passed since this time. A value of 0 forces layout on
	 * the next render.
	 */
	private long lastEmptyTime = 0;
	/**
	 * Integer.MAX_VALUE means no active popup, so layout places every queued line.
	 */
	private int lowestY = 0;

	private final Client client;
	public boolean dirty = false;

	public PopupManager(Client client) {
		this.client = client;

		for (int i = 0; i < skillIcons.length; i++) {
			skillIcons[i] = new Sprite(Sprite.resize(Sprite.loadImage("skills/" + i), 13, 13));
		}
	}

	/**
	 * The caller guarantees d1 has at least one contributor. If the last line has skill 3 at 50
	 * and d1 is skill 5 at 20, they merge into one line of 70 with two icons. A repeated skill is
	 * not merged, so it starts a new line.
	 */
	private boolean mergeInto(FloatingPopup d1, FloatingPopup d2) {
		if (d2.contributors == null) {
			return false;
		}
		if (d2.contributors.contains(d1.contributors.get(0))) {
			return false;
		}

		d2.contributors.add(d1.contributors.get(0));
		d2.amount += d1.amount;

		return true;
	}

	public int getSpacing() {
		return 15;
	}

	public void add(int type, int amount) {
		// Zero and negative amounts are dropped.
		if (amount <= 0) {
			return;
		}
		addEntry(new FloatingPopup(amount, type));
	}

	public void addEntry(FloatingPopup entry) {
		// A drop of a skill the last waiting line lacks joins that line.
		if (!queue.isEmpty() && entry.contributors != null && !entry.contributors.isEmpty()
				&& mergeInto(entry, queue.get(queue.size() - 1))) {
			return;
		}
		// The oldest entry is discarded once more than 10 are waiting, so the queue holds at most
		// 11.
		if (queue.size() > 10) {
			queue.remove(0);
		}

		queue.add(entry);

		// With 2 to 9 entries queued, lay them out on the next render
		if (queue.size() >= 2 && queue.size() < 10) {
			lastEmptyTime = 0;
		}
	}

	public void render() {
		boolean showTotal = client.xpDropSettings.isTotalShown();
		boolean showIcon = client.xpDropSettings.isIconShown();
		boolean showIndividual = client.xpDropSettings.isIndividualShown();
		boolean showBlockXpDrop = Config.showPointDrops;

		long now = System.currentTimeMillis();
		if ((now - lastEmptyTime) >= CLEAR_DELAY_MS) {
			layout();
		}
		// This is reset before the loop so it only reflects popups that survive this frame; layout
		// above still used the previous frame's value.
		lowestY = Integer.MAX_VALUE;

		for (FloatingPopup pop : active) {
			pop.update();

			int i = pop.amount;
			String s = "+" + i;

			if (i >= 10000) {
				s = "+" + Client.formatNumber(i);
			}

			int offsetX = (Client.isReady() ? Client.screenWidth - 750 : 4);
			int offsetY = (Client.isReady() ? 0 : 4);

			int localOffsetX = 0;

			// Longer numbers shift the skill icons and text left.
			if (s.length() >= 6) {
				offsetX -= 5;
				localOffsetX = -3;
			}

			if (s.length() == 5) {
				offsetX -= 3;
				localOffsetX--;
			}

			if (showBlockXpDrop && pop instanceof PointsPopup) {
				PointsPopup pointsPopup = (PointsPopup) pop;

				int totalOffset = 45;
				int iconSpacing = 5;
				int x = pop.x + totalOffset + (Client.isReady() ? Client.screenWidth - 750 : 4);
				Client.smallFont.drawRightAligned(pointsPopup.text, x, pop.y + offsetY + pop.height - 1, 16777215, 0,
						pop.alpha);

				Sprite sprite = pointsPopup.icon;
				int sx = x;
				int sy = pop.y;

				sx -= Client.smallFont.getTextWidth(pointsPopup.text);
				sx -= sprite.width;
				sx -= iconSpacing;
				sy -= (sprite.height / 2);
				sy -= 6;
				sprite.drawWithAlpha(sx, sy + offsetY + pop.height - 1, pop.alpha);

			}

			if (showIcon && pop instanceof IconPopup) {
				IconPopup iconPopup = (IconPopup) pop;
				int offset = Client.isReady() ? Client.screenWidth - 750 : 4;
				int offsetY2 = (Client.isReady() ? 0 : 4) - 1;
				if ((showIndividual || showIcon) && pop.alpha > 0) {
					iconPopup.icon.drawWithAlpha(pop.x + 24 + offset, pop.y - 1 + offsetY2, pop.alpha);
				}

				// Draw the number beside the icon
				int offsY = iconPopup.getType() == 0 ? 14 : 15;
				if (showIndividual || showIcon) {
					Client.smallFont.drawText(Integer.toString(iconPopup.getType()), pop.x + 35 + offset,
							pop.y + offsY + offsetY2, 16777215, iconPopup.getType() > 0 ? 3407872 : 100, pop.alpha);
				}

				// Makes room for the icon by moving the skill icons and total left.
				offsetX -= 28;
			}

			if ((showTotal || showIcon) && pop.contributors != null && !pop.contributors.isEmpty()) {
				for (int contributorIndex = 0; contributorIndex < pop.contributors.size(); contributorIndex++) {
					// Each extra contributor icon is drawn 15 pixels further left.
					skillIcons[pop.contributors.get(contributorIndex)].drawWithAlpha(pop.x + offsetX
							- (contributorIndex * 15)
							- (int) (s.length() * 0.75) + 9 + localOffsetX, pop.y + offsetY + 3, pop.alpha);
				}
			}

			// PointsPopup has amount 0, so it draws no total here.
			if (pop.amount > 0) {
				offsetX += 35;
				offsetY += 15;

				if ((showTotal || showIcon)) {
					Client.smallFont.drawText(s, pop.x + offsetX, pop.y + offsetY, 16777215, 100, pop.alpha);
				}
			}

			if (pop.isExpired()) {
				active.remove(pop);
			} else {
				// Track the smallest y among the remaining popups
				if (pop.y < lowestY) {
					lowestY = pop.y;
				}
			}
		}
	}

	/**
	 * Queued lines are placed from y = 30 downward, each lineHeight apart, until one would come
	 * within two thirds of a line of the topmost active popup. For example, with height 15,
	 * lineHeight is 16 and lineHeight / 3 is 5. If lowestY is 40, then 30 + 16 - 5 = 41 is at
	 * least 40, so the line waits.
	 */
	public void layout() {

		if (queue.isEmpty())
			return;

		List<FloatingPopup> remaining = new ArrayList<>();

		int offset = 0;
		int i;
		for (i = 0; i < queue.size(); i++) {

			FloatingPopup pop = queue.get(i);
			int y = offset + LINE_GAP;
			int lineHeight = pop.height + 1;

			if (lowestY != Integer.MAX_VALUE && y + lineHeight - lineHeight / 3 >= lowestY) {
				for (int o = i; o < queue.size(); o++) {
					// Keeps the deferred lines to about 11, dropping the oldest first.
					if (remaining.size() > 10)
						remaining.remove(0);
					remaining.add(queue.get(o));
				}
				break;
			}

			pop.x = POPUP_X;
			pop.y = y;
			// Makes the fade formula start near full alpha from this position.
			pop.offset = pop.y;
			offset += lineHeight;
			active.add(pop);
		}

		queue.clear();
		queue.addAll(remaining);

		// If lines are left over, a time of 0 makes the next render try again. Otherwise the next
		// layout waits 600 ms.
		lastEmptyTime = remaining.isEmpty() ? System.currentTimeMillis() : 0;

	}
}
