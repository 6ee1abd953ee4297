package app.ui.main;

import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.taibang.module.main.MainActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type token for a list of DeviceInfo
public class DeviceInfoListToken extends TypeToken<List<DeviceInfo>> {
    /**
     * The activity argument is ignored.
     */
    public DeviceInfoListToken(MainActivity activity) {
    }
}
