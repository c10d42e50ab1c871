/*
 * A vertical layout whose header row, a checkbox label plus fare text, opens and closes a
 * description panel. The constructor reads header, fare, description and checkable from XML
 * attributes, inflates the layout, binds the child views and then applies each value through the
 * same setters callers use. Tapping the header flips mExpandState, and updateExpansionView shows
 * or hides the panel with slide animations, swaps the arrow icon and notifies an optional
 * listener. The panel counts as expandable once description text is set or child views are added;
 * otherwise the header is disabled.
 */
package com.renvofen.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.R;

public class ExpandableView extends LinearLayout {
    /**
     * Values held in mExpandState; showExpandedDiscountPgOffer accepts either one.
     */
    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDADED = 1;
    @BindView(R.id.header_text) AppCompatCheckBox mHeaderTextView;
    @BindView(R.id.fare_text) TextView mFareTextView;
    @BindView(R.id.description_text) TextView mDescriptionTextView;
    @BindView(R.id.header_layout) View mHeaderView;
    @BindView(R.id.content_layout) LinearLayout mDescriptionView;
    /**
     * True when the panel has content; set by setmDescriptionText and addExpandViewItem, cleared
     * by clearAllExpandViewChild.
     */
    boolean isExpandable;
    Animation mInAnimation;
    Animation mOutAnimation;
    int mExpandState;
    boolean mCheckable;
    Unbinder unbinder;
    String mHeaderText;
    String mFareText;
    String mDescriptionText;

    OnExpandChangeListener mOnExpandChangeListener;


    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableView, 0, 0);
        // styleable indices: 0 description, 1 fare, 2 header, 3 checkable
        mHeaderText = attributeArray.getString(2);
        mFareText = attributeArray.getString(1);
        mDescriptionText = attributeArray.getString(0);
        mCheckable = attributeArray.getBoolean(3, false);
        attributeArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mRootView = inflater.inflate(R.layout.expandable_view_layout, this, true);
        // Binding has to come before the setters below, because each of them writes to a bound
        // view.
        unbinder = ButterKnife.bind(this, mRootView);

        mInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);

        mExpandState = STATE_COLLAPSED;

        setmHeaderText(mHeaderText);
        setCheckable(mCheckable);
        setmFareText(mFareText);
        setmDescriptionText(mDescriptionText);

        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Flips the state on each tap; while nothing is expandable the header is disabled,
                // so its taps do not get here.
                mExpandState = mExpandState == STATE_COLLAPSED ? STATE_EXPANDADED : STATE_COLLAPSED;
                updateExpansionView();
            }
        });

        // Applies the starting collapsed state, so an expandable view begins with the panel hidden
        // and the expand-more icon.
        if (isExpandable) {
            updateExpansionView();
        }
    }

    public void setOnExpandChangeListener(OnExpandChangeListener onExpandChangeListener) {
        this.mOnExpandChangeListener = onExpandChangeListener;
    }

    /**
     * Sets the state directly instead of toggling it; any value other than STATE_EXPANDADED is
     * handled as collapsed.
     */
    public void showExpandedDiscountPgOffer(int state) {
        mExpandState = state;
        updateExpansionView();
    }

    /**
     * Expanding makes the panel visible before the slide-in starts; collapsing plays the slide-out
     * and sets GONE only when it ends, so the panel stays on screen during the animation. The
     * listener, if set, is told on every call.
     */
    private void updateExpansionView() {
        int drawableResId = 0;
        if (mExpandState == STATE_EXPANDADED) {
            if (mOnExpandChangeListener != null) mOnExpandChangeListener.onExpand();
            mDescriptionView.setVisibility(VISIBLE);
            mDescriptionView.startAnimation(mInAnimation);
            drawableResId = R.drawable.ic_expand_less_black_24dp;
        } else {
            if (mOnExpandChangeListener != null) mOnExpandChangeListener.onCollapse();
            mDescriptionView.startAnimation(mOutAnimation);
            // The end listener is set on the shared mOutAnimation object, replacing any one set by
            // an earlier collapse.
            mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {

                }

                @Override public void onAnimationEnd(Animation animation) {
                    mDescriptionView.setVisibility(GONE);
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
            drawableResId = R.drawable.ic_expand_more_black_24dp;
        }
        // The icon sits left of the fare text: expand-less when open, expand-more when closed.
        mFareTextView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    /**
     * A non-checkable header keeps its text but hides the box and ignores touches; a checkable one
     * gets large right padding with medium padding on the other sides.
     */
    private void setCheckable(boolean checkable) {
        if (!checkable) {
            mHeaderTextView.setClickable(false);
            mHeaderTextView.setEnabled(false);
            mHeaderTextView.setButtonDrawable(android.R.color.transparent);
        } else {
            int minPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_medium);
            int maxRightPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_large);
            ((LinearLayout) mHeaderView).setPadding(minPadding, minPadding, maxRightPadding, minPadding);
        }
    }

    /**
     * Does nothing unless the view was declared checkable in XML.
     */
    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener onCheckChangeListener) {
        if (mCheckable) {
            mHeaderTextView.setOnCheckedChangeListener(onCheckChangeListener);
        }
    }

    public boolean isChecked() {
        return mHeaderTextView.isChecked();
    }

    public void setChecked(boolean isChecked) {
        mHeaderTextView.setChecked(isChecked);
    }

    public void setmHeaderText(String headerText) {
        this.mHeaderText = headerText;
        mHeaderTextView.setText(mHeaderText);
    }

    /**
     * The stored string loses the styling; only the TextView shows the styled text.
     */
    public void setmHeaderText(Spanned spanned) {
        this.mHeaderText = spanned.toString();
        mHeaderTextView.setText(spanned);
    }

    public void setmFareText(String fareText) {
        this.mFareText = fareText;
        mFareTextView.setText(mFareText);
    }

    /**
     * The fare view shows the styled text followed by header, while only header is kept in
     * mFareText.
     */
    public void setmFareText(Spanned spanned, String header) {
        this.mFareText = header.toString();
        mFareTextView.setText(spanned);
        mFareTextView.append(header);
    }

    /**
     * Non-empty text enables the header, sets small vertical padding and reapplies the current
     * state; null or empty text removes the arrow icon, disables the header and uses medium
     * padding.
     */
    public void setmDescriptionText(String mDescriptionText) {
        this.mDescriptionText = mDescriptionText;
        if (mDescriptionText != null && !mDescriptionText.isEmpty()) {
            isExpandable = true;
            mDescriptionTextView.setText(mDescriptionText);
            mHeaderView.setEnabled(true);

            int compoundPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_small);
            mFareTextView.setPadding(0, compoundPadding, 0, compoundPadding);
            updateExpansionView();
        } else {
            isExpandable = false;
            mHeaderView.setEnabled(false);
            mFareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            final int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_medium);
            mFareTextView.setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Adding content marks the panel expandable and reapplies the current state so icon and
     * visibility match.
     */
    public void addExpandViewItem(View view) {
        mDescriptionView.addView(view);
        isExpandable = true;
        mHeaderView.setEnabled(true);
        updateExpansionView();
    }

    /**
     * Leaves mExpandState and the panel's visibility as they are; only the content and the
     * header's enabled state change.
     */
    public void clearAllExpandViewChild() {
        mDescriptionView.removeAllViews();
        isExpandable = false;
        mHeaderView.setEnabled(false);
    }

    public LinearLayout getmDescriptionView() {
        return mDescriptionView;
    }

    public interface OnExpandChangeListener {
        void onExpand();

        void onCollapse();
    }


}
