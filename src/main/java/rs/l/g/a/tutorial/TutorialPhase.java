/*
 * Lists tutorial phases; only STARTER_TUTORIAL makes StarterTutorialOverlay draw hints.
 */
package rs.l.g.a.tutorial;

public enum TutorialPhase {
    NONE,
    STARTER_TUTORIAL,
    INVENTORY_ITEM,
    TAB_ID,
    INTERFACE_COMPONENT
}
