/*
 * Builds a popup showing a point gain as a colour label plus a comma-grouped amount, with the icon
 * for its point kind. Icons are loaded once per kind and shared.
 */
package rs.l.f.xpdrop;

import rs.raster.Sprite;

public class PointsPopup extends FloatingPopup {

	enum PointType {
		RUNEX_POINTS("icons/392", "@cya@"),
		BOSS_POINTS("icons/299", "<col=FFD04C>"),
		SKILLING_POINTS("icons/268", "@gre@"),
		SLAYER_POINTS("icons/234", "@yel@"),
		VOTE_POINTS("icons/156", "<col=FF80FF>"),
		CHALLENGE_POINTS("icons/128", "@mag@"),
		SOUL_POINTS("icons/532", "<col=B3B3FF>"),
		MINIGAME_EVENT_POINTS("icons/535", "@mag@");

		public final String iconPath;
		public final String label;

		PointType(String iconPath, String label) {
			this.iconPath = iconPath;
			this.label = label;
		}
	}

	/**
	 * Indexed by enum ordinal and filled lazily, so each icon loads from disk at most once.
	 */
	private static final Sprite[] ICONS = new Sprite[PointType.values().length];

	public PointsPopup(int pointType, int amount) {
		// Amount 0 makes the manager skip its own number. Type -1 leaves contributors null, so
		// this popup never merges and shows no skill icons.
		super(0, -1);

		// pointType must be a valid ordinal, or this throws.
		this.type = PointType.values()[pointType];
		if (ICONS[pointType] == null) {
			ICONS[pointType] = new Sprite(type.iconPath);
		}

		this.icon = ICONS[pointType];
		this.height = 20;

		String msg = "" + amount;
		// The string is reversed and a comma is added after every three digits that are followed
		// by more digits, then reversed back. For example, 1234567 becomes 7654321, then
		// 765,432,1, then 1,234,567.
		String unsafeFormatted = new StringBuilder(msg).reverse().toString().replaceAll("(\\d{3})(?=\\d)", "$1,");
		String safeFormatted = new StringBuilder(unsafeFormatted).reverse().toString();

		this.text = type.label + "+" + safeFormatted;
	}

	public final PointType type;
	public final Sprite icon;
	public final String text;
	private int points;

	public int getPoints() {
		return points;
	}

}
