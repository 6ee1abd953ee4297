package app.ble.scan;

/**
 * 功能：扫描结果监听.
 */
public interface ScanListener {

}
