/*
 * Keeps the two profile country fields limited to list values. Gaining focus opens the field's
 * dropdown. On losing focus the typed text is checked against the dropdown adapter's items and
 * cleared when nothing matches, so a field that has lost focus holds either a listed value or
 * nothing. Variant 0 is the name field; any other value is the code field.
 */
package app.contacts;

import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;

import com.evmero.blescanner.ui.MyProfileActivity;

public final class ProfileDropdownFocusListener implements View.OnFocusChangeListener {
    public final int variant;

    public final MyProfileActivity activity;

    public ProfileDropdownFocusListener(MyProfileActivity myProfileActivity, int variant) {
        this.variant = variant;
        this.activity = myProfileActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                AutoCompleteTextView nameView = myProfileActivity.countryNameView;
                // The name check needs exact, case-sensitive equality with a whole item string,
                // e.g. "india" does not match "India" and is cleared.
                if (!hasFocus) {
                    String text = nameView.getText().toString();
                    Adapter adapter = myProfileActivity.countryNameView.getAdapter();
                    // An adapter with no items never matches, so the text is always cleared.
                    for (int index = 0; index < adapter.getCount(); index++) {
                        if (text.compareTo(adapter.getItem(index).toString()) == 0) {
                            return;
                        }
                    }
                    // Reached only when no item matched, including when the field was already
                    // empty.
                    myProfileActivity.countryNameView.setText("");
                    return;
                }
                nameView.showDropDown();
                return;
            default:
                AutoCompleteTextView codeView = myProfileActivity.countryCodeView;
                if (hasFocus) {
                    codeView.showDropDown();
                    return;
                }
                // The field holds the code alone, e.g. "+91", of an item such as "+91 - India".
                // A code that no item starts with is cleared, as the name field is.
                String text = codeView.getText().toString();
                Adapter adapter = myProfileActivity.countryCodeView.getAdapter();
                for (int index = 0; index < adapter.getCount(); index++) {
                    if (text.compareTo(adapter.getItem(index).toString().split(" - ")[0]) == 0) {
                        return;
                    }
                }
                myProfileActivity.countryCodeView.setText("");
                return;
        }
    }
}
