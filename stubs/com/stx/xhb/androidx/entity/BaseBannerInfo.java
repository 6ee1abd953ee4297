package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's page model (the library is not served): what XBanner asks of each page.
 */
public interface BaseBannerInfo {
    String getXBannerTitle();
}
