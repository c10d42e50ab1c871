/*
 * Full list of a payment method's options (banks or wallets) with a search box, opened from the
 * "other options" link of a payment page. The method comes under "DATA" and the option chosen so
 * far, if any, under "SELECTED". Typing narrows the list to the options whose name contains the
 * text; tapping one sends "PAYMENT_OPTION_SELECTED" (from the BankOptionAdapter row) to the
 * payment page and closes the dialog.
 */
package com.renvofen.common.checkout.payment.searchdialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.common.checkout.payment.netbanking.BankOptionAdapter;
import com.renvofen.tycorelib.dialogs.PrimitiveDialog;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchBankDialog<T extends PaymentOptionVO> extends PrimitiveDialog implements EventListener {

    final BankOptionAdapter mAdapter = new BankOptionAdapter();

    /**
     * Every option of the method, in the order the server listed them.
     */
    List<T> mOptions = new ArrayList<>();

    View mView;
    EditText mSearchText;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.search_bank_dialog_layout, container, false);
        PaymentMethodVO paymentMethod = getArguments().getParcelable("DATA");
        if (paymentMethod.getmPaymentOptions() != null) {
            mOptions = (List<T>) paymentMethod.getmPaymentOptions();
        }

        ((TextView) mView.findViewById(R.id.textTitle)).setText(paymentMethod.getmName());
        mView.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView listView = mView.findViewById(R.id.search_bank_listview);
        listView.setLayoutManager(new LinearLayoutManager(mView.getContext()));
        mAdapter.setmDataprovider(new ArrayList<PaymentOptionVO>(mOptions));
        mAdapter.setmSelectedOption((PaymentOptionVO) getArguments().getParcelable("SELECTED"));
        listView.setAdapter(mAdapter);

        mSearchText = mView.findViewById(R.id.search_bank_text);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterOptions(s.toString());
            }
        });

        AppModule.getmModule().addEventListener("PAYMENT_OPTION_SELECTED", this);
        return mView;
    }

    /**
     * Keeps the options whose name contains the text, ignoring case; an empty text keeps all.
     */
    void filterOptions(String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        List<PaymentOptionVO> filtered = new ArrayList<>();
        for (T option : mOptions) {
            if (query.isEmpty() || option.getmName().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(option);
            }
        }
        mAdapter.setmDataprovider(filtered);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The payment page takes the chosen option from the same event; the dialog only closes.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType().equals("PAYMENT_OPTION_SELECTED") && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        AppModule.getmModule().removeEventListener("PAYMENT_OPTION_SELECTED", this);
        super.onDestroyView();
    }
}
