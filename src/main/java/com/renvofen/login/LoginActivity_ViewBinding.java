/*
 * Looks up the six views that LoginActivity marks with BindView, finds each by id under a root
 * view and stores it in the matching field. A missing view, or one of the wrong type, throws an
 * error that names the field. unbind nulls those fields and drops the activity reference, so a
 * second unbind throws.
 */
package com.renvofen.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvofen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has a different type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The indicator container is stored as a plain View, so no type check is needed.
    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'mIndicatorView'");
    target.mFirstIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_first, "field 'mFirstIndicator'", AppCompatImageView.class);
    target.mSecondIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_second, "field 'mSecondIndicator'", AppCompatImageView.class);
    target.mThirdIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_third, "field 'mThirdIndicator'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A cleared target means unbind was already called, which is reported as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.mTitleView = null;
    target.mToolbar = null;
    target.mIndicatorView = null;
    target.mFirstIndicator = null;
    target.mSecondIndicator = null;
    target.mThirdIndicator = null;
  }
}
