package app.contacts;

import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;

import com.evmero.blescanner.ui.MyProfileActivity;

/**
 * Variant 0 guards the country-name field and any other value the country-code field. Gaining
 * focus opens that field's dropdown.
 */
public final class ProfileDropdownFocusListener implements View.OnFocusChangeListener {
    public final int variant;

    public final MyProfileActivity activity;

    public ProfileDropdownFocusListener(MyProfileActivity myProfileActivity, int i) {
        this.variant = i;
        this.activity = myProfileActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int variant = this.variant;
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                AutoCompleteTextView autoCompleteTextView = myProfileActivity.countryNameView;
                // On focus loss the text must equal an adapter item exactly, including case.
                // Otherwise the name field is cleared, so only listed names can stay.
                if (!z) {
                    String text = autoCompleteTextView.getText().toString();
                    Adapter adapter = myProfileActivity.countryNameView.getAdapter();
                    for (int index = 0; index < adapter.getCount(); index++) {
                        if (text.compareTo(adapter.getItem(index).toString()) == 0) {
                            return;
                        }
                    }
                    myProfileActivity.countryNameView.setText("");
                    return;
                }
                autoCompleteTextView.showDropDown();
                return;
            default:
                AutoCompleteTextView autoCompleteTextView2 = myProfileActivity.countryCodeView;
                if (z) {
                    autoCompleteTextView2.showDropDown();
                    return;
                }
                // The field holds the code alone, e.g. "+91", of an item such as "+91 - India".
                // A code that no item starts with is cleared, as the name field is.
                String text2 = autoCompleteTextView2.getText().toString();
                Adapter adapter2 = myProfileActivity.countryCodeView.getAdapter();
                for (int index2 = 0; index2 < adapter2.getCount(); index2++) {
                    if (text2.compareTo(adapter2.getItem(index2).toString().split(" - ")[0]) == 0) {
                        return;
                    }
                }
                myProfileActivity.countryCodeView.setText("");
                return;
        }
    }
}
