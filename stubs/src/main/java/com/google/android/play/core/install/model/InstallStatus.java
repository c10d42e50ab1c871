// Stand-in for Play Core's install states (com.google.android.play:core is not served).
package com.google.android.play.core.install.model;

/**
 * Where the install of an update stands.
 */
public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int INSTALLED = 4;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
