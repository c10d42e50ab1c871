package com.renvofen.tycorelib;

import android.app.Application;

import com.renvofen.tycorelib.events.Dispatcher;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base application of the app and its event dispatcher: listeners register for an event type and
 * hear every event of that type dispatched afterwards, in the order they registered, on the
 * dispatching thread. A listener is registered at most once per type; a removed listener hears
 * nothing more, even from a dispatch already under way.
 */
public class TYApplication extends Application implements Dispatcher<EventListener> {

	private final Map<String, List<EventListener>> mListeners = new HashMap<String, List<EventListener>>();

	@Override
	public void addEventListener(final String type, final EventListener listener) {
		synchronized (mListeners) {
			List<EventListener> listeners = mListeners.get(type);
			if (listeners == null) {
				listeners = new CopyOnWriteArrayList<EventListener>();
				mListeners.put(type, listeners);
			}
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	@Override
	public void dispatchEvent(final Event event) {
		List<EventListener> listeners;
		synchronized (mListeners) {
			listeners = mListeners.get(event.getType());
		}
		if (listeners == null) {
			return;
		}
		// the list is copied on write, so this walks the listeners registered when the dispatch began
		for (EventListener listener : listeners) {
			if (listeners.contains(listener)) {
				listener.onEvent(event);
			}
		}
	}

	/**
	 * Make the listener the only one of this event type
	 */
	public void replaceEventListener(final String type, final EventListener listener) {
		synchronized (mListeners) {
			List<EventListener> old = mListeners.remove(type);
			if (old != null) {
				old.clear();
			}
			addEventListener(type, listener);
		}
	}

	@Override
	public boolean hasEventListener(final String type, final EventListener listener) {
		synchronized (mListeners) {
			List<EventListener> listeners = mListeners.get(type);
			return listeners != null && listeners.contains(listener);
		}
	}

	@Override
	public void removeEventListener(final String type, final EventListener listener) {
		synchronized (mListeners) {
			List<EventListener> listeners = mListeners.get(type);
			if (listeners != null) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Log every event type with its listeners
	 */
	@Override
	public void dump() {
		synchronized (mListeners) {
			for (Map.Entry<String, List<EventListener>> entry : mListeners.entrySet()) {
				CoreLogger.log("Dispatcher", entry.getKey() + " -> " + entry.getValue());
			}
		}
	}
}
