/*
 * A compound view that swaps a text button's label for a spinning loader while work runs. The
 * attribute constructor inflates the layout, applies the buttonText and buttonBackground
 * attributes, and routes clicks to the listener. startProgress blanks the label and disables the
 * button, and stopProgress undoes both and restores the remembered label, so the two are called as
 * a pair.
 */
package com.renvofen.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvofen.R;
import com.victor.loading.rotate.RotateLoading;

public class ProgressButton extends RelativeLayout {
    TextView mButton;
    RotateLoading mProgressBar;
    String mButtonText;
    ProgressButtonClickListener mProgressButtonClickListener;

    /**
     * This constructor inflates nothing, so mButton and mProgressBar stay null and every other
     * method depends on the attribute constructor.
     */
    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ProgressButton, 0, 0);
        mButtonText = a.getString(R.styleable.ProgressButton_buttonText);

        Drawable drawableBackground = a.getDrawable(R.styleable.ProgressButton_buttonBackground);
        // Recycled only after both values are read, since a TypedArray must not be read after
        // recycle.
        a.recycle();

        String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterService);
        li.inflate(R.layout.progress_button, this, true);

        mButton = (TextView) findViewById(R.id.button);
        mButton.setText(mButtonText);
        if (drawableBackground != null)
            mButton.setBackgroundDrawable(drawableBackground);
        mProgressBar = (RotateLoading) findViewById(R.id.progress_view);

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are dropped, and while the button is disabled
                // during progress the TextView delivers no clicks at all.
                if (mProgressButtonClickListener != null) {
                    mProgressButtonClickListener.onProgressButtonClick();
                }
            }
        });
    }

    public void setmProgressButtonClickListener(ProgressButtonClickListener mProgressButtonClickListener) {
        this.mProgressButtonClickListener = mProgressButtonClickListener;
    }

    public void startProgress() {
        // Only the shown text is cleared, and mButtonText keeps the label for stopProgress.
        mButton.setText("");
        mButton.setEnabled(false);
        mProgressBar.start();
    }
    public void setText(String buttonText){
        // Because mButtonText is updated, the new label survives a later stopProgress; during
        // progress it also appears over the spinner at once.
        mButtonText = buttonText;
        mButton.setText(mButtonText);
    }
    public void setText(int resID){
        mButtonText = getContext().getString(resID);
        mButton.setText(mButtonText);
    }

    public boolean isLoading(){
        return mProgressBar.isStart();
    }

    public void stopProgress() {
        mProgressBar.stop();
        mButton.setEnabled(true);
        mButton.setText(mButtonText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner button changes, and super is not called, so the layout's own enabled
        // state stays as it was.
        mButton.setEnabled(enabled);
    }

    public interface ProgressButtonClickListener {
        public void onProgressButtonClick();
    }
}
