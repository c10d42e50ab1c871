// Stand-in for Firebase App Indexing's Actions builder (firebase-appindexing is not served).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/**
 * Makes common actions.
 */
public final class Actions {

    public static final String VIEW_ACTION = "ViewAction";

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action(VIEW_ACTION, name, url);
    }
}
