/*
 * Adds nothing to BasePresenter; the fragment holds this screen's logic.
 */
package com.renvofen.buses.concessionDetails;

import com.renvofen.tycorelib.mvp.BasePresenter;

public class ConcessionDetailPresenter<V extends ConcessionDetailView> extends BasePresenter<V> {

    public ConcessionDetailPresenter() {

    }
}
