package com.evmero.blescanner.helper;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import listener.BleEntityInsertionAdapter;
import listener.DeleteAllRowsStatement;

/**
 * Implements BleDAoData by hand. Every read opens a cursor and maps the eight BleData columns into
 * new BleEntity objects.
 */
public final class BleDAoData_Impl implements BleDAoData {
    public final RoomDatabase __db;
    public final BleEntityInsertionAdapter __insertionAdapterOfBleEntity;
    public final DeleteAllRowsStatement __preparedStmtOfDeleteSelectedAllRows;

    public BleDAoData_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfBleEntity = new BleEntityInsertionAdapter(this, database, 6);
        this.__preparedStmtOfDeleteSelectedAllRows = new DeleteAllRowsStatement(this, database, 1);
    }

    @Override
    public void insertPerson(BleEntity person) {
        // endTransaction in finally rolls the insert back if it throws, because
        // setTransactionSuccessful is then never reached.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfBleEntity.insert(person);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteSelectedAllRows() {
        // The shared statement is acquired before the transaction. It is released in finally,
        // after endTransaction, so the next call can reuse it even when the delete throws.
        SharedSQLiteStatement preparedStatement = this.__preparedStmtOfDeleteSelectedAllRows;
        SupportSQLiteStatement statement = preparedStatement.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            preparedStatement.release(statement);
        }
    }

    @Override
    public void deleteSelectedRows(List<Integer> idList) {
        // Adds one placeholder per list entry, so three ids give "in (?,?,?)". An empty list gives
        // "in ()", which SQLite accepts and which matches no rows.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("delete from BleData where id in (");
        StringUtil.appendPlaceholders(newStringBuilder, idList.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // SQLite bind indexes start at 1. A null entry binds NULL, which equals no id, so it
        // deletes nothing.
        int i = 1;
        for (Integer next: idList) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, next.intValue());
            }
            i++;
        }
        // The statement is compiled and bound outside the transaction. Only the delete itself runs
        // inside it.
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<BleEntity> get1stData() {
        // The second argument is the number of bind arguments. It is 0 here because the SQL has no
        // placeholders.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if any column is missing, so renaming a BleEntity field means updating these
            // strings in all four readers.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("address");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("distance");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("label");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("timePeriod");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("receivedString");
            // The list is presized to the row count. An empty table returns an empty list, never
            // null.
            ArrayList<BleEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(query.getInt(columnIndexOrThrow));
                bleEntity.setAddress(query.getString(columnIndexOrThrow2));
                bleEntity.setDistance(query.getDouble(columnIndexOrThrow3));
                bleEntity.setDate(query.getString(columnIndexOrThrow4));
                bleEntity.setLabel(query.getString(columnIndexOrThrow5));
                bleEntity.setTime(query.getString(columnIndexOrThrow6));
                bleEntity.setTimePeriod(query.getInt(columnIndexOrThrow7));
                bleEntity.setReceivedString(query.getString(columnIndexOrThrow8));
                arrayList.add(bleEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed first, then the query is released back to Room's pool.
            // roomQuery must not be used after release.
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get1stData1(long j) {
        // One bind argument. j is an inclusive upper bound, so j = 6 returns every row with
        // timePeriod 6 or less, including 0 and negative values.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod<=?", 1);
        roomQuery.bindLong(1, j);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("address");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("distance");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("label");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("timePeriod");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                BleEntity bleEntity = new BleEntity( );
                bleEntity.setId(query.getInt(columnIndexOrThrow));
                bleEntity.setAddress(query.getString(columnIndexOrThrow2));
                bleEntity.setDistance(query.getDouble(columnIndexOrThrow3));
                bleEntity.setDate(query.getString(columnIndexOrThrow4));
                bleEntity.setLabel(query.getString(columnIndexOrThrow5));
                bleEntity.setTime(query.getString(columnIndexOrThrow6));
                bleEntity.setTimePeriod(query.getInt(columnIndexOrThrow7));
                bleEntity.setReceivedString(query.getString(columnIndexOrThrow8));
                arrayList.add(bleEntity);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get2ndData() {
        // For integer timePeriod this returns rows 7 through 12.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod>6 and timePeriod<=12", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("address");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("distance");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("label");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("timePeriod");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(query.getInt(columnIndexOrThrow));
                bleEntity.setAddress(query.getString(columnIndexOrThrow2));
                bleEntity.setDistance(query.getDouble(columnIndexOrThrow3));
                bleEntity.setDate(query.getString(columnIndexOrThrow4));
                bleEntity.setLabel(query.getString(columnIndexOrThrow5));
                bleEntity.setTime(query.getString(columnIndexOrThrow6));
                bleEntity.setTimePeriod(query.getInt(columnIndexOrThrow7));
                bleEntity.setReceivedString(query.getString(columnIndexOrThrow8));
                arrayList.add(bleEntity);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get3rdData() {
        // For integer timePeriod this returns rows 13 through 24.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod>12 and timePeriod<=24", 0);
        Cursor query = this.__db.query(roomQuery);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("address");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("distance");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("date");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("label");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("time");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("timePeriod");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(query.getInt(columnIndexOrThrow));
                bleEntity.setAddress(query.getString(columnIndexOrThrow2));
                bleEntity.setDistance(query.getDouble(columnIndexOrThrow3));
                bleEntity.setDate(query.getString(columnIndexOrThrow4));
                bleEntity.setLabel(query.getString(columnIndexOrThrow5));
                bleEntity.setTime(query.getString(columnIndexOrThrow6));
                bleEntity.setTimePeriod(query.getInt(columnIndexOrThrow7));
                bleEntity.setReceivedString(query.getString(columnIndexOrThrow8));
                arrayList.add(bleEntity);
            }
            return arrayList;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
