/*
 * Gives Room's open helper the steps for this database: creating the BleData table and master
 * table, dropping BleData, running the registered callbacks after create and on open, and checking
 * that the BleData table on disk matches the entity's columns. Room calls createAllTables and then
 * onCreate for a new file.
 */
package callback;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.evmero.blescanner.helper.BleDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops, opens and validates schema version 2 of the readings database: the one table
 * BleData, whose identity hash BleDataBase_Impl hands to Room.
 */
public class OpenHelperCallback extends RoomOpenHelper.Delegate {

    /**
     * Lets the open hooks reach the database's callback list and hand it the opened connection.
     */
    public final BleDataBase_Impl database;

    public OpenHelperCallback(BleDataBase_Impl database) {
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. Names, types and NOT NULL flags here must
        // match the map in onValidateSchema, or validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT, `distance` REAL NOT NULL, `date` TEXT, `label` TEXT, `time` TEXT, `timePeriod` INTEGER NOT NULL, `receivedString` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so recreating the tables never leaves two
        // identity rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2702fd61a3f5040dea9f5f4c8f5cf3d0')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only BleData is dropped. The master table stays, and the next createAllTables replaces
        // its row.
        db.execSQL("DROP TABLE IF EXISTS `BleData`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = BleDataBase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Both calls come before the callback loop, so each callback's onOpen runs after the
        // connection has been handed to database.
        BleDataBase_Impl.setDatabase(database, db);
        BleDataBase_Impl.initInvalidationTracker(database, db);
        List<RoomDatabase.Callback> callbacks = BleDataBase_Impl.readCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
        // The third argument is NOT NULL and the fourth is the primary-key position: 1 for id and
        // 0 for every other column, as in the CREATE statement.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("timePeriod", new TableInfo.Column("timePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("receivedString", new TableInfo.Column("receivedString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets mean no foreign keys and no indices are expected.
        TableInfo expected = new TableInfo("BleData", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "BleData");
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "BleData(com.evmero.blescanner.helper.BleEntity).\n Expected:\n"
                    + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
