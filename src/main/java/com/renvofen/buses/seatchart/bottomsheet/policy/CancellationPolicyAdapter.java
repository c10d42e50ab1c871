/*
 * Binds a list of CancellationPolicyVO rows into a RecyclerView: createView inflates one item view
 * and wraps it in a PolicyViewHolder, which looks up its two text views once, and updateView then
 * fills those views with the row's refund text and time text.
 */
package com.renvofen.buses.seatchart.bottomsheet.policy;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.R;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;

public class CancellationPolicyAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<CancellationPolicyVO,
    CancellationPolicyAdapter.PolicyViewHolder>{
    @Override
    protected PolicyViewHolder createView(ViewGroup parent, int viewType) {
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.cancellation_policy_item_layout, parent, false);
        return new PolicyViewHolder(v);
    }

    @Override
    protected void updateView(PolicyViewHolder holder, CancellationPolicyVO data) {
        // The holder whose position is 0 gets bold text and every other row is set back to normal,
        // because a recycled holder may still carry bold styling from an earlier bind.
        if(holder.position == 0) {
            holder.mRefundText.setTypeface(null, Typeface.BOLD);
            holder.mDurationText.setTypeface(null, Typeface.BOLD);
        }
        else {
            holder.mRefundText.setTypeface(null, Typeface.NORMAL);
            holder.mDurationText.setTypeface(null, Typeface.NORMAL);
        }
        holder.mRefundText.setText(data.getmRefundText());
        holder.mDurationText.setText(data.getmTimeText());
    }

    public class PolicyViewHolder extends RecyclerAdapter.ViewHolder{

        TextView mDurationText;
        TextView mRefundText;

        public PolicyViewHolder(View v) {
            super(v);
            mDurationText = v.findViewById(R.id.duration_text);
            mRefundText = v.findViewById(R.id.refund_text);

        }
    }
}
