/*
 * Supplies Room's concrete database: builds the SQLite open helper around OpenHelperCallback,
 * tracks changes to the BleData table, empties that table on request and lazily creates one
 * BleDAoData_Impl per database. The static helpers give the callback the listener list, the
 * database slot and the tracker setup.
 */
package com.evmero.blescanner.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import callback.OpenHelperCallback;

import java.util.List;

public final class BleDataBase_Impl extends BleDataBase {
    /**
     * Volatile so the unlocked check in personDao sees a fully constructed DAO.
     */
    public volatile BleDAoData_Impl _bleDAoDataImpl;

    // Accessors that let the open helper callback reach the protected Room state
    public static List getCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List readCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List fetchCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Stores the opened database in Room's protected mDatabase field.
     */
    public static void setDatabase(BleDataBase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static void initInvalidationTracker(BleDataBase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List loadCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List obtainCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List accessCallbacks(BleDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless the builder allowed main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `BleData`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the delete commits or rolls back, a full WAL checkpoint runs; VACUUM is issued
            // only when no enclosing transaction is still open, since SQLite refuses VACUUM inside
            // one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "BleData");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // RoomOpenHelper wraps OpenHelperCallback and becomes the open-helper callback; the factory
      // from the configuration then builds the helper for the configured file name.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new OpenHelperCallback(this), "2702fd61a3f5040dea9f5f4c8f5cf3d0", "bab57a9bee73ea80149c842c024745ca");
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(helper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public BleDAoData personDao() {
        if (_bleDAoDataImpl != null) {
            return _bleDAoDataImpl;
        } else {
            // Locks on this database and checks again, so two first callers get the same DAO.
            synchronized (this) {
                if (_bleDAoDataImpl == null) {
                    _bleDAoDataImpl = new BleDAoData_Impl(this);
                }
                return _bleDAoDataImpl;
            }
        }
    }
}
