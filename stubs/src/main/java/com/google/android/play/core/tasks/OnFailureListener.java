// Stand-in for Play Core's task failure listener (com.google.android.play:core is not served).
package com.google.android.play.core.tasks;

/**
 * Receives the exception of a task that failed.
 */
public interface OnFailureListener {

    void onFailure(Exception exception);
}
