package com.almefen.photo.lockscreen.Activity;

/**
 * Shared state of the lock screens: 1 once the PIN or pattern was set or confirmed, else 0.
 */
public class Glob {
    public static int voiceLock = 0;
}
