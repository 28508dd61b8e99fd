/*
 * Runs the Room readings database through one insert, query and delete sequence on the app's disk
 * executor, with helper entities that fill every column including receivedString. After each test
 * the database is closed and its singleton cleared, so the next test opens a fresh one.
 */
package com.evmero.blescanner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleDataBaseTest {

    @After
    public void closeDatabase() {
        // Closing and nulling the static instance makes getInstance build a new database for the
        // next test instead of reusing this one.
        BleDataBase.instance.close();
        BleDataBase.instance = null;
    }

    /**
     * Sets every stored field, so the read-back checks cover each column.
     */
    static BleEntity reading(String address, double distance, String label, int timePeriod, String received) {
        BleEntity entity = new BleEntity();
        entity.setAddress(address);
        entity.setDistance(distance);
        entity.setDate("12/16/2026");
        entity.setTime("10:15 PM");
        entity.setLabel(label);
        entity.setTimePeriod(timePeriod);
        entity.setReceivedString(received);
        return entity;
    }

    @Test
    public void insertsReadsAndDeletesReadings() throws Exception {
        // Room refuses the main thread; the app uses its disk executor the same way
        java.util.concurrent.FutureTask<Void> work = new java.util.concurrent.FutureTask<>(this::exercise, null);
        // Room rejects queries on the main thread, so the work runs on the disk executor.
        AppExecutors.getInstance().diskIO().execute(work);
        // get rethrows a failed assertion from that thread as an ExecutionException, so the test
        // still fails.
        work.get();
    }

    void exercise() {
        BleDAoData dao = BleDataBase.getInstance(RuntimeEnvironment.getApplication()).personDao();
        dao.insertPerson(reading("AA:BB:CC:DD:EE:01", 3.35, "Location: Pune", 9, "alice"));
        dao.insertPerson(reading("AA:BB:CC:DD:EE:02", 12, null, 14, null));

        List<BleEntity> rows = dao.get1stData();
        assertEquals(2, rows.size());
        BleEntity first = rows.get(0);
        // Ids are generated in insertion order, starting at 1.
        assertEquals(1, first.getId());
        assertEquals("AA:BB:CC:DD:EE:01", first.getAddress());
        assertEquals(3.35, first.getDistance(), 0);
        assertEquals("12/16/2026", first.getDate());
        assertEquals("Location: Pune", first.getLabel());
        assertEquals("10:15 PM", first.getTime());
        assertEquals(9, first.getTimePeriod());
        assertEquals("alice", first.getReceivedString());
        assertEquals(2, rows.get(1).getId());
        // A null label is stored and read back as null.
        assertNull(rows.get(1).getLabel());
        // Of the two rows, get3rdData matches exactly one.
        assertEquals(1, dao.get3rdData().size());

        // Deletes by id; the other row stays.
        dao.deleteSelectedRows(Collections.singletonList(1));
        rows = dao.get1stData();
        assertEquals(1, rows.size());
        assertEquals("AA:BB:CC:DD:EE:02", rows.get(0).getAddress());

        dao.deleteSelectedAllRows();
        assertEquals(0, dao.get1stData().size());
    }
}
