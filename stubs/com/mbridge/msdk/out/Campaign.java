// stand-in for the com.mbridge.msdk ad SDK: one ad the network serves, as tests and the example build it.
package com.mbridge.msdk.out;

public class Campaign {
    final String appName;
    final String appDesc;
    final String iconUrl;
    final String imageUrl;
    final int type;
    public final String price;
    public final String bidToken;

    public Campaign(String appName, String appDesc, String iconUrl, String imageUrl, int type, String price, String bidToken) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.type = type;
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }
}
