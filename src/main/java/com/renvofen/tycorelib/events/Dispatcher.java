package com.renvofen.tycorelib.events;

/*
 * Dispatcher interface which is repsponsible for to dispatch events
 * support listeners
 */
public interface Dispatcher<D extends EventListener> {

	/**
	 * Add listener
	 * 
	 * @param type
	 * @param listener
	 */
	public void addEventListener(String type, D listener);

	/**
	 * Dispatch eventstype
	 * 
	 * @param event
	 */
	public void dispatchEvent(Event event);

	/**
	 * check wether block already registerd or not
	 * 
	 * @param type
	 * @param listener
	 * @return
	 */
	public boolean hasEventListener(String type, D listener);

	/**
	 * Remove listener
	 * 
	 * @param type
	 * @param listener
	 */
	public void removeEventListener(String type, D listener);

	public void dump();
}
