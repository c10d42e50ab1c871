/*
 * Checks the event dispatcher that CoreLib hands out. A listener is added twice for type "A". It
 * must hear one "A" event and ignore a "B" event. After one removal it must stop hearing "A".
 */
package com.renvofen.tycorelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Dispatcher;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's event dispatch, reached as the app reaches it: through CoreLib's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Test
    public void listenersHearTheirTypeUntilRemoved() {
        Dispatcher<EventListener> dispatcher = CoreLib.getmDispatcher();
        final List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                heard.add(event.getType());
            }
        };
        dispatcher.addEventListener("A", listener);
        // The count of 1 asserted below holds only if this repeated add does not make the listener
        // hear each "A" event twice.
        dispatcher.addEventListener("A", listener);
        assertTrue(dispatcher.hasEventListener("A", listener));

        dispatcher.dispatchEvent(new CoreEvent("A", null));
        dispatcher.dispatchEvent(new CoreEvent("B", null));
        // The one entry is the "A" event, since the "B" event goes to no listener registered for
        // "A".
        assertEquals(1, heard.size());

        // A single removal is enough despite the two adds, as the next assertion requires.
        dispatcher.removeEventListener("A", listener);
        assertFalse(dispatcher.hasEventListener("A", listener));
        dispatcher.dispatchEvent(new CoreEvent("A", null));
        // Still 1 because the "A" dispatched after removal is not heard.
        assertEquals(1, heard.size());
    }
}
