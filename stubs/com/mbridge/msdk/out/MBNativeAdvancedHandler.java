// stand-in for the com.mbridge.msdk ad SDK: a native advanced ad in its own view group, loaded from the
// inventory; size, pause, resume and release are logged in the inventory.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.Inventory;

public class MBNativeAdvancedHandler {
    private final String unitId;
    private final RelativeLayout group;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        group = new RelativeLayout(context);
    }

    public void setNativeViewSize(int width, int height) {
        group.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        Inventory.LOG.add("size " + unitId + " " + width + "x" + height);
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    /**
     * Ignored in this stub, unlike the real handler, which mutes or unmutes the ad's video by this
     * state.
     */
    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public ViewGroup getAdViewGroup() {
        return group;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
        Inventory.LISTENERS.put(unitId, listener);
    }

    public void load() {
        Inventory.later(() -> {
            Campaign c = Inventory.find(unitId, null);
            if (c == null) {
                listener.onLoadFailed(new MBridgeIds(unitId), "no ad for " + unitId);
            } else {
                group.setContentDescription(c.getAppName());
                listener.onLoadSuccessed(new MBridgeIds(unitId));
            }
        });
    }

    public void onPause() {
        Inventory.LOG.add("pause " + unitId);
    }

    public void onResume() {
        Inventory.LOG.add("resume " + unitId);
    }

    public void release() {
        Inventory.LOG.add("release " + unitId);
    }
}
