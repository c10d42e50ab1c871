// Stand-in for the payment browser's fragment (the SDK is not served, and its backend is out of
// reach).
package in.dortarix.godel.ui;

import android.app.Activity;

/**
 * The payment browser's screen. Before a payment starts, it would open a connection to the
 * gateway's backend to save time later; that backend is out of reach here, so there is nothing
 * to open.
 */
public final class DortarixBrowserFragment {

    private DortarixBrowserFragment() {
    }

    public static void openDortarixConnection(Activity activity) {
    }
}
