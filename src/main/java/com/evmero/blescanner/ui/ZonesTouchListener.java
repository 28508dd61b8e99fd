package com.evmero.blescanner.ui;

import android.view.MotionEvent;
import android.view.View;

import com.evmero.blescanner.service.BlueToothModelClass;
import com.evmero.blescanner.utils.SessionManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Touch listener told apart by mode. Mode 2: the zones area of the zones home (MainActivity); a
 * touch shows the pointers of the live list kept under "livePointerArrayList", which each scanning
 * round fills and the splash empties at each start.
 */
public final class ZonesTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public ZonesTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 2:
                MainActivity activity = (MainActivity) target;
                ArrayList<BlueToothModelClass> live = new Gson().fromJson(SessionManager.getInstance(activity).getStringData("livePointerArrayList"),
                        new TypeToken<ArrayList<BlueToothModelClass>>() {}.getType());
                // Nothing stored yet (or the splash's emptied "null") shows nothing.
                if (live != null) {
                    activity.showPointers(live);
                }
                // The touch is not consumed.
                return false;
            default:
                return false;
        }
    }
}
