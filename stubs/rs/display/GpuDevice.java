package rs.display;

/**
 * Stand-in for the GPU device that presents frames when Config.gpuEnabled is
 * on. There is no GPU device here: it presents nothing.
 */
public class GpuDevice {

    /** Shows the frame drawn last. */
    public void present() {
    }

    /** Whether the frame is scaled smoothly. */
    public void setSmooth(boolean smooth) {
    }

    /** Remakes the device's surfaces, after a change of its sync mode. */
    public void reset() {
    }
}
