/*
 * Bundles up to four colour effects and two alpha settings and runs them over a model in one pass.
 * apply first prepares every effect that is present, then walks the faces once, letting each
 * effect act on the face in a fixed order before the alpha values are written. Integer.MAX_VALUE
 * marks an alpha as unset, so hasFillAlpha and hasEdgeAlpha report false until a setter stores
 * another value.
 */
package rs.entity.effect;

import rs.entity.Model;

public class ModelTint {
    private ConstantColor fixedColor;
    private ColorGroups groups;
    private ColorReplacer replacer;
    private ColorTransform transform;
    private int fillAlpha = Integer.MAX_VALUE;
    private int edgeAlpha = Integer.MAX_VALUE;

    public ModelTint() {
    }

    /**
     * Copies references, so the new tint shares the same effect objects as other; peekGroups is
     * used so that copying does not create an empty group set.
     */
    public ModelTint(ModelTint other) {
        setFixedColor(other.getFixedColor());
        setGroups(other.peekGroups());
        setReplacer(other.getReplacer());
        setFillAlpha(other.getFillAlpha());
        setEdgeAlpha(other.getEdgeAlpha());
        setTransform(other.getTransform());
    }

    public ColorGroups getGroups() {
        // Created on first access, after which hasGroups reports true and apply runs the group
        // effect.
        if (groups == null)
            groups = new ColorGroups();
        return groups;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setTransform(ColorTransform transform) {
        this.transform = transform;
    }

    public void setReplacer(ColorReplacer replacer) {
        this.replacer = replacer;
    }

    public void setFixedColor(ConstantColor fixedColor) {
        this.fixedColor = fixedColor;
    }

    public void setGroups(ColorGroups groups) {
        this.groups = groups;
    }

    /**
     * Every prepare call happens before any face is touched, so counters and flag arrays start
     * fresh for this model.
     */
    public void apply(Model m) {
        if (hasReplacer())
            this.replacer.prepare(m);
        if (hasGroups())
            this.groups.prepare(m);
        if (hasFixedColor())
            this.fixedColor.prepare(m);
        if (hasTransform())
            this.transform.prepare(m);
        if (hasFillAlpha() || hasEdgeAlpha()) {
            // An existing faceAlpha array is reused, and one is only allocated when it is null.
            if (m.faceAlpha == null) {
                m.faceAlpha = new int[m.faceCount];
            }
        }
        // Per face the order is replace, then groups, then fixed colour, then the transform. Faces
        // the groups mark as recoloured keep their colour when ConstantColor runs.
        for (int i = 0; i < m.faceCount; i++) {
            if (hasReplacer()) {
                this.replacer.apply(m, i);
            }
            if (hasGroups())
                this.groups.apply(m, i);
            if (hasFixedColor())
                this.fixedColor.apply(m, i);
            if (hasTransform())
                this.transform.apply(m, i);
            if (hasFillAlpha())
                if (!m.isEdgeFace(i)) {
                    // Stored as 100 minus the setting, so a fillAlpha of 30 gives 70; edge faces
                    // take edgeAlpha the same way.
                    m.faceAlpha[i] = 100 - fillAlpha;
                }
            if (hasEdgeAlpha())
                if (m.isEdgeFace(i)) {
                    m.faceAlpha[i] = 100 - edgeAlpha;
                }
        }
    }

    public void setEdgeAlpha(int edgeAlpha) {
        this.edgeAlpha = edgeAlpha;
    }

    public boolean hasReplacer() {
        return replacer != null;
    }

    public boolean hasGroups() {
        return groups != null;
    }

    public boolean hasFixedColor() {
        return fixedColor != null;
    }

    public boolean hasFillAlpha() {
        return fillAlpha != Integer.MAX_VALUE;
    }

    public boolean hasEdgeAlpha() {
        return edgeAlpha != Integer.MAX_VALUE;
    }

    public boolean hasTransform() {
        return transform != null;
    }

    public ConstantColor getFixedColor() {
        return fixedColor;
    }

    public ColorGroups peekGroups() {
        return groups;
    }

    public ColorReplacer getReplacer() {
        return replacer;
    }

    public ColorTransform getTransform() {
        return transform;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getEdgeAlpha() {
        return edgeAlpha;
    }
}
