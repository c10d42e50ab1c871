/*
 * Loads the app configuration for the splash screen and reports the result to the view and to the
 * app-wide event bus. Attaching a view registers the presenter for "LOAD_PREFERENCES_EVENT", and
 * each such event shows loading and subscribes to the config observable. Completion hides loading
 * and dispatches "PREFERENCES_LOADED_EVENT". Failure logs the error and shows a server or network
 * error, depending on connectivity.
 */
package com.renvofen.splash;

import com.renvofen.AppModule;
import com.renvofen.business.common.API;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import timber.log.Timber;

public class SplashPresenter<V extends SplashView> extends BasePresenter<V>
        implements EventListener {

    private Subscription mSubscription;
    private Observable<Boolean> mAccessTokenObservable;

    @Override
    public void onEvent(Event event) {
        // The event is not inspected: anything delivered here starts a load, and only
        // "LOAD_PREFERENCES_EVENT" is registered in takeView.
        initiatePreferenceLoad();
    }

    public void initiatePreferenceLoad() {
        getView().showLoading();
        // The observable is created once and reused by retries. onDestroy clears it, so the next
        // load calls API.loadAppConfig again.
        if (mAccessTokenObservable == null) {
            mAccessTokenObservable = API.loadAppConfig();
        }

        mSubscription = mAccessTokenObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // once observable finishes, we unsubscribe with it
                if (mSubscription != null) {
                    mSubscription.unsubscribe();
                    mSubscription = null;
                }
                // Only the view update is skipped after release. The event below is still
                // dispatched, so other listeners still learn that preferences loaded.
                if (!isReleased()) {
                    getView().hideLoading();
                }

                Event event = new CoreEvent("PREFERENCES_LOADED_EVENT", null);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(),
                        "server",
                        e.getMessage());
                mSubscription.unsubscribe();
                mSubscription = null;
                if (!isReleased()) {
                    // With a connection present the failure counts as a server error; without one,
                    // it counts as a network error.
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    } else {
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }

    @Override
    public void takeView(V view) {
        super.takeView(view);

        AppModule.getmModule().addEventListener("LOAD_PREFERENCES_EVENT", this);
    }

    @Override
    public void releaseView() {
        super.releaseView();

        AppModule.getmModule().removeEventListener("LOAD_PREFERENCES_EVENT", this);
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mAccessTokenObservable = null;
    }
}
