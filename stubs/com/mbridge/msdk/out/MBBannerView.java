// stand-in for the com.mbridge.msdk ad SDK: a banner view loaded from the inventory; it reports its
// impression when it reaches a window.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.Inventory;

public class MBBannerView extends FrameLayout {
    private String unitId;
    private BannerAdListener listener;
    private Campaign campaign;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * Ignored in this stub, so the banner never refreshes by itself, unlike the real view, which
     * reloads on this interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
        Inventory.LISTENERS.put(unitId, listener);
    }

    public void load() {
        loadFromBid(null);
    }

    public void loadFromBid(String token) {
        Inventory.later(() -> {
            campaign = Inventory.find(unitId, token);
            if (campaign == null) {
                listener.onLoadFailed(new MBridgeIds(unitId), "no ad for " + unitId);
            } else {
                setContentDescription(campaign.getAppName());
                listener.onLoadSuccessed(new MBridgeIds(unitId));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (campaign != null) {
            Inventory.later(() -> listener.onLogImpression(new MBridgeIds(unitId)));
        }
    }
}
