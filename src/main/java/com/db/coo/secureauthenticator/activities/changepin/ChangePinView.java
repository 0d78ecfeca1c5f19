/*
 * Defines the calls ChangePinActivity implements: one per step screen, plus the same-PIN and
 * blocked-PIN dialogs and the final prompt.
 */
package com.db.coo.secureauthenticator.activities.changepin;

import app.pin.PinView;

interface ChangePinView extends PinView {

    void showNewPinStep();

    void showConfirmStep();

    void showFinalStep();

    void showErrorDialog();

    void resetToStart();

    void showPinPrompt();

    void showPinBlockedDialog();

    /**
     * The presenter calls this after a failed PIN check that is not blocked, or after a new PIN
     * with an invalid format.
     */
    @Override
    void hideLoading();
}
