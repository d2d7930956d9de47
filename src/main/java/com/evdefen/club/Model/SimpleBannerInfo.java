/*
 * Abstract XBanner item base: getXBannerTitle always returns null, and subclasses supply the rest
 * of BaseBannerInfo.
 */
package com.evdefen.club.Model;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
