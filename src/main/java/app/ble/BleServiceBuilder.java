package app.ble;

/**
 * 功能：蓝牙服务控制的构建参数（暂无参数）。
 */
public class BleServiceBuilder {
}
