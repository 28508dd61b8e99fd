package app.contacts;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.evmero.blescanner.service.LocationService;
import com.evmero.blescanner.ui.SettingsActivity;

/**
 * Restarts the location service when editing of a settings field is done;
 * for a SearchView target it forwards the editor action to the view.
 */
public final class SettingsEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public SettingsEditorActionListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Kinds 0 and 1 behave the same. Only IME_ACTION_DONE is consumed, and other actions
        // return false so default handling runs.
        switch (kind) {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SettingsActivity activity = (SettingsActivity) target;
                    // Below API 26 the service is not restarted, but the Done action is still
                    // consumed.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                        Intent serviceIntent = new Intent(activity, LocationService.class);
                        // The service is stopped first, so it is started again fresh with the
                        // "Start" action.
                        activity.stopService(serviceIntent);

                        serviceIntent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                        ApiCompatUtils.startForegroundServiceCompat(activity, serviceIntent);
                    }
                    return true;

                }
                return false;
            case 1:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SettingsActivity activity2 = (SettingsActivity) target;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                        Intent serviceIntent = new Intent(activity2, LocationService.class);
                        activity2.stopService(serviceIntent);

                        serviceIntent.setAction(LocationService.ACTION_START_FOREGROUND_SERVICE);
                        ApiCompatUtils.startForegroundServiceCompat(activity2, serviceIntent);
                    }
                    return true;

                }
                return false;
            // Any other kind requires a SearchView target and consumes every action, whatever its
            // actionId; it submits the typed query, as the view's own editor action does.
            default:
                ((SearchView) target).setQuery(((SearchView) target).getQuery(), true);
                return true;
        }
    }
}
