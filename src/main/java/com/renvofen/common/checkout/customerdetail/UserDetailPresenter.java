/*
 * Presenter for the user detail view, adding no behavior of its own.
 */
package com.renvofen.common.checkout.customerdetail;

import com.renvofen.tycorelib.mvp.BasePresenter;

public class UserDetailPresenter<V extends UserDetailView> extends BasePresenter<V> {

}
