/*
 * Checks two things. SelectorState must notify registered listeners once per real change of a
 * feature's selection, and must stop once the registration is removed. SelectionTracker must run
 * each cleanup it was given exactly once, in the order added, however often destroy is called.
 */
package feature.selector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SelectorStateTest {

    @Test
    void switchingAFeatureOffAndBackTellsTheListenersOnce() {
        SelectorState state = new SelectorState();
        List<String> events = new ArrayList<>();
        // Each notification is recorded as "<id>=<on>", so the event list shows both order and
        // value.
        FeatureRegistration registration = state.register((type, on) -> events.add(type.getId() + "=" + on));

        assertTrue(state.isEnabled(SelectorFlags.SCANNER_LAYOUT));
        state.setSelected(SelectorFlags.SCANNER_LAYOUT, false);
        // Repeating the same value causes no second notification.
        state.setSelected(SelectorFlags.SCANNER_LAYOUT, false);
        assertFalse(state.isEnabled(SelectorFlags.SCANNER_LAYOUT));
        assertFalse(state.features().get(SelectorFlags.SCANNER_LAYOUT).isEnabled());
        // Only SCALE can make this true, since SCANNER_LAYOUT alone gives false on the next line.
        assertTrue(state.isAnySelected(new SelectorType[] {SelectorFlags.SCANNER_LAYOUT, SelectorFlags.SCALE}));
        assertFalse(state.isAnySelected(new SelectorType[] {SelectorFlags.SCANNER_LAYOUT}));

        // Clearing the flag brings it back to selected and sends the "true" notification.
        state.clear(SelectorFlags.SCANNER_LAYOUT);
        assertTrue(state.isSelected(SelectorFlags.SCANNER_LAYOUT));
        assertEquals(List.of("SCANNER_LAYOUT=false", "SCANNER_LAYOUT=true"), events);

        registration.remove();
        state.set(SelectorFlags.SCALE, false);
        // The count stays at 2, so the removed registration gets no SCALE change.
        assertEquals(2, events.size());
    }

    @Test
    void trackerDestroysWhatWasAddedOnce() {
        List<String> done = new ArrayList<>();
        // The tracker is created with a null first argument and a Runnable; a FeatureRegistration
        // is added afterwards.
        SelectionTracker tracker = SelectionTracker.add(null, (Runnable) () -> done.add("listener"));
        tracker.add((FeatureRegistration) () -> done.add("registration"));
        tracker.destroy();
        tracker.destroy();
        assertEquals(List.of("listener", "registration"), done);
    }
}
