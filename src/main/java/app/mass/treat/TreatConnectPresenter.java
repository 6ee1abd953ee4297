/*
 * Decides whether to go straight to an ongoing massage, opens login when needed, and tears down
 * the active BLE session. State sits in the PreferenceStore instance, which keeps each product's
 * running flag, last address and last mode, and in the shared BleServiceController instance.
 * connectDevice routes, asks the view to confirm a switch, or returns false. resetBleConnection
 * writes 0 to one characteristic, queues a GATT close, clears stored modes and then starts a
 * course-record sync.
 */
package app.mass.treat;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.ble.service.BluetoothLeService;

import app.api.RequestSigner;
import app.ble.BleServiceController;
import app.ble.command.BleCommand;
import courserecord.CourseRecordSync;
import app.prefs.PreferenceStore;
import navigation.mvp.MvpModel;
import navigation.mvp.MvpPresenter;

/**
 * 推拿连接
 */

public class TreatConnectPresenter extends MvpPresenter {
    public final PreferenceStore localStore;
    public final Context context;
    public final String productName;
    public final BleServiceController bleConfig;
    public TreatConnectPresenter(Context context, String productName){
        this.context = context;
        this.productName = productName;
        this.localStore = PreferenceStore.getInstance(context);
        int initState = BleServiceController.IDLE;
        // bleConfig is the shared instance from InstanceHolder, not a new controller.
        this.bleConfig = BleServiceController.InstanceHolder.INSTANCE;

    }

    @Override
    public MvpModel createModel() {
        return new TreatConnectModel();
    }

    /**
     * Returns true when some product's massage is in progress, after routing or telling the view;
     * false means nothing was done. mode is compared with the last used mode, while
     * this.productName selects the product.
     */
    public boolean connectDevice(String mode) {
        // Say jing is running in mode X: a jing presenter asked for X opens the treat page, a jing
        // presenter asked for another mode calls confirmSwitchMode, and a presenter for any other
        // product calls confirmSwitchProduct.
        if(localStore.hasProductMassDoing()){
            //有推拿操作，此时直接去推拿
            if(localStore.isProductMassDoing(this.productName)){
                //当前选择的推拿确实已经连接
                if(mode.equals(localStore.getLastUsedMode(this.productName))) {
                    ARouter.getInstance().build("/mass/treatActivity").withString("productName",this.productName).
                            withString("deviceAddress",localStore.getLastBleAddress(this.productName)).navigation();
                }else{
                    ((TreatConnectView) getView()).confirmSwitchMode(mode);
                }
            }else{
                ((TreatConnectView) getView()).confirmSwitchProduct(mode);
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns true after opening the login page when the user is not logged in, so the caller can
     * stop; returns false when the user is logged in.
     */
    public boolean checkLogin() {
        if(!localStore.isUserLogin()){
            //跳转到登录页面
            ARouter.getInstance().build("/mine/LoginActivity").navigation();
            return true;
        }else
            return false;
    }

    /**
     * 重置BLE连接
     */
    public void resetBleConnection() {
        // Products are checked in a fixed order and only the first running one is reset: if both
        // jian and yao are running, only jian's address is used.
        String address = "";
        if(localStore.isProductMassDoing("jing")){
            address = localStore.getLastBleAddress("jing");
        }else if(localStore.isProductMassDoing("jian")){
            address = localStore.getLastBleAddress("jian");
        }else if(localStore.isProductMassDoing("yao")){
            address = localStore.getLastBleAddress("yao");
        }else if(localStore.isProductMassDoing("guan")){
            address = localStore.getLastBleAddress("guan");
        }else if(localStore.isProductMassDoing("ru")){
            address = localStore.getLastBleAddress("ru");
        }else if(localStore.isProductMassDoing("custom")){
            address = localStore.getLastBleAddress("custom");
        }
        // If no product is running or the stored address is empty, nothing is queued and the modes
        // stay, but the sync below still runs.
        if(!TextUtils.isEmpty(address)){
            BluetoothLeService service = BluetoothLeService.instance;
            int initState = BleServiceController.IDLE;
            // If the controller's map has no entry for this UUID, the write is skipped but the
            // GATT close is still queued.
            BluetoothGattCharacteristic characteristic = BleServiceController.InstanceHolder.INSTANCE.characteristicMap
                    .get("0000fff5-0000-1000-8000-00805f9b34fb");
            if(characteristic != null && service != null){
                characteristic.setValue(0, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                BleCommand command = new BleCommand(BleCommand.BleCommandType.WRITE_CHARACTERISTIC,
                        address, characteristic);
                // The write command is queued before the close command, and only this call passes
                // true as the second argument.
                service.addCommand(command, true);
            }
            if(service != null){
                service.addCommand(new BleCommand(BleCommand.BleCommandType.CLOSE_GATT,address,null));
            }
            // Stored modes are cleared only when an address was found, after both commands are
            // queued.
            localStore.resetProductModes();
        }
        // A new CourseRecordSync is built and started on every call, whether or not a device was
        // reset.
        CourseRecordSync crs = new CourseRecordSync(new RequestSigner(this.context));
        crs.start();
    }
}
