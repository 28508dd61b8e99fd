/*
 * Handles a pick from either country dropdown on the emergency contact screen and keeps the
 * country name and calling code fields in step. Variant 0 is the name list: the chosen name is
 * looked up in the activity's countryCodes to find its calling code. Any other variant is the code
 * list, whose item text already holds both code and name. Items that are not Strings are ignored.
 * Both paths put the cursor at the end of each field and clear its error mark.
 */
package app.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.evmero.blescanner.model.CountryCode;
import com.evmero.blescanner.ui.EmergencyContactActivity;

public final class EmergencyContactItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;

    public final EmergencyContactActivity activity;

    public EmergencyContactItemClickListener(EmergencyContactActivity emergencyContactActivity, int variant) {
        this.variant = variant;
        this.activity = emergencyContactActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String callingCode;
        int index = 0;
        EmergencyContactActivity emergencyContactActivity = this.activity;
        switch (variant) {
            case 0:
                emergencyContactActivity.getClass();
                Object itemAtPosition = adapterView.getItemAtPosition(position);
                if (itemAtPosition instanceof String) {
                    // Keeps the text before the first " - ", or the whole item when it has no
                    // separator.
                    String countryName = itemAtPosition.toString().split(" - ")[0];
                    // Stays empty when countryCodes is null or holds no matching country, and the
                    // code field is then set to empty below.
                    callingCode = "";
                    if (emergencyContactActivity.countryCodes != null) {
                        // The loop does not stop at a match, so if two entries share a name the
                        // last one wins. Names are compared ignoring case, e.g. "india" matches
                        // "India".
                        for (; index < emergencyContactActivity.countryCodes.size(); index++) {
                            if (((CountryCode) emergencyContactActivity.countryCodes.get(index)).getCountry().equalsIgnoreCase(countryName)) {
                                callingCode = ((CountryCode) emergencyContactActivity.countryCodes.get(index)).getCallingCode();
                            }
                        }
                    }
                    emergencyContactActivity.countryNameInput.setText(countryName);
                    // Setting the selection to the text length puts the cursor after the last
                    // character.
                    emergencyContactActivity.countryNameInput.setSelection(emergencyContactActivity.countryNameInput.getText().toString().length());
                    // Removes any earlier validation error shown on the field, since the value now
                    // comes from the list.
                    emergencyContactActivity.countryNameInput.setError(null);
                    emergencyContactActivity.countryCodeInput.setText(callingCode);
                    emergencyContactActivity.countryCodeInput.setSelection(emergencyContactActivity.countryCodeInput.getText().toString().length());
                    emergencyContactActivity.countryCodeInput.setError(null);
                    return;
                }
                return;
            default:
                emergencyContactActivity.getClass();
                Object itemAtPosition2 = adapterView.getItemAtPosition(position);
                if (itemAtPosition2 instanceof String) {
                    // A code list item must contain " - ". For example, "+91 - India" gives code
                    // "+91" and name "India". With no separator the array has one element and
                    // reading parts[1] throws, with no catch here. Any text after a second
                    // separator is dropped.
                    String[] parts = itemAtPosition2.toString().split(" - ");
                    String code = parts[0];
                    String name = parts[1];
                    emergencyContactActivity.countryCodeInput.setText(code);
                    emergencyContactActivity.countryCodeInput.setSelection(emergencyContactActivity.countryCodeInput.getText().toString().length());
                    emergencyContactActivity.countryCodeInput.setError(null);
                    emergencyContactActivity.countryNameInput.setText(name);
                    emergencyContactActivity.countryNameInput.setSelection(emergencyContactActivity.countryNameInput.getText().toString().length());
                    emergencyContactActivity.countryNameInput.setError(null);
                    return;
                }
                return;
        }
    }
}
