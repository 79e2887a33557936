/*
 * Owns sixteen silent channels built up front and one receiver that discards every message, both
 * reused for the synthesizer's lifetime. Open and close only flip a flag, and the channels and
 * receiver work whether or not it is open.
 */
package rx.sound.midi;

/** Silent Synthesizer implementation. */
final class SilentSynthesizer implements Synthesizer {

    private final MidiChannel[] channels = new MidiChannel[16];
    private final Receiver receiver = new SilentReceiver();
    private boolean open;

    SilentSynthesizer() {
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SilentMidiChannel();
        }
    }

    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public MidiChannel[] getChannels() {
        // Returns the internal array itself, so a caller writing into it replaces channels for
        // every later caller.
        return channels;
    }

    @Override
    public Receiver getReceiver() {
        return receiver;
    }

    @Override
    public Soundbank getDefaultSoundbank() {
        // Builds a new soundbank object on each call.
        return new SilentSoundbank();
    }

    @Override
    public int getMaxPolyphony() {
        return 0;
    }

    @Override
    public boolean loadAllInstruments(Soundbank soundbank) {
        // Reports success without using the soundbank.
        return true;
    }

    private static final class SilentReceiver implements Receiver {

        @Override
        public void send(MidiMessage message, long timeStamp) {
        }

        @Override
        public void close() {
        }
    }
}
