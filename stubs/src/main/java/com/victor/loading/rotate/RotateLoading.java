// Stand-in for the rotate-loading library's RotateLoading (no registry serves the library).
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator that shows only between start and stop.
 */
public class RotateLoading extends ProgressBar {

    private boolean mStarted;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(View.INVISIBLE);
    }

    public void start() {
        mStarted = true;
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        mStarted = false;
        setVisibility(View.INVISIBLE);
    }

    public boolean isStart() {
        return mStarted;
    }
}
