/*
 * Claims every long click by returning true and does nothing else with it.
 */
package app.contacts;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
