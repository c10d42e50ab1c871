// Stand-in for Firebase App Indexing's FirebaseUserActions (firebase-appindexing is not served,
// and Google Play services, which would record the actions, are not here): the actions in
// progress are kept in memory.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's actions in the app: an action is in progress from its start until its end.
 * Ending an action that is not in progress fails.
 */
public class FirebaseUserActions {

    private static FirebaseUserActions sInstance;

    private final List<Action> mActionsInProgress = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseUserActions();
        }
        return sInstance;
    }

    public synchronized Task<Void> start(Action action) {
        mActionsInProgress.add(action);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        if (!mActionsInProgress.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action not started: " + action));
        }
        return Tasks.forResult(null);
    }
}
