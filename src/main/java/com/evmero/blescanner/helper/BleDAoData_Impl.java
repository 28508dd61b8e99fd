/*
 * Carries out each BleDAoData operation against the RoomDatabase given to the constructor. Writes
 * run inside a transaction that commits only once setTransactionSuccessful is reached, so a
 * throwing statement rolls the change back. The four reads follow one pattern: acquire a pooled
 * RoomSQLiteQuery, run it, resolve column positions by name, copy every row into a new BleEntity,
 * and in a finally block close the cursor and return the query to the pool. They differ only in
 * the WHERE clause and the bound argument.
 */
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

public final class BleDAoData_Impl implements BleDAoData {
    /**
     * The database that every statement and query runs on; transactions are begun and ended on it.
     */
    public final RoomDatabase __db;
    /**
     * Performs the row insert; built once in the constructor and reused for every insertPerson
     * call.
     */
    public final BleEntityInsertionAdapter __insertionAdapterOfBleEntity;
    /**
     * Prepared delete-all statement, acquired and released around each deleteSelectedAllRows call.
     */
    public final DeleteAllRowsStatement __preparedStmtOfDeleteSelectedAllRows;

    public BleDAoData_Impl(RoomDatabase database) {
        this.__db = database;
        // Both helpers receive this DAO and the same database.
        this.__insertionAdapterOfBleEntity = new BleEntityInsertionAdapter(this, database, 6);
        this.__preparedStmtOfDeleteSelectedAllRows = new DeleteAllRowsStatement(this, database, 1);
    }

