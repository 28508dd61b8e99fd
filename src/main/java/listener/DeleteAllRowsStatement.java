/*
 * Room compiles the query once and lets the DAO acquire and release the statement for each use.
 * With no WHERE clause and no arguments, each execution empties BleData.
 */
package listener;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.evmero.blescanner.helper.BleDAoData_Impl;

/**
 * The DAO's shared statements. Mode 1 deletes every row of BleData.
 */
public class DeleteAllRowsStatement extends SharedSQLiteStatement {

    public final BleDAoData_Impl dao;
    public final int mode;

    public DeleteAllRowsStatement(BleDAoData_Impl dao, RoomDatabase database, int mode) {
        super(database);
        this.dao = dao;
        this.mode = mode;
    }

    @Override
    public String createQuery() {
        return "delete from BleData";
    }
}
