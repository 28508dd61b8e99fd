/*
 * Declares the Room operations on the BleData table: insert one row, delete all rows or rows by
 * id, and read every row or the rows whose timePeriod falls in a range.
 */
package com.evmero.blescanner.helper;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BleDAoData {
    @Insert
    void insertPerson(BleEntity bl);
    @Query("delete from BleData")
    void deleteSelectedAllRows();
    /**
     * Each list element becomes one placeholder.
     */
    @Query("delete from BleData where id in (:idList)")
    void deleteSelectedRows(List<Integer> idList);
    @Query("select * from BleData")
    List<BleEntity> get1stData();
    @Query("select * from BleData where timePeriod<=:valueId")
    List<BleEntity> get1stData1(long valueId);
    @Query("select * from BleData where timePeriod>6 and timePeriod<=12")
    List<BleEntity> get2ndData();
    @Query("select * from BleData where timePeriod>12 and timePeriod<=24")
    List<BleEntity> get3rdData();
}
