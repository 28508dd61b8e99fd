/*
 * Filters BLE scan results by a label carried in their service data and passes the matches to
 * LocationService. The label is the service data for the first advertised service UUID, decoded as
 * UTF-8. A result is dropped when it contains the ignore label or lacks the find label, and an
 * empty label turns that test off. Results that pass go to addScanResult with their RSSI and
 * device address. Batch results and scan failures only reach the superclass.
 */
package app.ble.callbacks;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.evmero.blescanner.service.LocationService;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class ScanResultCallback extends ScanCallback {

    public final LocationService locationService;

    public ScanResultCallback(LocationService locationService) {
        super();
        this.locationService = locationService;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        String dataString = "";
        try {
            // A missing scan record, an empty UUID list, or no data for the first UUID all throw
            // here, and the label stays the empty string.
            dataString = new String(result.getScanRecord()
                    .getServiceData(result.getScanRecord().getServiceUuids().get(0)),
                    StandardCharsets.UTF_8);
        } catch (Exception ignore) {
        }

        try {
            if (!locationService.ignoreDeviceLabel.isEmpty() &&
                    dataString.contains(locationService.ignoreDeviceLabel))
                return;

            if (!locationService.findDeviceLabel.isEmpty() &&
                    !dataString.contains(locationService.findDeviceLabel))
                return;

            try {
                LocationService.addScanResult(locationService,
                        result.getRssi(), result.getDevice().getAddress(), dataString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
    }
}
