/*
 * Lists pickup or drop-off points, one radio row each, followed by a single footer row. On every
 * bind, each item's selected flag is recomputed against the one selected point, matched by code.
 * Tapping a row records it, rebinds all rows, and dispatches PICKUP_SELECTED_EVENT or
 * DROP_OFF_SELECTED_EVENT with the point under "DATA", chosen by isPickup. filter narrows the
 * visible list by searching the full list stored by setmDataList, so setmDataList has to run
 * before binding or filtering. The footer shows a travel tip only in drop-off mode.
 */
package com.renvofen.buses.pickupDrop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.ArrayList;
import java.util.List;

public class PickupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list currently shown, which may be a filtered subset.
     */
    List<PickupVO> mPickupList;
    /**
     * Rows are matched to this point by code, ignoring case.
     */
    PickupVO mSelectedPickup;
    boolean isPickup;
    /**
     * The full list that filter searches and falls back to when the query is empty.
     * setmDataprovider leaves it unchanged.
     */
    List<PickupVO> mBackupList;
    private final int PICKUP_DROPOFF_ITEM = 0;
    private final int BOTTOM_ITEM = 1;

    public PickupAdapter(boolean isPickup) {
        this.isPickup = isPickup;
    }

    public void setmDataList(List<PickupVO> pickupList) {
        mPickupList = pickupList;
        mBackupList = pickupList;
        notifyDataSetChanged();
    }


    /**
     * Replaces only the visible list. filter uses it so that the full list is kept.
     */
    public void setmDataprovider(List<PickupVO> pickupList) {
        mPickupList = pickupList;
        notifyDataSetChanged();
    }

    public void setmSelectedPickup(PickupVO mSelectedPickup) {
        this.mSelectedPickup = mSelectedPickup;
        notifyDataSetChanged();
    }

    /**
     * The footer is shown only for drop-off lists. The position is not used.
     */
    void BottomItemHolder(FooterViewHolder holder, int position) {

        if (!isPickup) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.textView.setText(R.string.travel_tip_text);

        } else {
            holder.relativeLayout.setVisibility(View.GONE);
        }


    }


    void PickUpDropOffHolder(PickupViewHolder holder, int position) {
        // The flag is rewritten on every bind, so it follows mSelectedPickup after filtering or a
        // new tap. With no selection, every row is unchecked.
        if (mSelectedPickup != null) {
            if (getItem(position).getmCode().equalsIgnoreCase(mSelectedPickup.getmCode())) {
                getItem(position).setmSelected(true);
            } else {
                getItem(position).setmSelected(false);
            }
        } else {
            getItem(position).setmSelected(false);
        }
        holder.mCheckbox.setChecked(getItem(position).ismSelected());
        holder.mTimeTextView.setText(getItem(position).getmTimeText());
        holder.mDateTextView.setText(getItem(position).getmDateText());
        holder.mTitle.setText(getItem(position).getTitle());
        // A null or empty address hides the line instead of leaving a blank gap.
        if (getItem(position).getmAddress() != null && !getItem(position).getmAddress().isEmpty()) {
            holder.mAddress.setVisibility(View.VISIBLE);
            holder.mAddress.setText(getItem(position).getmAddress());
        } else {
            holder.mAddress.setVisibility(View.GONE);
        }

        // The item is stored on the view, so a click acts on whatever item that row was last bound
        // to.
        holder.mMainView.setTag(getItem(position));
        holder.mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RadioButton rb = v.findViewById(R.id.pickup_checkbox);

                // Checks the tapped button at once. The notifyDataSetChanged below rebinds every
                // row, which unchecks the row that was selected before.
                rb.setChecked(true);

                mSelectedPickup = (PickupVO) v.getTag();

                notifyDataSetChanged();

                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", mSelectedPickup);

                // One adapter class serves both lists. isPickup picks the event type, which tells
                // PickupFragment which selection to set.
                String eventType = isPickup ? "PICKUP_SELECTED_EVENT" : "DROP_OFF_SELECTED_EVENT";
                CoreEvent coreEvent = new CoreEvent(eventType, bundle);
                AppModule.getmModule().dispatchEvent(coreEvent);
            }
        });
    }

    PickupVO getItem(int position) {
        return mPickupList.get(position);
    }

    /**
     * Matches the query as a case-insensitive substring of the title or, when present, the
     * address, always searching mBackupList so the list can widen again. For example, "cen" keeps
     * "Central Stand" and a point whose address contains "Center". A null or empty query restores
     * the full list.
     */
    public void filter(String query) {
        if (query != null && !query.isEmpty()) {
            List<PickupVO> filteredList = new ArrayList<>();
            query = query.toLowerCase();
            for (PickupVO dataobject : mBackupList) {
                if (dataobject.getTitle().toLowerCase().contains(query) ||
                        (dataobject.getmAddress() != null && dataobject.getmAddress().toLowerCase().contains(query))) {
                    filteredList.add(dataobject);
                }
            }
            setmDataprovider(filteredList);
        } else {
            setmDataprovider(mBackupList);
        }

    }

    // one extra row at the end for the bottom item
    @Override
    public int getItemCount() {
        return mPickupList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The index equal to the list size is the footer. With 4 points, positions 0 to 3 are
        // points and 4 is the footer.
        if (position == mPickupList.size())
            return BOTTOM_ITEM;
        return PICKUP_DROPOFF_ITEM;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This default is replaced in both cases, so it is returned only for a view type not
        // listed.
        RecyclerView.ViewHolder holder = new RecyclerAdapter.ViewHolder(parent);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case BOTTOM_ITEM:
                View view = layoutInflater.inflate(R.layout.bottom_pickup_list, parent, false);
                holder =
                        new FooterViewHolder(view);
                break;

            case PICKUP_DROPOFF_ITEM:
                View view1 = layoutInflater.inflate(R.layout.pickup_item_layout, parent, false);
                holder =
                        new PickupViewHolder(view1);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // The type is read from the holder, which was created for the type getItemViewType gave
        // this position.
        int type = h.getItemViewType();

        {
            switch (type) {
                case PICKUP_DROPOFF_ITEM:
                    PickupViewHolder holder = (PickupViewHolder) h;
                    PickUpDropOffHolder(holder, position);
                    break;

                case BOTTOM_ITEM:
                    FooterViewHolder holder1 = (FooterViewHolder) h;
                    BottomItemHolder(holder1, position);
                    break;
            }


        }

    }


    static class FooterViewHolder extends RecyclerAdapter.ViewHolder {

        TextView textView;
        RelativeLayout relativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text1);
            relativeLayout = itemView.findViewById(R.id.bottom_layout);

        }
    }


    static class PickupViewHolder extends RecyclerAdapter.ViewHolder {
        TextView mTitle, mAddress, mTimeTextView, mDateTextView;
        RadioButton mCheckbox;
        View mMainView;

        public PickupViewHolder(View itemView) {
            super(itemView);
            mMainView = itemView;
            mTitle = itemView.findViewById(R.id.pickup_title);
            mAddress = itemView.findViewById(R.id.pickup_detail);
            mCheckbox = itemView.findViewById(R.id.pickup_checkbox);
            mTimeTextView = itemView.findViewById(R.id.time_textview);
            mDateTextView = itemView.findViewById(R.id.date_textView);
        }
    }
}
