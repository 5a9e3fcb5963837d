// stand-in for the com.mbridge.msdk ad SDK: a bid answer; win and loss notices are logged in the inventory.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.Inventory;
import com.mbridge.msdk.out.Campaign;

public class BidResponsed {
    private final Campaign campaign;

    BidResponsed(Campaign campaign) {
        this.campaign = campaign;
    }

    public String getPrice() {
        return campaign.price;
    }

    public String getBidToken() {
        return campaign.bidToken;
    }

    public String getCur() {
        return "USD";
    }

    public void sendWinNotice(Context context) {
        Inventory.LOG.add("win " + getBidToken());
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        Inventory.LOG.add("loss " + getBidToken() + " " + code);
    }
}
