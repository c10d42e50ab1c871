/*
 * Shows the amenities from its BottomSheetArgument in a four-column grid, or a no-amenity label
 * when there are none. ButterKnife binds the list and label fields from the inflated layout before
 * either field is touched.
 */
package com.renvofen.buses.seatchart.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvofen.R;
import com.renvofen.tycorelib.fragments.atomic.PrimitiveFragment;

public class BusAmenitiesFragment extends PrimitiveFragment {

    @BindView(R.id.amenity_list_view) RecyclerView mRecyclerView;
    @BindView(R.id.no_amenity_label) TextView mNoAmenityLabel;
    AmenityListAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bus_amenities, container, false);
        // This must run before the fields below are used, because binding is what assigns them.
        ButterKnife.bind(this, root);

        // A null list and an empty list both take the label branch.
        if(getArgs().getmAmenityList() != null && getArgs().getmAmenityList().size() > 0) {
            mNoAmenityLabel.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            // The grid has four columns per row; with 9 amenities it shows rows of 4, 4 and 1.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            mAdapter = new AmenityListAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setmDataprovider(getArgs().getmAmenityList());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoAmenityLabel.setVisibility(View.VISIBLE);
        }
        return root;
    }

    /**
     * Expects the arguments bundle to hold a BottomSheetArgument under "DATA", the same key the
     * pager adapter uses for its fragments.
     */
    BottomSheetArgument getArgs() {
        Bundle bd = getArguments();
        return bd.getParcelable("DATA");
    }


}
