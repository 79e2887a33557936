/*
 * Static factory that hands out new silent lines from Lines and wraps raw streams as audio
 * streams. Every wrapped stream gets the same fixed default format and an unknown frame length of
 * -1, whatever its content. Format conversion requests return the source stream unchanged.
 */
package rx.sound.sampled;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Factory for audio lines and streams. */
public final class AudioSystem {

    /**
     * One format object shared by every stream built here.
     */
    private static final AudioFormat DEFAULT = new AudioFormat(44100.0f, 16, 2, true, false);

    private AudioSystem() {
    }

    public static Clip getClip() {
        return Lines.clip();
    }

    public static Line getLine(Line.Info info) {
        Class<?> lineClass = info == null ? null : info.getLineClass();
        // Only a line class assignable to Clip gets a clip; a null info, a null class or any other
        // class falls back to a source data line.
        if (lineClass != null && Clip.class.isAssignableFrom(lineClass)) {
            return Lines.clip();
        }
        return Lines.sourceLine();
    }

    public static Mixer getMixer(Object info) {
        return Lines.mixer();
    }

    public static AudioInputStream getAudioInputStream(InputStream stream) {
        return new AudioInputStream(stream, DEFAULT, -1L);
    }

    public static AudioInputStream getAudioInputStream(File file) throws IOException {
        // A null file yields a stream with no source, whose reads return -1; a file that cannot be
        // opened makes FileInputStream throw.
        return new AudioInputStream(file == null ? null : new FileInputStream(file), DEFAULT, -1L);
    }

    public static AudioFormat.Encoding[] getTargetEncodings(AudioFormat.Encoding sourceEncoding) {
        // Offers signed PCM whatever the source encoding.
        return new AudioFormat.Encoding[]{AudioFormat.Encoding.PCM_SIGNED};
    }

    public static AudioInputStream getAudioInputStream(AudioFormat encoding, AudioInputStream source) {
        return source;
    }

    public static boolean isLineSupported(Line.Info info) {
        return true;
    }
}
