/*
 * Banner entry for XBanner that carries a type id or a label/value/extra triple. Each constructor
 * leaves the other fields at their defaults, and the banner title is always empty.
 */
package app.collect.model;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class SelectableItem implements BaseBannerInfo {
    public int typeId;
    public String label;
    public String value;
    public String extra;

    public SelectableItem(int typeId) {
        this.typeId = typeId;
    }

    public SelectableItem(String name, String value, String extra) {
        this.label = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
