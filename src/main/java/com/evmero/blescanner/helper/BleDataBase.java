/*
 * Declares the Room database over BleEntity at schema version 2 and hands out one shared instance
 * from getInstance, built with Room's builder under a class-level lock; personDao gives access to
 * the table's operations.
 */
package com.evmero.blescanner.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import migration.BleMigration;

import org.jetbrains.annotations.NotNull;

@Database(entities = BleEntity.class, version = 2)
public abstract class BleDataBase extends RoomDatabase {
     public abstract BleDAoData personDao();

       /**
        * Volatile so the unlocked null check sees a fully built database once another thread has
        * stored it.
        */
       public static volatile BleDataBase instance;
       public static BleDataBase getInstance(Context context){
           if (instance==null){
               // one lock for every caller, and a second check under it, so one database is built
               synchronized (BleDataBase.class) {
                   if (instance==null) {
                       // Keeps the application context, not the caller's, opens the file named
                       // bleData and registers migration; Room's builder instantiates
                       // BleDataBase_Impl from this package, so the stored object is that
                       // subclass.
                       instance = Room.databaseBuilder(context.getApplicationContext(), BleDataBase.class, "bleData")
                               .addMigrations(migration).build();
                   }
               }
           }
          return  instance;
       }

    public static final BleMigration migration = new BleMigration(1,2,7);

    @Override
    public void clearAllTables() {

    }

    @NonNull
    @NotNull
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

    @NonNull
    @NotNull
    @Override
    public InvalidationTracker createInvalidationTracker() {
        return null;
    }
}
