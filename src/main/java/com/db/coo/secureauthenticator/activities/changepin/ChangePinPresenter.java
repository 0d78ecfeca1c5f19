/*
 * Extends PinPresenter with the back-step and same-PIN restart calls ChangePinActivity makes.
 */
package com.db.coo.secureauthenticator.activities.changepin;

import app.pin.PinPresenter;

interface ChangePinPresenter extends PinPresenter {

    void onRestartRequested();

    void goBack();
}
