/*
 * Shows a list of terms strings in one section, and setList appends to the existing entries and
 * then redraws the whole list.
 */
package com.renvofen.common.checkout.pgOffer.adapter;

import java.util.List;

import mva2.adapter.ListSection;
import mva2.adapter.MultiViewAdapter;

public class TermsConditionAdapter extends MultiViewAdapter {

    private ListSection<String> termsList = new ListSection<String>();

    public TermsConditionAdapter() {
        addSection(termsList);
        registerItemBinders(new TermsBinder());
    }

    public void setList(List<String> list) {
        termsList.addAll(list);
        notifyDataSetChanged();
    }
}
