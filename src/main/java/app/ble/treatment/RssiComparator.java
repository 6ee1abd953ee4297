/*
 * Sorts scan results by RSSI in descending order; the presenter passed to the constructor is
 * ignored.
 */
package app.ble.treatment;

import com.dravovo.ble.bean.EasyScanResult;

import java.util.Comparator;

/**
 * 按照Rssi排序
 */

public class RssiComparator implements Comparator {
    public RssiComparator(TreatmentPresenter treatmentPresenter){
    }

    @Override
    public int compare(Object o1, Object o2) {
        EasyScanResult s1 = (EasyScanResult) o1;
        EasyScanResult s2 = (EasyScanResult) o2;
        // For RSSI -40 and -70 this gives -70 - (-40) = -30, so -40 sorts first.
        return s2.getRssi() - s1.getRssi();
    }
}
