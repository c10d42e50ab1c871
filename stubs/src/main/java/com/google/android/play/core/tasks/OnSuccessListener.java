// Stand-in for Play Core's task success listener (com.google.android.play:core is not served).
package com.google.android.play.core.tasks;

/**
 * Receives the result of a task that succeeded.
 *
 * @param <ResultT> result type
 */
public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
