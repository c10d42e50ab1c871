/*
 * Logs component creation progress. On construction it registers itself with the app module for
 * COMPONENT_LIFE_CYCLE_EVENT, and each delivered event is logged under the component's name.
 */
package com.renvofen.appobservers;

import com.renvofen.AppModule;
import com.renvofen.tycorelib.ComponentLifeCycleEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.ultlils.CoreLogger;

public class ComponentLifeCycleObserver implements EventListener {
    public ComponentLifeCycleObserver() {
        AppModule.getmModule().addEventListener("COMPONENT_LIFE_CYCLE_EVENT", this);
    }

    @Override
    public void onEvent(Event event) {
        // Any event delivered here must be a ComponentLifeCycleEvent or the cast throws
        // ClassCastException. Categories other than 0 and 1 match no case and log nothing.
        ComponentLifeCycleEvent cle = (ComponentLifeCycleEvent) event;
        // category 0: component creating, 1: component created
        switch (cle.getmCategory()) {
            case 0:
                CoreLogger.log(cle.getmComponentName(), "Creating");
                break;
            case 1:
                CoreLogger.log(cle.getmComponentName(), "Created");
                break;
        }
    }
}
