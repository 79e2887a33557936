/*
 * Static holder of two shared models. load only picks one by body type, and returns null while
 * nothing has set them.
 */
package rs.bank;

import rs.entity.Model;

/**
 * The models that NPCs 4907 and 4908 show instead of their own: one for a male and one for a
 * female body, set by whoever builds them; null until then.
 */
public final class BankModels {

    public static Model male;
    public static Model female;

    private BankModels() {
    }

    public static Model load(boolean isFemale) {
        return isFemale ? female : male;
    }
}
