/*
 * Progress view for the payment option page, with a vertically stacked RecyclerView as its content
 * and LOAD_PAYMENT_OPTION as its retry event name. onInflate sets the layout manager, and the
 * fragment then supplies its own adapter through setAdapter.
 */
package com.renvofen.common.checkout.payment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.common.views.ProgressView;

public class PaymentOptionView extends ProgressView<PaymentOptionViewState, PaymentVO> {
    @BindView(R.id.payment_option_listview)    RecyclerView mPaymentListView;

    @Override
    public void onDestroy() {
        // The adapter is detached before base teardown so the fragment can keep it and attach it
        // to a later view.
        mPaymentListView.setAdapter(null);
        super.onDestroy();
    }


    @Override
    protected View getContentView() {
        return mPaymentListView;
    }

    @Override
    protected void initializeViewState() {
         mViewState = new PaymentOptionViewState();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    protected void onInflate() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(AppModule.getmModule());

        mPaymentListView.setLayoutManager(layoutManager);

    }

    public void setAdapter(PaymentOptionAdapter pAdapter) {
        mPaymentListView.setAdapter(pAdapter);
    }

    @Override
    protected int getLayoutID() {return R.layout.payment_option_layout;}

    @Override
    protected String getRetryEventName() {
        // The fragment listens for this name and reruns the whole load when it is dispatched.
        return "LOAD_PAYMENT_OPTION";
    }

    @Override
    public void onViewComplete() {

    }
}
