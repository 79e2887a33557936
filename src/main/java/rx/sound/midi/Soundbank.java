package rx.sound.midi;

/** A minimal MIDI soundbank. */
public interface Soundbank {

    String getName();

    String getDescription();
}
