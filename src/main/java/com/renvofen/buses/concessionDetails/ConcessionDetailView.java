/*
 * Screen view for the concession detail step: it inflates its layout, binds its widgets through
 * ButterKnife, and turns taps into CoreEvents dispatched on the shared AppModule bus instead of
 * calling a presenter. init must run first, since it creates mView and fills the bound fields that
 * every other method reads. setRecyclerView gives the list a vertical LinearLayoutManager, which
 * it needs before it can lay out rows from the adapter passed to setAdapter. showTitle fills the
 * header, and makeSubmitButtonVisible reveals the proceed row. The view-state hooks are empty, so
 * nothing is saved or restored.
 */
package com.renvofen.buses.concessionDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.utils.ProgressButton;

public class ConcessionDetailView<VS extends ViewState> extends ViewStateView<VS> implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.journey_date)
    TextView mJourneyDateView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.proceed_button_layout)
    LinearLayout proceedButtonLayout;
    @BindView(R.id.proceed_button)
    ProgressButton proceedButton;

    @BindView(R.id.operator_name)
    TextView operatorName;

    ViewState mViewState = new ViewState();

    @Override
    public void init(LayoutInflater layoutInflater, ViewGroup parent) {
        mView = layoutInflater.inflate(R.layout.concession_detail_layout, parent, false);
        // Binding has to follow inflation because it looks up every @BindView id inside mView, and
        // a missing id makes this call throw.
        unbinder = ButterKnife.bind(this, mView);

        proceedButton.setOnClickListener(this);
        // Progress-button clicks send SUBMIT_CLICK_EVENT with a null extra, while submitClicked
        // and onClick send it with an empty Bundle, so a listener that reads the extra must handle
        // both.
        proceedButton.setmProgressButtonClickListener(new ProgressButton.ProgressButtonClickListener() {
            @Override
            public void onProgressButtonClick() {
                CoreEvent eventBus = new CoreEvent("SUBMIT_CLICK_EVENT",null);
                AppModule.getmModule().dispatchEvent(eventBus);
            }
        });
    }

    @Override
    public VS saveViewState() {
        return null;
    }

    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewComplete() {

    }

    public void setRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Takes its context from the inflated root, so init must already have run.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getView().getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setAdapter(ConcessionAdapter concessionAdapter) {
        recyclerView.setAdapter(concessionAdapter);
    }

    public void makeSubmitButtonVisible() {
        proceedButtonLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.proceed_button)
    public void submitClicked() {

        CoreEvent eventBus = new CoreEvent("SUBMIT_CLICK_EVENT",new Bundle());
        AppModule.getmModule().dispatchEvent(eventBus);
    }

    @Override
    public void onClick(View view) {
        // Only the details and proceed ids dispatch events; a click from any other view does
        // nothing.
        switch (view.getId()){
            case R.id.details_button:
                CoreEvent mcoreevent=new CoreEvent("DETAILS_CLICKED",new Bundle());
                AppModule.getmModule().dispatchEvent(mcoreevent);
                break;
            case R.id.proceed_button:
                CoreEvent event=new CoreEvent("SUBMIT_CLICK_EVENT",new Bundle());
                AppModule.getmModule().dispatchEvent(event);

                break;

        }

    }

    void showTitle(String operatorNameIncomingBus, String journeyDateValue) {
        operatorName.setText(operatorNameIncomingBus);
        mJourneyDateView.setText(journeyDateValue);
    }
}
