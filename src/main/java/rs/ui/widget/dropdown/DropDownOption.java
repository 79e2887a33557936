/*
 * Value holder pairing an option's display text with its tooltip, with equality and hashing over
 * both fields. canEqual is checked from the other side inside equals, so a subclass that narrows
 * canEqual is unequal to a base instance from either direction. DropDownPanel reads a tooltip of
 * "Select" as no tooltip.
 */
package rs.ui.widget.dropdown;

public class DropDownOption {
    /**
     * Package-private fields, but equals and hashCode read them through the getters, so overriding
     * a getter changes equality.
     */
    String text;
    String tooltip;

    public DropDownOption(String text, String tooltip) {
        this.text = text;
        this.tooltip = tooltip;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DropDownOption;
    }

    public String getTooltip() {
        return this.tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Two null fields count as equal; a null field never equals a non-null one. Both text and
     * tooltip must match.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DropDownOption)) return false;
        final DropDownOption other = (DropDownOption)o;
        if (!other.canEqual(this)) return false;
        final Object this$text = this.getText();
        final Object other$text = other.getText();
        if (this$text == null) {
            if (other$text != null) return false;
        } else if (!this$text.equals(other$text)) return false;
        final Object this$tooltip = this.getTooltip();
        final Object other$tooltip = other.getTooltip();
        if (this$tooltip == null) {
            if (other$tooltip != null) return false;
        } else if (!this$tooltip.equals(other$tooltip)) return false;
        return true;
    }

    /**
     * Consistent with equals; a null field contributes 43. With both fields null: 1 * 59 + 43 =
     * 102, then 102 * 59 + 43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $text = this.getText();
        result = result * PRIME + ($text == null ? 43 : $text.hashCode());
        final Object $tooltip = this.getTooltip();
        result = result * PRIME + ($tooltip == null ? 43 : $tooltip.hashCode());
        return result;
    }

    public String toString() {
        return "DropDownOption(text=" + this.getText() + ", tooltip=" + this.getTooltip() + ")";
    }
}
