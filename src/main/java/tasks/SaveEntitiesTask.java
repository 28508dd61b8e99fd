package tasks;

import android.content.Context;

import com.evmero.blescanner.helper.BleDataBase;
import com.evmero.blescanner.helper.BleEntity;
import com.evmero.blescanner.utils.SessionManager;
import com.evmero.blescanner.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Disk work of the scanning service, run on the disk executor. Mode 14 saves one round's readings.
 */
public final class SaveEntitiesTask implements Runnable {

    public final int mode;
    public final Context context;
    public final List<BleEntity> items;

    public SaveEntitiesTask(int mode, Context context, List<BleEntity> items) {
        this.mode = mode;
        this.context = context;
        this.items = items;
    }

    @Override
    public void run() {
        switch (mode) {
            case 14:
                // Each reading goes into the readings database
                for (BleEntity item : items) {
                    BleDataBase.getInstance(context).personDao().insertPerson(item);
                }
                // and is appended to the reports list that the My Reports tab shows
                SessionManager sessionManager = SessionManager.getInstance(context);
                ArrayList<BleEntity> reports = Utility.loadData(sessionManager);
                reports.addAll(items);
                Utility.saveData(sessionManager, reports);
                break;
        }
    }
}
