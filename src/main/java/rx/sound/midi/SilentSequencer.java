/*
 * Tracks open, running and sequence state plus a list of meta event listeners without ever playing
 * anything or firing events. Running depends on open: start only takes effect after open, and
 * close resets running and drops every listener. The single transmitter is created with the
 * sequencer and returned on every call, holding whatever receiver was last set.
 */
package rx.sound.midi;

import java.util.ArrayList;
import java.util.List;

/** Silent Sequencer implementation. */
final class SilentSequencer implements Sequencer {

    /**
     * Listeners are kept in insertion order, and the same listener can be added more than once.
     */
    private final List<MetaEventListener> listeners = new ArrayList<MetaEventListener>();
    private final Transmitter transmitter = new SilentTransmitter();
    private Sequence sequence;
    private boolean open;
    private boolean running;

    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        open = false;
        running = false;
        // Clearing here means listeners must be added again after reopening.
        listeners.clear();
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public Sequence getSequence() {
        return sequence;
    }

    @Override
    public void start() {
        // Copies the open flag, so start before open leaves the sequencer stopped.
        running = open;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean addMetaEventListener(MetaEventListener listener) {
        // Null listeners are rejected with false; otherwise ArrayList.add returns true.
        return listener != null && listeners.add(listener);
    }

    @Override
    public void removeMetaEventListener(MetaEventListener listener) {
        // Removes only the first matching entry when a listener was added more than once.
        listeners.remove(listener);
    }

    @Override
    public void setLoopCount(int loops) {
    }

    @Override
    public void setMicrosecondPosition(long microseconds) {
    }

    @Override
    public long getMicrosecondPosition() {
        return 0L;
    }

    @Override
    public void setTempoFactor(float factor) {
    }

    @Override
    public Transmitter getTransmitter() {
        return transmitter;
    }

    /**
     * Holds a receiver reference only; nothing is forwarded to it.
     */
    private static final class SilentTransmitter implements Transmitter {

        private Receiver receiver;

        @Override
        public void setReceiver(Receiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public Receiver getReceiver() {
            return receiver;
        }

        @Override
        public void close() {
            // Closing forgets the receiver; a later setReceiver attaches a new one.
            receiver = null;
        }
    }
}
