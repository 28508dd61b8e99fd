/*
 * Handles a pick from either country dropdown on the profile screen and fills both country fields
 * from it. Variant 0 is the name list: the name is matched, ignoring case, against the activity's
 * countryList to find its calling code. Any other variant reads code and name from the item
 * itself. Items that are not Strings are ignored, and each field written gets its cursor moved to
 * the end and its error mark cleared.
 */
package app.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.evmero.blescanner.model.CountryCode;
import com.evmero.blescanner.ui.MyProfileActivity;

public final class ProfileCountryItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;

    public final MyProfileActivity activity;

    public ProfileCountryItemClickListener(MyProfileActivity myProfileActivity, int variant) {
        this.variant = variant;
        this.activity = myProfileActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Empty unless a countryList entry matches. A null list or no match sets the code field to
        // empty below.
        String callingCode = "";
        MyProfileActivity myProfileActivity = this.activity;
        switch (variant) {
            case 0:
                myProfileActivity.getClass();
                Object obj = adapterView.getItemAtPosition(position);
                if (obj instanceof String) {
                    // Text before the first " - ", or the whole item if it has none.
                    String countryName = obj.toString().split(" - ")[0];
                    if (myProfileActivity.countryList != null) {
                        // Scans the whole list, so the last entry with a matching name decides the
                        // code.
                        for (int index = 0; index < myProfileActivity.countryList.size(); index++) {
                            if (((CountryCode) myProfileActivity.countryList.get(index)).getCountry().equalsIgnoreCase(countryName)) {
                                callingCode = ((CountryCode) myProfileActivity.countryList.get(index)).getCallingCode();
                            }
                        }
                    }
                    myProfileActivity.countryNameView.setText(countryName);
                    myProfileActivity.countryNameView.setSelection(myProfileActivity.countryNameView.getText().toString().length());
                    // Clears a validation error left on the field from an earlier check.
                    myProfileActivity.countryNameView.setError(null);
                    myProfileActivity.countryCodeView.setText(callingCode);
                    myProfileActivity.countryCodeView.setSelection(myProfileActivity.countryCodeView.getText().toString().length());
                    myProfileActivity.countryCodeView.setError(null);
                    return;
                }
                return;
            default:
                myProfileActivity.getClass();
                Object obj2 = adapterView.getItemAtPosition(position);
                if (obj2 instanceof String) {
                    // The item must read like "+91 - India". Without " - " there is no second
                    // element, and parts[1] throws out of the listener.
                    String[] parts = obj2.toString().split(" - ");
                    String code = parts[0];
                    String name = parts[1];
                    myProfileActivity.countryCodeView.setText(code);
                    myProfileActivity.countryCodeView.setSelection(myProfileActivity.countryCodeView.getText().toString().length());
                    myProfileActivity.countryCodeView.setError(null);
                    myProfileActivity.countryNameView.setText(name);
                    myProfileActivity.countryNameView.setSelection(myProfileActivity.countryNameView.getText().toString().length());
                    myProfileActivity.countryNameView.setError(null);
                    return;
                }
                return;
        }
    }
}
