/*
 * Lays out the group ironman party screen on root widget 54423. It has a title and group name,
 * five member rows (name, online status, total level, total EXP), an invite button, three group
 * stat lines, a highscores button, and the widgets 63740 and 63741, which it does not create.
 * Children are placed in a fixed order through a running index, and the first 26 are shifted
 * together after placement.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class GroupIronmanPartyInterface extends BaseInterface {

	public GroupIronmanPartyInterface(Archive[] archive) {
		super(archive);
	}
	
	@Override
	public void build() {
		
		final Widget widget = getWidget(54423);
		// This font is shared by the five username texts.
		final int fontType = 1;
		addSprite(54424, "mode/sprite 11");
		
		addText(54425, "Group Ironman Party Interface", fonts, 2, 0xff981f, true, true);
		addText(54426, "@yel@Group name (members)", fonts, 1, 0xff981f);
		addText(54427, "Username 1", fonts, fontType, 0xffffff, true, true);
		addText(54428, "@red@Offline", fonts, 2, 0xffffff, true, true);
		addText(54429, "@cya@Total level: 0", fonts, 0, 0xffffff, true, true);
		addText(54430, "<col=2F99FF>Total EXP: 0", fonts, 0, 0xffffff, true, true);
		
		addText(54431, "Username 2", fonts, fontType, 0xffffff, true, true);
		addText(54432, "@gre@Online", fonts, 2, 0xffffff, true, true);
		addText(54433, "@cya@Total level: 1,522", fonts, 0, 0xffffff, true, true);
		addText(54434, "<col=2F99FF>Total EXP: 3,522,623,961", fonts, 0, 0xffffff, true, true);
		
		addText(54435, "Username 3", fonts, fontType, 0xffffff, true, true);
		addText(54436, "@red@Offline", fonts, 2, 0xffffff, true, true);
		addText(54437, "@cya@Total level: 0", fonts, 0, 0xffffff, true, true);
		addText(54438, "<col=2F99FF>Total EXP: 0", fonts, 0, 0xffffff, true, true);
		
		addText(54439, "Username 4", fonts, fontType, 0xffffff, true, true);
		addText(54440, "@red@Offline", fonts, 2, 0xffffff, true, true);
		addText(54441, "@cya@Total level: 0", fonts, 0, 0xffffff, true, true);
		addText(54442, "<col=2F99FF>Total EXP: 0", fonts, 0, 0xffffff, true, true);
		
		addText(54443, "Username 5", fonts, fontType, 0xffffff, true, true);
		addText(54444, "@red@Offline", fonts, 2, 0xffffff, true, true);
		addText(54445, "@cya@Total level: 0", fonts, 0, 0xffffff, true, true);
		addText(54446, "<col=2F99FF>Total EXP: 0", fonts, 0, 0xffffff, true, true);
		
		addText(54447, "Invite member", fonts, 1, 0xff9b00, false, true);
		addHoverButton(54448, "mode/sprite", 12, 120, 25, "Invite new member", -1, 54449, 1);
		addHoveredButton(54449, "mode/sprite", 13, 120, 25, 54450);
		
		/* Stats */
		addText(54452, "@whi@Ranks:<tab=38>@or1@Easy mode rank: @yel@#1 @whi@- @or1@Overall rank: @yel@#1",
				fonts, 0, 0xff9b00, false, true);
		addText(54451, "@whi@Stats:<tab=38>@or1@Total level: @yel@10,890 @whi@- @or1@Total EXP: @yel@23,521,732,455",
				fonts, 0, 0xff9b00, false, true);
		addText(54453, "@whi@Other:<tab=38>@or1@Total achievements: @yel@0", fonts, 0, 0xff9b00, false, true);
		addText(54454, "Highscores", fonts, 1, 0xff9b00, true, true);
		addHoverButton(54455, "mode/sprite", 14, 120, 25, "Invite new member", -1, 54456, 1);
		addHoveredButton(54456, "mode/sprite", 15, 120, 25, 54457);
	
		// The setChild calls below total exactly 34: 26 before the shift loop, then 3 stat lines,
		// 2 close widgets and 3 highscores widgets.
		widget.setChildCount(34);
		int count = 0;
		
		// Coordinates in this block are given 6 px right and 20 px below their final place; the
		// loop after it moves them.
		widget.setChild(count++, 54424, 6, 20);
		widget.setChild(count++, 54425, 260, 27);
		widget.setChild(count++, 54426, 55, 55);
		// The member rows run at y 86, 126, 166, 209 and 250. Names sit at x 89, statuses at 220,
		// and level and EXP lines at 386.
		widget.setChild(count++, 54427, 89, 86);
		widget.setChild(count++, 54428, 220, 86);
		widget.setChild(count++, 54429, 386, 82);
		widget.setChild(count++, 54430, 386, 94);
		widget.setChild(count++, 54431, 89, 126);
		widget.setChild(count++, 54432, 220, 126);
		widget.setChild(count++, 54433, 386, 122);
		widget.setChild(count++, 54434, 386, 134);
		widget.setChild(count++, 54435, 89, 166);
		widget.setChild(count++, 54436, 220, 166);
		widget.setChild(count++, 54437, 386, 162);
		widget.setChild(count++, 54438, 386, 174);
		widget.setChild(count++, 54439, 89, 209);
		widget.setChild(count++, 54440, 220, 209);
		widget.setChild(count++, 54441, 386, 205);
		widget.setChild(count++, 54442, 386, 217);
		widget.setChild(count++, 54443, 89, 250);
		widget.setChild(count++, 54444, 220, 250);
		widget.setChild(count++, 54445, 386, 246);
		widget.setChild(count++, 54446, 386, 258);

		// The button and its hovered version share one position, with the label placed over them.
		widget.setChild(count++, 54448, 22, 285);
		widget.setChild(count++, 54449, 22, 285);
		widget.setChild(count++, 54447, 53, 290);

		// This loop runs after indices 0 to 25 (title through invite label) and before everything
		// else, so only those children move. For example, 54427 at (89, 86) ends at (83, 66). A
		// child set before the loop would be shifted too, and its index would push the invite
		// label past 25.
		for (int i = 0; i <= 25; i++) {//offset
			widget.childX[i] -= 6;
			widget.childY[i] -= 20;
		}
		
		// From here on, coordinates are final. The stat lines stack at y 272, 287 and 302.
		widget.setChild(count++, 54451, 163, 287);
		widget.setChild(count++, 54452, 163, 272);
		widget.setChild(count++, 54453, 163, 302);

		// Neither id is created in this method; both share one position.
		widget.setChild(count++, 63740, 489, 7);
		widget.setChild(count++, 63741, 489, 7);

		widget.setChild(count++, 54455, 16, 295);
		widget.setChild(count++, 54456, 16, 295);
		widget.setChild(count++, 54454, 82, 300);
	}
	
}
