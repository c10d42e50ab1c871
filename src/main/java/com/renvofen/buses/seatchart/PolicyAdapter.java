/*
 * Feeds a RecyclerView a list of cancellation rules followed by modification rules. Each section
 * is led by a string header, and the modification header is optional.
 */
package com.renvofen.buses.seatchart;

import android.view.LayoutInflater;

import com.ahamed.multiviewadapter.DataItemManager;
import com.ahamed.multiviewadapter.DataListManager;
import com.ahamed.multiviewadapter.RecyclerAdapter;
import com.renvofen.buses.seatchart.bottomsheet.CancelBinder;
import com.renvofen.buses.seatchart.bottomsheet.EditPolicyBinder;
import com.renvofen.buses.seatchart.bottomsheet.HeaderBinder;
import com.renvofen.buses.seatchart.bottomsheet.ModificationPolicy;
import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO;

import java.util.List;

public class PolicyAdapter extends RecyclerAdapter {


    private DataListManager<CancellationPolicyVO> cancelItem = new DataListManager<>(this);
    private DataListManager<ModificationPolicy> editPolicy = new DataListManager<>(this);
    private DataItemManager<String> cancelHeader = new DataItemManager<>(this, "Cancellation Policy");
    private DataItemManager<String> editPolicyHeader;


    /**
     * Managers are added in display order: the cancellation header, the cancellation items, the
     * modification header when mShowEditPolicy is true, then the modification items. Without the
     * flag, editPolicyHeader stays null and is never added.
     */
    public PolicyAdapter(LayoutInflater inflater, boolean mShowEditPolicy) {
        if (mShowEditPolicy)
            editPolicyHeader = new DataItemManager<>(this, "Modification Policy");
        addDataManager(cancelHeader);
        addDataManager(cancelItem);
        if (mShowEditPolicy) {
            addDataManager(editPolicyHeader);
        }
        addDataManager(editPolicy);
        registerBinder(new CancelBinder());
        registerBinder(new EditPolicyBinder());

        HeaderBinder headerBinder= new HeaderBinder();
        registerBinder(headerBinder);
    }


    /**
     * Adds the given rules after any already present and refreshes the whole list.
     */
    public void cancelPolicy(List<CancellationPolicyVO> cancelPolicy) {
        cancelItem.addAll(cancelPolicy);
        notifyDataSetChanged();
    }


    /**
     * Each call appends one more modification policy instead of replacing the previous one, then
     * refreshes the list.
     */
    public void setEditPolicy(ModificationPolicy modificationPolicy) {
        editPolicy.add(modificationPolicy);
        notifyDataSetChanged();
    }


}
