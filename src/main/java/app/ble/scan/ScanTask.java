/*
 * Runnable that, when run, calls stopScan on its scanner with the stored context, which ends the
 * scan and clears the scanner's pending handler work.
 */
package app.ble.scan;

import android.content.Context;

/**
 * 停止扫描的任务
 */
public class ScanTask implements Runnable {

    public final BleScanner scanner;
    public final Context context;

    public ScanTask(BleScanner scanner, Context context) {
        this.scanner = scanner;
        this.context = context;
    }

    public void run() {
        this.scanner.stopScan(this.context);
    }
}
