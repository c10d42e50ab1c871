// Stand-in for Google Tag Manager's ContainerHolder (play-services-tagmanager is not served).
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Holds a loaded container and the status of its load. A newer container would come from Tag
 * Manager's server, which is out of reach, so the listener for one is kept but never called.
 */
public class ContainerHolder implements Result {

    /**
     * Told when a newer container is available.
     */
    public interface ContainerAvailableListener {

        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final Container mContainer;
    private final Status mStatus;
    private ContainerAvailableListener mContainerAvailableListener;

    ContainerHolder(Container container, Status status) {
        mContainer = container;
        mStatus = status;
    }

    public Container getContainer() {
        return mContainer;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        mContainerAvailableListener = listener;
    }
}
