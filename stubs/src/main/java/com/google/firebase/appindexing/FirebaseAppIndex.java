// Stand-in for Firebase App Indexing's FirebaseAppIndex (firebase-appindexing is not served, and
// the on-device index of Google Play services is not here): the index is kept in memory.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's on-device index of pages, by URL; updating a page replaces what the index held for
 * its URL.
 */
public class FirebaseAppIndex {

    private static FirebaseAppIndex sInstance;

    private final Map<String, Indexable> mIndex = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAppIndex();
        }
        return sInstance;
    }

    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            mIndex.put(indexable.getUrl(), indexable);
        }
        return Tasks.forResult(null);
    }
}
