// Stand-in for Google Tag Manager (play-services-tagmanager is not served, and Tag Manager's
// server is out of reach): containers load from the app's default container resource, and the
// data layer is kept in memory.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * The app's Tag Manager: one data layer, and containers by id. With no server to ask, a container
 * is the default one the app ships as a raw resource; its load fails if that resource cannot be
 * read.
 */
public class TagManager {

    private static final String TAG = "TagManager";
    private static TagManager sInstance;

    private final Context mContext;
    private final DataLayer mDataLayer = new DataLayer();
    private boolean mVerboseLoggingEnabled;

    private TagManager(Context context) {
        mContext = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
        mVerboseLoggingEnabled = enableVerboseLogging;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        Status status;
        try {
            mContext.getResources().openRawResource(defaultContainerResourceId).close();
            status = Status.RESULT_SUCCESS;
        } catch (IOException | Resources.NotFoundException e) {
            Log.w(TAG, "Default container " + defaultContainerResourceId + " cannot be read", e);
            status = new Status(CommonStatusCodes.ERROR, "Default container cannot be read.");
        }
        if (mVerboseLoggingEnabled) {
            Log.v(TAG, "Container " + containerId + " loaded from its default: " + status);
        }
        return new PendingResult<>(new ContainerHolder(new Container(), status));
    }
}
