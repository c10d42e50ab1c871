/*
 * Renders HeaderVO items as group title rows in the multi-view adapter. canBindData routes each
 * HeaderVO to this binder, and bind shows only the title. The subtitle is never displayed.
 */
package com.renvofen.common.checkout.pdbf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ahamed.multiviewadapter.BaseViewHolder;
import com.ahamed.multiviewadapter.ItemBinder;
import com.renvofen.R;

public class HeaderBinder extends ItemBinder<HeaderVO, HeaderBinder.ViewHolder> {

    @Override
    public HeaderBinder.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new HeaderBinder.ViewHolder(inflater.inflate(R.layout.coupon_header_item, parent, false));
    }

    @Override
    public void bind(HeaderBinder.ViewHolder holder, HeaderVO item) {
        holder.mTitle.setText(item.getmTitle());
    }

    @Override
    public boolean canBindData(Object item) {
        return item instanceof HeaderVO;
    }

    public static class ViewHolder extends BaseViewHolder<HeaderVO> {

        TextView mTitle;

        /**
         * The title view is looked up once per created row and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.tv_title);
        }

    }
}
