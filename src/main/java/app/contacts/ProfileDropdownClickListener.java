/*
 * Opens a country dropdown on the profile screen when its field is clicked: variant 0 opens the
 * name list, and any other value opens the code list.
 */
package app.contacts;

import android.view.View;

import com.evmero.blescanner.ui.MyProfileActivity;

public final class ProfileDropdownClickListener implements View.OnClickListener {
    public final int variant;

    public final MyProfileActivity activity;

    public ProfileDropdownClickListener(MyProfileActivity myProfileActivity, int variant) {
        this.variant = variant;
        this.activity = myProfileActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                myProfileActivity.countryNameView.showDropDown();
                return;
            default:
                myProfileActivity.countryCodeView.showDropDown();
                return;
        }
    }
}
