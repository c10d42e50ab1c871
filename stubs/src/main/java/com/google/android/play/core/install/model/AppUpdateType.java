// Stand-in for Play Core's update types (com.google.android.play:core is not served).
package com.google.android.play.core.install.model;

/**
 * How an update is carried out: in the background while the app runs (flexible) or full screen.
 */
public final class AppUpdateType {

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
