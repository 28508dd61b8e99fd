/*
 * Callback interface that reports a checked state together with a list position.
 */
package com.evmero.blescanner;

public interface ClickEvent {
    void clickEvent(boolean checked, int position);
}
