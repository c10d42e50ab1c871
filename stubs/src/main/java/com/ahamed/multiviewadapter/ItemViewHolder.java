// Stand-in for the multi-view-adapter library's ItemViewHolder (no registry serves the library).
package com.ahamed.multiviewadapter;

import android.view.View;

/**
 * The row type most binders extend; it is a BaseViewHolder with nothing added.
 *
 * @param <M> item type
 */
public class ItemViewHolder<M> extends BaseViewHolder<M> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
