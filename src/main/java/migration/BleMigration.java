package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema migrations of the readings database. Mode 7, version 1 to 2: the readings gain the text
 * each device advertised, receivedString.
 */
public class BleMigration extends Migration {

    public final int mode;

    public BleMigration(int startVersion, int endVersion, int mode) {
        super(startVersion, endVersion);
        this.mode = mode;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `BleData` ADD COLUMN `receivedString` TEXT");
    }
}
