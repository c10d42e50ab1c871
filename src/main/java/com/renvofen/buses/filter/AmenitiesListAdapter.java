/*
 * Shows bus amenities as a list of checkboxes and keeps track of which ones are ticked.
 * setmDataList merges the main and RTC amenity arrays into one list for the base adapter. The
 * selection list is shared by reference through its setter and getter. Each checkbox click toggles
 * the item in that list and then asks BusSrpFilterView to dispatch an apply-filter event.
 */
package com.renvofen.buses.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvofen.R;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.tycorelib.adapters.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AmenitiesListAdapter extends RecyclerAdapter.BaseRecycleViewAdapter<AmenityVO, AmenitiesListAdapter.ViewHolder> {

    List<AmenityVO> mAmenitiesList;
    List<AmenityVO> mSelectedAmenities;


    /**
     * Builds a new list on every call, so earlier entries are dropped. Main amenities are kept
     * only when non-null with a non-empty title; RTC ones are kept whenever non-null, and main
     * ones come first. For example, main [A, untitled, null] plus RTC [R] gives [A, R]. A null
     * selection list is replaced by an empty one so updateView's contains check has a list.
     */
    public void setmDataList(AmenityVO[] amenitiesArray,AmenityVO[] amenitiesRTCArray) {
        if (mSelectedAmenities == null){
            mSelectedAmenities = new ArrayList<>();
        }
        mAmenitiesList = new ArrayList<>();

        if (amenitiesArray != null) {
            for (AmenityVO amenityVO : amenitiesArray) {
              if(amenityVO != null){
                  if(amenityVO.getmTitle() != null && !amenityVO.getmTitle().isEmpty()){
                      mAmenitiesList.add(amenityVO);
                  }
              }

            }
        }
        if(amenitiesRTCArray != null){
            for (AmenityVO amenityVO : amenitiesRTCArray) {
                if(amenityVO != null)
                    mAmenitiesList.add(amenityVO);
            }
        }
            setmDataprovider(mAmenitiesList);
    }

    @Override
    protected ViewHolder createView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_checkbox_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void updateView(ViewHolder holder, AmenityVO item) {
        holder.mCheckbox.setText(item.getmTitle());
        // The state is set on every bind because rows are recycled. Membership uses AmenityVO
        // equality in the shared selection list.
        holder.mCheckbox.setChecked(mSelectedAmenities.contains(item) ? true : false);

        // The listener is replaced on each bind, so it always toggles the item currently shown in
        // this row.
        holder.mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectedAmenities.contains(item)){
                    mSelectedAmenities.remove(item);
                }else{
                    mSelectedAmenities.add(item);
                }
                BusSrpFilterView.dispatchApplyFilterEvent();
            }
        });
    }

    public List<AmenityVO> getmSelectedAmenities() {
        return mSelectedAmenities;
    }

    /**
     * Keeps the given list itself, not a copy. Later clicks therefore change the caller's list.
     * The dialog calls this before setmDataList.
     */
    public void setmSelectedAmenities(List<AmenityVO> mSelectedAmenities) {
        this.mSelectedAmenities = mSelectedAmenities;
    }

    static class ViewHolder extends RecyclerAdapter.ViewHolder {
        View mMainView;
        CheckBox mCheckbox;

        public ViewHolder(View v) {
            super(v);
            this.mMainView = v;
            mCheckbox = (CheckBox) v.findViewById(R.id.checkbox_item);

        }
    }
}
