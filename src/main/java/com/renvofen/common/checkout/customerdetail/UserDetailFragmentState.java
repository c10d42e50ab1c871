/*
 * Fragment state holding email and mobile string fields.
 */
package com.renvofen.common.checkout.customerdetail;

import com.renvofen.tycorelib.fragments.FragmentState;

public class UserDetailFragmentState extends FragmentState {

    String mEmail;
    String mMobile;

}
