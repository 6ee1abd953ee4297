package app.ble.treatment;

import navigation.mvp.MvpModel;

/**
 * 设备扫描model
 */

public class ScanModel implements MvpModel {
}
