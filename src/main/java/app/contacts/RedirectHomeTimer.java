/*
 * Waits two seconds, then opens NewHomeActivity and finishes the given activity. Variant 0 treats
 * the activity as EmergencyContactActivity and any other value as MyProfileActivity, so the
 * variant must match the activity's real type or the cast throws when the timer ends. Ticks are
 * ignored.
 */
package app.contacts;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.evmero.blescanner.ui.EmergencyContactActivity;
import com.evmero.blescanner.ui.MyProfileActivity;
import com.evmero.blescanner.ui.NewHomeActivity;

public final class RedirectHomeTimer extends CountDownTimer {
    public final int variant;

    public final AppCompatActivity activity;

    public RedirectHomeTimer(AppCompatActivity appCompatActivity, int variant) {
        // Runs for 2000 ms with ticks every 1000 ms; only the end is used.
        super(2000, 1000);
        this.variant = variant;
        this.activity = appCompatActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        AppCompatActivity appCompatActivity = this.activity;
        switch (variant) {
            case 0:
                EmergencyContactActivity emergencyContactActivity = (EmergencyContactActivity) appCompatActivity;
                emergencyContactActivity.startActivity(new Intent(emergencyContactActivity, NewHomeActivity.class));
                // Finishing the screen after starting home keeps it from staying behind the home
                // screen in the back stack.
                emergencyContactActivity.finish();
                return;
            default:
                MyProfileActivity myProfileActivity = (MyProfileActivity) appCompatActivity;
                myProfileActivity.startActivity(new Intent(myProfileActivity, NewHomeActivity.class));
                myProfileActivity.finish();
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }
}
