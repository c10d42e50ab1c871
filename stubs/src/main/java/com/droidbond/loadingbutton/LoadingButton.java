// Stand-in for the loading-button library's LoadingButton (no registry serves the library).
package com.droidbond.loadingbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A tappable label (its android:text) that showLoading swaps for a spinning progress indicator
 * and hideLoading swaps back.
 */
public class LoadingButton extends FrameLayout {

    private final TextView mLabel;
    private final ProgressBar mProgressBar;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
        CharSequence text = a.getText(0);
        a.recycle();

        setClickable(true);
        mLabel = new TextView(context);
        mLabel.setText(text);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setDuplicateParentStateEnabled(true);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        mLabel.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        mLabel.setVisibility(View.VISIBLE);
    }
}
