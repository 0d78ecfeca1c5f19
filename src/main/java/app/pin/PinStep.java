/*
 * Stages of PIN flows; BasePinPresenter submits input only in CHECK_PIN.
 */
package app.pin;

public enum PinStep {
    SET_PIN,
    CONFIRM_SET_PIN,
    CHANGE_PIN_FIRST_STEP,
    CHANGE_PIN_SECOND_STEP,
    CHANGE_PIN_THIRD_STEP,
    NEW_PIN,
    CONFIRM_NEW_PIN,
    CHECK_PIN
}
