// Stand-in for XBanner's (com.stx.xhb.xbanner) BaseBannerInfo entity interface.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
