/*
 * Action listener for the booking-limit snackbar: tapping the action dismisses the snackbar it was
 * created with.
 */
package com.renvofen.buses.seatchart;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class SnackbarDismissListener implements View.OnClickListener {
    final DeckView deckView;
    final Snackbar snackbar;

    SnackbarDismissListener(DeckView deckView, Snackbar snackbar) {
        this.deckView = deckView;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }
}
