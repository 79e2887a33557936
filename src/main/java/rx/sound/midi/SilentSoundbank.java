/*
 * Fixed name and description strings describe a soundbank with no instruments behind it.
 */
package rx.sound.midi;

/** Silent Soundbank implementation. */
final class SilentSoundbank implements Soundbank {

    @Override
    public String getName() {
        return "silent";
    }

    @Override
    public String getDescription() {
        return "no synthesiser on this platform";
    }
}
