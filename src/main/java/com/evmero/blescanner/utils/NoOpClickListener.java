/*
 * A dialog button listener with an empty body, so clicking its button runs no code of its own.
 */
package com.evmero.blescanner.utils;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing.
    }
}
