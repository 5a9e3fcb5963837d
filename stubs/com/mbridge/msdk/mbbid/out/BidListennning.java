// stand-in for the com.mbridge.msdk ad SDK: the bid result listener.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
