package rx.android;

/**
 * What a build of this client declares about itself: whether it may be published and the commit
 * it was made from. Both are compile-time constants.
 */
public final class Build {
    private Build() {}

    /** Whether this build may be published. */
    public static final boolean PUBLIC = true;

    /** The source a build was made from. A dirty working tree still names its base. */
    public static final String COMMIT = "3856e0a+dirty";
}
