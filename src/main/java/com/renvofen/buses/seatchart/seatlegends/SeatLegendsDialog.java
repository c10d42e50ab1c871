/*
 * Dialog that shows the seat chart legend: onCreateView records a page view with TagManagerUtil,
 * inflates seat_legend_layout, binds it with ButterKnife and calls the onViewComplete hook, and
 * onActivityCreated reshapes the dialog window. Dismissal is passed on to an optional listener set
 * through setOnDismissListener, and amenity data is read from arguments under "DATA".
 */
package com.renvofen.buses.seatchart.seatlegends;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.utils.TagManagerUtil;

import java.util.List;

public class SeatLegendsDialog extends PrimitiveDialog {



    public static final int MAX_AMENITIES_TO_SHOW = 4;

    View mView;

    private DialogInterface.OnDismissListener onDismissListener;


    public SeatLegendsDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), "SEAT CHART LEGEND",
            "bus", "other",
            0, 0, 0);

        mView = inflater.inflate(R.layout.seat_legend_layout, container, false);
        ButterKnife.bind(this, mView);
        // onViewComplete is empty here and runs after binding, so an override can rely on bound
        // views.
        onViewComplete();
        return mView;
    }


    List<AmenityVO> getArgs() {
        // extract the params from bundle
        return  getArguments().getParcelableArrayList("DATA");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs before the listener, and a null listener is skipped.
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is pinned to the top edge, stretched to full width and given the
        // SeatLegendTheme animations; setAttributes applies the edited attributes back.
        getDialog().getWindow().setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP );
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.windowAnimations = R.style.SeatLegendTheme;
        getDialog().getWindow().setAttributes(wlp);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void onViewComplete() {

    }

}
