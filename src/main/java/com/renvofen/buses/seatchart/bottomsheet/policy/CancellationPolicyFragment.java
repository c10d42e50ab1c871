/*
 * Shows a cancellation policy as a vertical list: onCreateView inflates the layout, lets
 * ButterKnife fill mPolicyListView, attaches a new CancellationPolicyAdapter and hands it the
 * policy rows taken from the fragment's arguments.
 */
package com.renvofen.buses.seatchart.bottomsheet.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvofen.R;
import com.renvofen.buses.seatchart.bottomsheet.BottomSheetArgument;
import com.renvofen.tycorelib.fragments.atomic.PrimitiveFragment;

public class CancellationPolicyFragment extends PrimitiveFragment {

    @BindView(R.id.policy_list)
    RecyclerView mPolicyListView;

    CancellationPolicyAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bus_canc_policy_layout, container, false);
        // Binding must come first, since mPolicyListView stays null until ButterKnife assigns it.
        ButterKnife.bind(this, view);
        mPolicyListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CancellationPolicyAdapter();
        mPolicyListView.setAdapter(mAdapter);
        mAdapter.setmDataprovider(getArgs().getmCancellationPolicy());
        return view;
    }

    /**
     * Requires the fragment to be created with arguments holding a BottomSheetArgument under the
     * key "DATA"; without arguments getArguments returns null and this call fails.
     */
    BottomSheetArgument getArgs() {
        // extract the params from bundle
        return  getArguments().getParcelable("DATA");
    }

}
