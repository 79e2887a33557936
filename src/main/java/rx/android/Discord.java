package rx.android;

import java.util.Locale;

/**
 * The mobile client's community Discord: its invite, label, notice and mark, and the check for
 * invite links the client hands off.
 */
public final class Discord {

    private Discord() {
    }

    /**
     * The only address shown to users as the invite.
     */
    public static final String INVITE = "https://discord.gg/example";

    /**
     * The label shown to the user beside the mark.
     */
    public static final String LABEL = "Mobile client Discord";

    /**
     * A notice that accompanies the label.
     */
    public static final String NOT_OFFICIAL = "not the official RXPS Discord";

    /**
     * The asset shown beside the label.
     */
    public static final String MARK = "discord_mark.png";


    /**
     * @return the uniform scale that fits an asset within a square tile of {@code side} units, or
     * {@code 0} when there is nothing to draw. Scaling is the plain ratio of a target dimension to
     * the asset's own - whether the asset is larger than the tile or smaller makes no difference.
     */
    public static float markScale(int width, int height, float side) {
        // A zero or negative size would divide by zero or flip the image. It gives 0, which means
        // draw nothing.
        if (width <= 0 || height <= 0 || side <= 0f) return 0f;

        // The smaller ratio fits both sides. A 200 by 100 asset in a 50-unit tile scales by 0.25,
        // drawing 50 by 25.
        return Math.min(side / width, side / height);
    }

    /**
     * @return {@code true} only for an invite address in the {@code https://discord.gg/<slug>}
     * form. Anything else - a {@code discord.com} host, a bare handle, {@code null} - is refused.
     */
    public static boolean handsOff(String url) {
        if (url == null) return false;

        // Trimmed and lower-cased first, so a padded or upper-case address still matches.
        var normalised = url.trim().toLowerCase(Locale.ROOT);
        // The prefix alone, with nothing after it, is refused.
        return normalised.startsWith("https://discord.gg/") && normalised.length() > "https://discord.gg/".length();
    }
}
