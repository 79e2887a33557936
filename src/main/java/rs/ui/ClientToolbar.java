/*
 * Keeps the plugins' navigation buttons in a copy-on-write list, so getButtons can be iterated
 * while other threads add or remove buttons.
 */
package rs.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import rs.eventbus.EventBus;
import rs.runelite.events.NavigationButtonRemoved;

/** The side column's buttons that the plugins add. */
@Singleton
public class ClientToolbar {
    private final EventBus eventBus;
    private final List<NavigationButton> buttons = new CopyOnWriteArrayList<>();

    @Inject
    public ClientToolbar(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void addNavigation(NavigationButton button) {
        // contains uses equals, which for NavigationButton is identity, so the same object is
        // never listed twice; adding posts no event.
        if (!buttons.contains(button)) {
            buttons.add(button);
        }
    }

    public void removeNavigation(NavigationButton button) {
        // The event goes out only when something was actually removed, so removing the same button
        // twice posts it once.
        if (buttons.remove(button)) {
            eventBus.post(new NavigationButtonRemoved(button));
        }
    }

    public List<NavigationButton> getButtons() {
        // Returns the live list, not a copy.
        return buttons;
    }
}
