// stand-in for the com.mbridge.msdk ad SDK: why a bid was lost.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private final String reason;

    private BidLossCode(String reason) {
        this.reason = reason;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("bidPriceNotHighest");
    }

    @Override
    public String toString() {
        return reason;
    }
}
