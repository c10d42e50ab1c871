package com.renvofen.tycorelib.events;

/**
 * Common interface to get broadcsated event type
 * 
 */
public interface Event {
	/**
	 * Get Event types
	 * 
	 * @return Type of event
	 */
	public String getType();

	/**
	 * used to catching that event and then data
	 * 
	 * @return
	 */
	public Object getSource();

	/**
	 * Set current source to the event it can be from where it was fired
	 * 
	 * @param source
	 */
	public void setSource(Object source);
	
	public  boolean hasExtra();
}
