package com.renvofen.tycorelib;

import com.renvofen.tycorelib.events.CoreEvent;

/**
 * Life-cycle event of a screen component (activity or dialog), dispatched through the app's event
 * dispatcher under the type "COMPONENT_LIFE_CYCLE_EVENT".
 * Category 0: the component is being created, 1: the component has been created.
 */
public class ComponentLifeCycleEvent extends CoreEvent {

	/**
	 * 0 creating, 1 created
	 */
	private final int mCategory;

	/**
	 * Name the component is logged under; the component's class name unless a filter renames it
	 */
	private String mComponentName;

	public ComponentLifeCycleEvent(final int category, final String componentName) {
		super("COMPONENT_LIFE_CYCLE_EVENT", null);
		mCategory = category;
		mComponentName = componentName;
	}

	public int getmCategory() {
		return mCategory;
	}

	public String getmComponentName() {
		return mComponentName;
	}

	public void setmComponentName(final String mComponentName) {
		this.mComponentName = mComponentName;
	}
}