    @Override
    public void insertPerson(BleEntity person) {
        // The insert sits between begin and end so that a failure inside insert skips
        // setTransactionSuccessful and endTransaction rolls back.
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
        SharedSQLiteStatement preparedStatement = this.__preparedStmtOfDeleteSelectedAllRows;
        // Acquired before the transaction opens; the finally block releases it after
        // endTransaction, so the shared statement goes back for reuse even when the delete throws.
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
        // The placeholder count depends on the list size, so the SQL is built and compiled on
        // every call instead of prepared once; for ids [3, 7] it reads delete from BleData where
        // id in (?,?).
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("delete from BleData where id in (");
        StringUtil.appendPlaceholders(sql, idList.size());
        sql.append(")");
        SupportSQLiteStatement statement = this.__db.compileStatement(sql.toString());
        // SQLite bind positions start at 1, matching the first placeholder.
        int i = 1;
        for (Integer id: idList) {
            if (id == null) {
                // A null element binds SQL NULL, and id in (NULL) matches no row, so that element
                // deletes nothing.
                statement.bindNull(i);
            } else {
                statement.bindLong(i, id.intValue());
            }
            i++;
        }
        // Binding finishes before the transaction opens; only the execution runs inside it.
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<BleEntity> get1stData() {
        // No bind arguments, so the count passed to acquire is 0.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData", 0);
        Cursor cursor = this.__db.query(roomQuery);
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks any of these columns.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            int distanceIndex = cursor.getColumnIndexOrThrow("distance");
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int labelIndex = cursor.getColumnIndexOrThrow("label");
            int timeIndex = cursor.getColumnIndexOrThrow("time");
            int timePeriodIndex = cursor.getColumnIndexOrThrow("timePeriod");
            int receivedStringIndex = cursor.getColumnIndexOrThrow("receivedString");
            // Sized to the row count up front; an empty table yields an empty list, never null.
            ArrayList<BleEntity> entities = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances to each row and
            // ends the loop after the last one.
            while (cursor.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(cursor.getInt(idIndex));
                bleEntity.setAddress(cursor.getString(addressIndex));
                bleEntity.setDistance(cursor.getDouble(distanceIndex));
                bleEntity.setDate(cursor.getString(dateIndex));
                bleEntity.setLabel(cursor.getString(labelIndex));
                bleEntity.setTime(cursor.getString(timeIndex));
                bleEntity.setTimePeriod(cursor.getInt(timePeriodIndex));
                bleEntity.setReceivedString(cursor.getString(receivedStringIndex));
                entities.add(bleEntity);
            }
            return entities;
        } finally {
            // Runs whether or not mapping throws, so the cursor is closed and the query object
            // goes back to the RoomSQLiteQuery pool; it must not be used after release.
            cursor.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get1stData1(long valueId) {
        // One bind argument. valueId is an inclusive upper bound, so 6 returns every row with
        // timePeriod 6 or less, including 0 and negative values.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod<=?", 1);
        // Position 1 matches the single ? in the SQL.
        roomQuery.bindLong(1, valueId);
        Cursor cursor = this.__db.query(roomQuery);
        try {
            // Column lookup and row mapping are the same as in get1stData.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            int distanceIndex = cursor.getColumnIndexOrThrow("distance");
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int labelIndex = cursor.getColumnIndexOrThrow("label");
            int timeIndex = cursor.getColumnIndexOrThrow("time");
            int timePeriodIndex = cursor.getColumnIndexOrThrow("timePeriod");
            int receivedStringIndex = cursor.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BleEntity bleEntity = new BleEntity( );
                bleEntity.setId(cursor.getInt(idIndex));
                bleEntity.setAddress(cursor.getString(addressIndex));
                bleEntity.setDistance(cursor.getDouble(distanceIndex));
                bleEntity.setDate(cursor.getString(dateIndex));
                bleEntity.setLabel(cursor.getString(labelIndex));
                bleEntity.setTime(cursor.getString(timeIndex));
                bleEntity.setTimePeriod(cursor.getInt(timePeriodIndex));
                bleEntity.setReceivedString(cursor.getString(receivedStringIndex));
                entities.add(bleEntity);
            }
            return entities;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get2ndData() {
        // The lower bound is exclusive and the upper inclusive, so integer timePeriod 7 through 12
        // match; 6 is left out and 12 is kept.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod>6 and timePeriod<=12", 0);
        Cursor cursor = this.__db.query(roomQuery);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            int distanceIndex = cursor.getColumnIndexOrThrow("distance");
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int labelIndex = cursor.getColumnIndexOrThrow("label");
            int timeIndex = cursor.getColumnIndexOrThrow("time");
            int timePeriodIndex = cursor.getColumnIndexOrThrow("timePeriod");
            int receivedStringIndex = cursor.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(cursor.getInt(idIndex));
                bleEntity.setAddress(cursor.getString(addressIndex));
                bleEntity.setDistance(cursor.getDouble(distanceIndex));
                bleEntity.setDate(cursor.getString(dateIndex));
                bleEntity.setLabel(cursor.getString(labelIndex));
                bleEntity.setTime(cursor.getString(timeIndex));
                bleEntity.setTimePeriod(cursor.getInt(timePeriodIndex));
                bleEntity.setReceivedString(cursor.getString(receivedStringIndex));
                entities.add(bleEntity);
            }
            return entities;
        } finally {
            // Closes and releases here as in get1stData.
            cursor.close();
            roomQuery.release();
        }
    }

    @Override
    public List<BleEntity> get3rdData() {
        // Matches 13 through 24. With get1stData1(6) and get2ndData the three bands do not
        // overlap: a row with timePeriod 12 comes only from get2ndData, 13 only from here, and 25
        // from none of them.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from BleData where timePeriod>12 and timePeriod<=24", 0);
        Cursor cursor = this.__db.query(roomQuery);
        try {
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            int distanceIndex = cursor.getColumnIndexOrThrow("distance");
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int labelIndex = cursor.getColumnIndexOrThrow("label");
            int timeIndex = cursor.getColumnIndexOrThrow("time");
            int timePeriodIndex = cursor.getColumnIndexOrThrow("timePeriod");
            int receivedStringIndex = cursor.getColumnIndexOrThrow("receivedString");
            ArrayList<BleEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BleEntity bleEntity = new BleEntity();
                bleEntity.setId(cursor.getInt(idIndex));
                bleEntity.setAddress(cursor.getString(addressIndex));
                bleEntity.setDistance(cursor.getDouble(distanceIndex));
                bleEntity.setDate(cursor.getString(dateIndex));
                bleEntity.setLabel(cursor.getString(labelIndex));
                bleEntity.setTime(cursor.getString(timeIndex));
                bleEntity.setTimePeriod(cursor.getInt(timePeriodIndex));
                bleEntity.setReceivedString(cursor.getString(receivedStringIndex));
                entities.add(bleEntity);
            }
            return entities;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }
}
