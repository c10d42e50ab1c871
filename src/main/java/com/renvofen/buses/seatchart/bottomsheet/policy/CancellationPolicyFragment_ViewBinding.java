/*
 * Wires the required policy_list RecyclerView into a CancellationPolicyFragment field, and unbind
 * clears that field and its own target reference.
 */
package com.renvofen.buses.seatchart.bottomsheet.policy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class CancellationPolicyFragment_ViewBinding implements Unbinder {
  private CancellationPolicyFragment target;

  public CancellationPolicyFragment_ViewBinding(CancellationPolicyFragment target, View source) {
    this.target = target;

    target.mPolicyListView = Utils.findRequiredViewAsType(source, R.id.policy_list, "field 'mPolicyListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CancellationPolicyFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPolicyListView = null;
  }
}
