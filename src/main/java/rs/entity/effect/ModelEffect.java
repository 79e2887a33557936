/*
 * Base for per-face colour effects: prepare runs once per model, then apply runs face by face.
 */
package rs.entity.effect;

import rs.entity.Model;

public abstract class ModelEffect {
    public abstract void prepare(Model model);
    public abstract void apply(Model m, int id);

    public void applyAll(Model m) {
        for (int i = 0; i < m.faceCount; i++)
            apply(m, i);
    }
}
