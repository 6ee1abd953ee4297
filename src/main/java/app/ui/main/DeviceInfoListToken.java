package app.ui.main;

import com.dravovo.common.data.bean.DeviceInfo;
import com.dravovo.taibang.module.main.MainActivity;

import java.util.List;

// Type token for a list of DeviceInfo
public class DeviceInfoListToken extends g.g.c.w.a<List<DeviceInfo>> {
    /**
     * The activity argument is ignored.
     */
    public DeviceInfoListToken(MainActivity activity) {
    }
}
