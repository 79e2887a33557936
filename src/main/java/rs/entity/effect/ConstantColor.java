/*
 * Paints every face one fixed colour, except faces already flagged in faceRecolored, which keep
 * the colour given to them earlier.
 */
package rs.entity.effect;

import rs.entity.Model;

public class ConstantColor extends ModelEffect {
    private final int color;

    public ConstantColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void prepare(Model model) {
    }

    @Override
    public void apply(Model m, int i) {
        if (m.faceRecolored != null)
            if (m.faceRecolored[i])
                return;
        m.faceColors[i] = color;
    }
}
