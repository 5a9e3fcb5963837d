// stand-in for the com.mbridge.msdk ad SDK: a banner size.
package com.mbridge.msdk.out;

public class BannerSize {
    /**
     * Keeps nothing, unlike the real class.
     */
    public BannerSize(int sizeType, int width, int height) {
    }
}
