/*
 * Declares adding and removing EventListener registrations, kept separate for global events and
 * view events.
 */
package com.renvofen.utils;

import com.renvofen.tycorelib.events.EventListener;

public interface EventHelper {
    void addGlobalEvents(EventListener mListener);

    void addViewEvents(EventListener mListener);

    void removeGlobalEvents(EventListener mListener);

    void removeViewEvents(EventListener mListener);
}
