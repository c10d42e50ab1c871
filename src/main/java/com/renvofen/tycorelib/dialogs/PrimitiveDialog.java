/*
 * Base dialog fragment that reports its view lifecycle to the shared dispatcher from CoreLib: an
 * event with code 0 before the view is created and one with code 1 after, each tagged with the
 * runtime subclass's simple name. Subclasses can inspect each event through filter before it is
 * dispatched.
 */
package com.renvofen.tycorelib.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renvofen.tycorelib.ComponentLifeCycleEvent;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.ultlils.CoreLogger;

public abstract class PrimitiveDialog extends DialogFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		dispatchContentViewEvent(new ComponentLifeCycleEvent(0, this.getClass().getSimpleName()));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dispatchContentViewEvent(new ComponentLifeCycleEvent(1, this.getClass().getSimpleName()));
	}

	protected void dispatchContentViewEvent(final ComponentLifeCycleEvent event) {
		// filter runs before dispatch, so an override sees every event first; the base version
		// does nothing.
		filter(event);
		CoreLib.getmDispatcher().dispatchEvent(event);
	}

	/**
	 * @param eventExtra Events from where it has called
	 */
	protected void filter(ComponentLifeCycleEvent eventExtra) {

	}

	@Override
	public void show(final FragmentManager manager, final String tag) {
		// An IllegalStateException from showing is logged instead of thrown, and the dialog is
		// then not shown.
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			CoreLogger.e("PrimitiveDialog", e);
		}
	}
}
