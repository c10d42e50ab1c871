/*
 * Shows a single-choice list of concession options followed by one fixed footer of notes, and
 * tracks which option is chosen. Positions 0 to size-1 map to list items bound by
 * PickUpDropOffHolder; the extra last position gets the footer. A row click stores its position in
 * selectedPosition, announces CONCESSION_REASON_SELECTED through AppModule and rebinds every row,
 * so only the selected radio button stays checked. selectedData lets the caller read the choice.
 */
package com.renvofen.buses.concessionDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.srp.ConcessionDetails;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.List;

public class ConcessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ConcessionDetails> mList;
    /**
     * -1 means nothing chosen yet; callers test for that value before indexing the list.
     */
    private int selectedPosition = -1;
    /**
     * Becomes true after the first concession row is bound, ending the one-time preselection in
     * PickUpDropOffHolder.
     */
    boolean isScreenOpened = false;
    private final int PICKUP_DROPOFF_ITEM = 0, BOTTOM_ITEM = 1;

    public ConcessionAdapter(List<ConcessionDetails> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new RecyclerAdapter.ViewHolder(parent);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case PICKUP_DROPOFF_ITEM:
                view = inflater.inflate(R.layout.item_concession, parent, false);
                viewHolder = new ConcessionAdapter.ConcessionViewHolder(view);
                break;

            case BOTTOM_ITEM:
                view = inflater.inflate(R.layout.bottom_item_pickup_list, parent, false);
                viewHolder = new ConcessionAdapter.FooterViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case PICKUP_DROPOFF_ITEM:
                PickUpDropOffHolder((ConcessionViewHolder) holder, position);
                break;

            case BOTTOM_ITEM:
                BottomItemHolder((FooterViewHolder) holder, position);
                break;
        }
    }

    /**
     * Footer texts are fixed string resources; position is not used.
     */
    void BottomItemHolder(FooterViewHolder bottomItemHolder, int position) {
        bottomItemHolder.relativeLayout.setVisibility(View.VISIBLE);
        bottomItemHolder.textViewPointOne.setText(R.string.only_one_seat);

        bottomItemHolder.textViewPointTwo.setVisibility(View.VISIBLE);
        bottomItemHolder.textViewPointTwo.setText(R.string.age_of_passenger);

        bottomItemHolder.textViewPointThree.setVisibility(View.VISIBLE);
        bottomItemHolder.textViewPointThree.setText(R.string.age_verification);

        bottomItemHolder.textViewTitle.setText(R.string.senior_citizen);
    }

    void PickUpDropOffHolder(ConcessionViewHolder thisHolder, int thisPostion) {
        thisHolder.title.setText(mList.get(thisPostion).getLabel());

        // Recomputed on every bind because holders are recycled; a reused holder would otherwise
        // keep a stale checked state.
        if (selectedPosition == thisPostion)
            thisHolder.checkBox.setChecked(true);
        else
            thisHolder.checkBox.setChecked(false);

        // One-time preselection: only the row bound first is tested for id 1. With ids [1, 2] and
        // row 0 bound first, row 0 is checked and selectedPosition becomes 0; with [2, 1], binding
        // row 0 sets isScreenOpened and row 1 is never preselected.
        if (!isScreenOpened && (mList.get(thisPostion).getId()) == 1) {
            thisHolder.checkBox.setChecked(true);
            selectedPosition = thisPostion;
        }

        isScreenOpened = true;
    }

    public int selectedData() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the footer; an empty list still yields 1,
        // showing just the footer.
        int count = mList.size();
        count = count + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the last one; with three options, position 3 is
        // the footer.
        if (position == mList.size()) {
            return BOTTOM_ITEM;
        }
        return PICKUP_DROPOFF_ITEM;
    }

    public class ConcessionViewHolder extends RecyclerView.ViewHolder {

        RadioButton checkBox;
        TextView title;

        public ConcessionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            title = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the row's current position; the empty Bundle
                    // carries no data, so listeners must read the choice through selectedData.
                    selectedPosition = getAdapterPosition();
                    Bundle mBundle = new Bundle();
                    CoreEvent coreEvent = new CoreEvent("CONCESSION_REASON_SELECTED", mBundle);
                    AppModule.getmModule().dispatchEvent(coreEvent);
                    // A full rebind is needed because the previously checked row must be unchecked
                    // too; PickUpDropOffHolder recomputes each check from selectedPosition.
                    notifyDataSetChanged();
                }
            });
        }
    }

    static class FooterViewHolder extends RecyclerAdapter.ViewHolder {

        TextView textViewPointOne;
        TextView textViewPointTwo;
        TextView textViewPointThree;
        TextView textViewTitle;
        RelativeLayout relativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            textViewPointOne = itemView.findViewById(R.id.text1);
            textViewPointTwo = itemView.findViewById(R.id.text2);
            textViewPointThree = itemView.findViewById(R.id.text3);
            textViewTitle = itemView.findViewById(R.id.title);
            relativeLayout = itemView.findViewById(R.id.bottom_layout);
        }
    }
}
