/*
 * Shows saved cards as a single-choice list in which each row has a radio button, a CVV box that
 * only the selected row shows, and a delete link. mSelectedPosition is the shared state. Checking
 * a radio button moves it and rebinds every row, updateView reads it to check one row and hide the
 * other CVV boxes, remove shifts it, and getSelectedCard uses it to return the chosen card with
 * its typed CVV. Delete clicks are dispatched as an event through AppModule with the card under
 * the key DATA.
 */
package com.renvofen.common.checkout.payment.carddetail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

public class SavedCardListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<SavedCardVO,
        SavedCardListAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first card is selected before the user touches anything.
     */
    int mSelectedPosition = 0;

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_card_item_layout,
                        parent, false));

        // The listener is attached once per holder and reads the row from the button's tag, which
        // updateView sets on every bind.
        viewHolder.mCardNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    int position = (Integer) compoundButton.getTag();
                    // When updateView calls setChecked(true) on the selected row, this fires with
                    // the same position, and the check stops it from refreshing again.
                    if (position != mSelectedPosition) {
                        mSelectedPosition = position;
                        notifyDataSetChanged();
                    }

                }
            }
        });
        viewHolder.mDeleteText.getPaint().setUnderlineText(true);
        viewHolder.mDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedCardVO savedCardVO = (SavedCardVO) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", savedCardVO);
                AppModule.getmModule().
                        dispatchEvent(new CoreEvent("DORTARIX_CARD_DELETE_EVENT", bundle));
            }
        });
        return viewHolder;
    }

    @Override
    protected void updateView(final ViewHolder holder, final SavedCardVO item) {
        holder.mCardNumber.setText(item.getmCardNumber());
        holder.mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getmCardImageRes(), 0);
        holder.mCardNumber.setTag(holder.position);


        if (mSelectedPosition == holder.position) {
            holder.mCvvNumber.setVisibility(View.VISIBLE);
            holder.mCvvNumber.requestFocus();
            holder.mCardNumber.setChecked(true);
        } else {
            holder.mCardNumber.setChecked(false);
            holder.mCvvNumber.setVisibility(View.GONE);
        }

        holder.mDeleteText.setTag(item);

        // Copies each edit into the bound item, so getSelectedCard returns the card with the CVV
        // as typed.
        if (holder.mCvvNumber.getTag() instanceof TextWatcher) {
            holder.mCvvNumber.removeTextChangedListener((TextWatcher) holder.mCvvNumber.getTag());
        }
        TextWatcher cvvWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setmCardCvv(editable.toString());
            }
        };
        holder.mCvvNumber.setTag(cvvWatcher);
        holder.mCvvNumber.addTextChangedListener(cvvWatcher);
    }

    public SavedCardVO getSelectedCard() {
        // Returns null when the list is empty, since 0 is not below a size of 0.
        if (mSelectedPosition > -1 && mSelectedPosition < getmDataprovider().size()) {
            return (SavedCardVO) getmDataprovider().get(mSelectedPosition);
        }
        return null;
    }

    @Override
    public boolean remove(Object object) {
        int position = indexOf(object);
        // Keeps the selection on the same card. With the selection at 3, removing the card at 1
        // moves it to 2, while removing the selected card falls back to 0.
        if (position == mSelectedPosition) {
            mSelectedPosition = 0;
        } else if (position < mSelectedPosition) {
            mSelectedPosition--;
        }

        return super.remove(object);
    }

    public static class ViewHolder extends RecyclerAdapter.ViewHolder {
        AppCompatRadioButton mCardNumber;
        EditText mCvvNumber;
        AppCompatTextView mDeleteText;

        public ViewHolder(View itemView) {
            super(itemView);
            mCardNumber = (AppCompatRadioButton) itemView.
                    findViewById(R.id.card_number);
            mCvvNumber = (EditText) itemView.findViewById(R.id.cvv_number);
            mDeleteText = (AppCompatTextView) itemView.findViewById(R.id.delete_text);
        }
    }
}
