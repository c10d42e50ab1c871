/*
 * Finds PgOfferView's views in the source layout, assigns them to its fields and wires its three
 * click handlers; unbind undoes all of it. Each required lookup throws, naming the quoted field or
 * method, when its id is absent from the layout.
 */
package com.renvofen.common.checkout.pgOffer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;
import com.renvofen.common.views.ProgressView_ViewBinding;

public class PgOfferView_ViewBinding extends ProgressView_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PgOfferView target;

  /**
   * Kept only so unbind can remove the listener from the user_name view.
   */
  private View view2131363192;

  /**
   * Holds the close_button view for listener removal in unbind.
   */
  private View view2131362069;

  /**
   * Holds the back_button view for listener removal in unbind.
   */
  private View view2131361932;

  @UiThread
  public PgOfferView_ViewBinding(PgOfferView target, View source) {
    // The superclass binds the ProgressView views first, such as the loading layout and retry
    // button used by PgOfferView.
    super(target, source);

    this.target = target;

    target.offerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'offerRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameText' and method 'onLoginClicked'");
    target.userNameText = Utils.castView(view, R.id.user_name, "field 'userNameText'", TextView.class);
    view2131363192 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
    // after a handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.saving_text, "field 'subTitleText'", TextView.class);
    target.termsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tc_recyclerview, "field 'termsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeTermsDialog' and method 'closeTermsDialog'");
    target.closeTermsDialog = Utils.castView(view, R.id.close_button, "field 'closeTermsDialog'", TextView.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTermsDialog();
      }
    });
    target.termsTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_t_c, "field 'termsTitleTextView'", TextView.class);
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", RelativeLayout.class);
    // back_button gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backToDiscounts'");
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToDiscounts();
      }
    });
  }

  @Override
  public void unbind() {
    PgOfferView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerRecyclerView = null;
    target.userNameText = null;
    target.subTitleText = null;
    target.termsRecyclerView = null;
    target.closeTermsDialog = null;
    target.termsTitleTextView = null;
    target.llBottomSheet = null;

    // The listeners are cleared so these views stop referring to the handlers and their target.
    view2131363192.setOnClickListener(null);
    view2131363192 = null;
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131361932.setOnClickListener(null);
    view2131361932 = null;

    // The superclass clears its own bindings last.
    super.unbind();
  }
}
