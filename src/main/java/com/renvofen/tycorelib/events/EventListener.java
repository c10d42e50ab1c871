package com.renvofen.tycorelib.events;

/**
 * Whenever any event fired it will be intemidiate who will call the registerd
 * listener on particular event type
 * 
 */
public interface EventListener {
	/**
	 * Get the call when some event will be trigered
	 * 
	 * @param event
	 */
	public void onEvent(Event event);
}
