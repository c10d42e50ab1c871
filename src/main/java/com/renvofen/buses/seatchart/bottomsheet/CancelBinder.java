/*
 * Renders cancellation policy rows in a multi-view adapter. canBindData claims any
 * CancellationPolicyVO, create inflates the policy row layout, and bind writes the item's time and
 * refund text into the row.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ahamed.multiviewadapter.ItemBinder;
import com.ahamed.multiviewadapter.ItemViewHolder;
import com.renvofen.R;
import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO;

public class CancelBinder extends ItemBinder<CancellationPolicyVO, CancelBinder.ViewHolder> {


    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancellation_policy_item_layout, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void bind(ViewHolder viewHolder, CancellationPolicyVO data) {
        // Both texts are set on each bind, so a recycled row shows only the current policy. The
        // time text goes into the duration view.
        viewHolder.mRefundText.setText(data.getmRefundText());
        viewHolder.mDurationText.setText(data.getmTimeText());
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof CancellationPolicyVO;
    }


    /**
     * Looks up the duration and refund views once per inflated row.
     */
    public class ViewHolder extends ItemViewHolder<CancellationPolicyVO> {

        TextView mDurationText;
        TextView mRefundText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDurationText = (TextView)itemView.findViewById(R.id.duration_text);
            mRefundText = (TextView)itemView.findViewById(R.id.refund_text);
        }
    }
}
