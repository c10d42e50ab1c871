package com.renvofen.tycorelib.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.renvofen.tycorelib.ComponentLifeCycleEvent;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.Dispatcher;
import com.renvofen.tycorelib.events.EventListener;

/**
 * Base of the app's activities: announces its creation through the app's event dispatcher as
 * {@link ComponentLifeCycleEvent}s (category 0 in onCreate, 1 in onPostCreate), and takes the
 * action bar's up button as a back press.
 */
public abstract class PrimitiveActivity extends AppCompatActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dispatchContentViewEvent(new ComponentLifeCycleEvent(0, this.getClass().getSimpleName()));
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		dispatchContentViewEvent(new ComponentLifeCycleEvent(1, this.getClass().getSimpleName()));
	}

	protected void dispatchContentViewEvent(final ComponentLifeCycleEvent event) {
		filter(event);
		final Dispatcher<EventListener> dispatcher = CoreLib.getmDispatcher();
		if (dispatcher != null) {
			dispatcher.dispatchEvent(event);
		}
	}

	/**
	 * Change a life-cycle event before it is dispatched
	 * 
	 * @param eventExtra Events from where it has called
	 */
	protected void filter(final ComponentLifeCycleEvent eventExtra) {

	}

	/**
	 * Show a short toast
	 */
	public void showToast(@StringRes final int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
