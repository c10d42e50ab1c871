/*
 * Builds the drawer header with the user's greeting and profile picture, and turns taps on it into
 * app events. init inflates the header, binds its views and fills them through updateProfile,
 * which chooses the logged-in or logged-out display from AppModule state. Taps on the picture or
 * name ask for login only while logged out, and the back button asks to close the drawer. Both
 * kinds of request go out through AppModule.dispatchEvent.
 */
package com.renvofen.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.ImageLoadUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerView implements MVPView {

  @BindView(R.id.user_name)
  AppCompatTextView mUserName;

  @BindView(R.id.profile_image)
  CircleImageView mProfileImage;

  @BindView(R.id.back_button)
  TextView backButton;

  public static final String BUS = "BUS";
  /**
   * ROOM carries the value "HOTEL", not "ROOM".
   */
  public static final String ROOM = "HOTEL";
  public static final String TOUR = "TOUR";
  public static final String ACTIVITY = "ACTIVITY";

  Unbinder unbinder;

  View mDrawerView;
  private boolean optionsVisible = false;

  @Override
  public void init(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    mDrawerView = layoutInflater.inflate(R.layout.drawer_header_layout,
        viewGroup, false);
    unbinder = ButterKnife.bind(this, mDrawerView);
    // The views must be bound before updateProfile runs, because it writes to them.
    updateProfile();
  }

  @Override
  public View getView() {
    return mDrawerView;
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onDestroy() {
    unbinder.unbind();
    unbinder = null;
  }

  public void updateProfile() {
    if (AppModule.getmModule().isLoggedIn()) {
      // Without a stored profile the logged-out header is shown
      ProfileVO profile = AppModule.getmModule().getmProfile();
      if (profile != null) {
        onLogin(profile);
      } else {
        onLogout();
      }
    } else {
      onLogout();
    }
  }

  void onLogout() {
    mUserName.setText(R.string.login_signup);
    mProfileImage.setImageResource(R.drawable.com_facebook_profile_picture_blank_portrait);
  }

  void onLogin(ProfileVO profile) {
    // A name of "NOT_SET" or the literal text "null" counts as no usable name, so the greeting
    // uses the country code and mobile number instead.
    if (!profile.getName().equals("NOT_SET")) {
      if (profile.getName().equals("null")) {
        mUserName.setText("Hi " + profile.getCc() + " " + profile.getMobile());
      } else {
        mUserName.setText("Hi " + profile.getName());
      }
    } else {
      mUserName.setText("Hi " + profile.getCc() + " " + profile.getMobile());
    }
    // The blank portrait is passed for both trailing drawable arguments.
    ImageLoadUtils.loadWith(mDrawerView.getContext(),
        profile.getProfileImage(), mProfileImage,
        R.drawable.com_facebook_profile_picture_blank_portrait,
        R.drawable.com_facebook_profile_picture_blank_portrait);
  }

  @OnClick(R.id.profile_image)
  void onLoginClicked() {
    // While logged in, a tap does nothing; otherwise the event carries an empty bundle.
    if (!AppModule.getmModule().isLoggedIn()) {
      Bundle bundle = new Bundle();
      CoreEvent event = new CoreEvent("LOGIN_BUTTON_CLICK", bundle);
      AppModule.getmModule().dispatchEvent(event);
    }
  }

  @OnClick(R.id.user_name)
  void onLoginTextClick() {
    // Tapping the name behaves exactly like tapping the picture.
    onLoginClicked();
  }

  @OnClick(R.id.back_button)
  void setBackButtonClick() {
    // Sends "CLOSE_DRAWER" with no payload, whether or not the user is logged in.
    CoreEvent event = new CoreEvent("CLOSE_DRAWER", null);
    AppModule.getmModule().dispatchEvent(event);
  }
}
