/*
 * Connects a DrawerView to its header layout. The constructor finds the name, picture and back
 * button by id, stores them in the target's fields and gives each a click listener. The name
 * forwards to onLoginTextClick, the picture to onLoginClicked and the back button to
 * setBackButtonClick. unbind clears the fields and detaches the three listeners.
 */
package com.renvofen.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvofen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerView_ViewBinding implements Unbinder {
  private DrawerView target;

  /**
   * These three fields hold the clickable views, so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View view2131363192;

  private View view2131362843;

  private View view2131361932;

  public DrawerView_ViewBinding(final DrawerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks the
    // id, and castView fails if the view has another type.
    view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onLoginTextClick'");
    target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", AppCompatTextView.class);
    view2131363192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onLoginClicked'");
    target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
    view2131362843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'setBackButtonClick'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", TextView.class);
    view2131361932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    DrawerView target = this.target;
    // Unbinding twice throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mProfileImage = null;
    target.backButton = null;

    view2131363192.setOnClickListener(null);
    view2131363192 = null;
    view2131362843.setOnClickListener(null);
    view2131362843 = null;
    view2131361932.setOnClickListener(null);
    view2131361932 = null;
  }
}
