package clicks;

import android.app.Activity;
import android.view.View;

/**
 * The back arrows of the Alerts (mode 4), Reports (5), Settings (6) and web page (7) screens: each
 * closes its screen.
 */
public final class BackNavigationClickListener implements View.OnClickListener {
    public final int variant;
    public final Activity activity;

    public BackNavigationClickListener(int variant, Activity activity) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
