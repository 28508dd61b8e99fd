/*
 * Room keeps this adapter's compiled statement and calls bind once for each entity it inserts, so
 * bind must fill every placeholder of createQuery. The dao and mode fields are stored, but the
 * query and binding shown do not read them.
 */
package listener;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evmero.blescanner.helper.BleDAoData_Impl;
import com.evmero.blescanner.helper.BleEntity;

/**
 * The DAO's statements that insert a BleEntity. Mode 6: one row into BleData, its columns bound in
 * table order; an id of 0 lets SQLite assign the next one.
 */
public class BleEntityInsertionAdapter extends EntityInsertionAdapter<BleEntity> {

    public final BleDAoData_Impl dao;
    public final int mode;

    public BleEntityInsertionAdapter(BleDAoData_Impl dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a row that breaks a constraint, such as a duplicate id, fail the
        // statement with an error. The eight placeholders follow the column list, which fixes the
        // indexes used in bind.
        return "INSERT OR ABORT INTO `BleData` (`id`,`address`,`distance`,`date`,`label`,`time`,`timePeriod`,`receivedString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, BleEntity entity) {
        // The id is bound as a plain long so that 0 reaches nullif unchanged.
        statement.bindLong(1, entity.getId());
        bindText(statement, 2, entity.getAddress());
        statement.bindDouble(3, entity.getDistance());
        bindText(statement, 4, entity.getDate());
        bindText(statement, 5, entity.getLabel());
        bindText(statement, 6, entity.getTime());
        statement.bindLong(7, entity.getTimePeriod());
        bindText(statement, 8, entity.getReceivedString());
    }

    /**
     * bindString does not accept null, so a null field is bound as SQL NULL instead.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
