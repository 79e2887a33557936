/*
 * A single shared instance stands for source-over compositing; the private constructor stops any
 * other from being made.
 */
package rx.awt;

/** Porter-Duff rules; only source-over, which is how Canvas draws. */
public final class AlphaComposite implements Composite {
    public static final AlphaComposite SrcOver = new AlphaComposite();

    private AlphaComposite() {
    }
}
