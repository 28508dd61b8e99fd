/*
 * Checks that the reports screen lists stored readings filtered by the hour period picked in its
 * spinner, and shows an error text when nothing is stored. Readings are saved with
 * Utility.saveData into the SessionManager store before the screen opens. The main looper is idled
 * after opening and after each selection, so the posted list updates and spinner callbacks have
 * run.
 */
package com.evmero.blescanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmero.blescanner.R;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    /**
     * Builds a stored reading that has only its address and the hour it was seen in.
     */
    private static BleEntity reading(String address, int timePeriod) {
        BleEntity reading = new BleEntity();
        reading.setAddress(address);
        reading.setTimePeriod(timePeriod);
        return reading;
    }

    private static ReportsActivity open() {
        ReportsActivity activity = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void storedListIsFilteredByTheChosenPeriodAndBackCloses() {
        // Kept as a service round keeps its readings, with their hours.
        ArrayList<BleEntity> stored = new ArrayList<>();
        stored.add(reading("AA", 3));
        stored.add(reading("BB", 8));
        stored.add(reading("CC", 20));
        // Hour 0 is kept out of all three periods checked below.
        stored.add(reading("DD", 0));
        Utility.saveData(SessionManager.getInstance(RuntimeEnvironment.getApplication()), stored);

        ReportsActivity activity = open();
        // The first period, "1AM - 6AM", keeps hours 1 to 5.
        assertEquals(1, activity.reportsAdapter.getItemCount());
        assertEquals(View.GONE, activity.errorText.getVisibility());
        activity.reportsSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each later period keeps more readings: two here and three next, with hour 0 still left
        // out.
        assertEquals(2, activity.reportsAdapter.getItemCount());
        assertEquals(12, activity.sessionManager.getIntegerData("reportsBasedOnHours"));
        activity.reportsSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.reportsAdapter.getItemCount());
        View firstRow = activity.reportsRecyclerView.getChildAt(0);
        // Serial numbers start at 1 and rows follow stored order, so AA, stored first, heads the
        // list.
        assertEquals("1", ((TextView) firstRow.findViewById(R.id.serialNoTxt)).getText().toString());
        assertEquals("AA", ((TextView) firstRow.findViewById(R.id.ipAddressTxt)).getText().toString());

        activity.findViewById(R.id.backArrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyListShowsTheErrorText() {
        ReportsActivity activity = open();
        // Robolectric gives each test a fresh application, so nothing the other test saved is
        // present, and zero rows bring up the error text.
        assertEquals(0, activity.reportsAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
    }
}
