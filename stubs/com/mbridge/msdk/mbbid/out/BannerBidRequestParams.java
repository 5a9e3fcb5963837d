// stand-in for the com.mbridge.msdk ad SDK: a banner bid request.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    /**
     * Width and height are dropped in this stub.
     */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
