package com.renvofen.tycorelib.events;

import android.os.Bundle;

/**
 * Dispatch Content view event types and dqata to all content views
 */
public class CoreEvent implements Event {

	/**
	 * What type of event?
	 */
	private final String mType;

	/**
	 * who was first raised from where?
	 */
	private Object mSource;

	/**
	 * Extra data for the events
	 */
	protected final Bundle mExtra;

	public Bundle getmExtra() {
		return mExtra;
	}

	@Override
	public boolean hasExtra() {
		return mExtra != null;
	}

	public CoreEvent(String mType, Bundle mExtra) {
		this.mType = mType;
		this.mExtra = mExtra;
	}

	@Override
	public String getType() {
		return mType;
	}

	@Override
	public Object getSource() {
		return mSource;
	}

	@Override
	public void setSource(final Object mSource) {
		this.mSource = mSource;
	}

}
