package com.almefen.photo.lockscreen.Activity.pinlockview;

/**
 * Told by PinLockView of each change of the PIN being typed.
 */
public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
