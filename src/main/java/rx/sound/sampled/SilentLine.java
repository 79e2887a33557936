/*
 * Supplies the shared open and running state and a fixed set of four float controls for every
 * silent line. Running can only become true through start while open, and close clears both flags.
 * Controls are created once per line and looked up by type, so repeated getControl calls return
 * the same object.
 */
package rx.sound.sampled;

import java.util.HashMap;
import java.util.Map;

/** Common silent DataLine transport implementation. */
abstract class SilentLine implements DataLine {

    /**
     * Keyed by control type; any type not put in the constructor gets null from getControl.
     */
    private final Map<Control.Type, Control> controls = new HashMap<Control.Type, Control>();
    private boolean open;
    private boolean running;

    SilentLine() {
        // Master gain spans -80 to 6.0206 starting at 0; pan and balance span -1 to 1 centred at
        // 0; volume spans 0 to 1 starting at full.
        controls.put(FloatControl.Type.MASTER_GAIN, new FloatControl(FloatControl.Type.MASTER_GAIN, -80.0f, 6.0206f, 0.0f));
        controls.put(FloatControl.Type.PAN, new FloatControl(FloatControl.Type.PAN, -1.0f, 1.0f, 0.0f));
        controls.put(FloatControl.Type.VOLUME, new FloatControl(FloatControl.Type.VOLUME, 0.0f, 1.0f, 1.0f));
        controls.put(FloatControl.Type.BALANCE, new FloatControl(FloatControl.Type.BALANCE, -1.0f, 1.0f, 0.0f));
    }

    @Override
    public void open() {
        open = true;
    }

    @Override
    public void close() {
        open = false;
        running = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void start() {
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
    public boolean isActive() {
        // Active mirrors running, since no data ever flows.
        return running;
    }

    @Override
    public void flush() {
    }

    @Override
    public void drain() {
    }

    @Override
    public long getMicrosecondPosition() {
        return 0L;
    }

    @Override
    public Control getControl(Control.Type type) {
        return controls.get(type);
    }

    @Override
    public boolean isControlSupported(Control.Type type) {
        return controls.containsKey(type);
    }
}
