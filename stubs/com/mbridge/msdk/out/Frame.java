// stand-in for the com.mbridge.msdk ad SDK: a frame of native ads.
package com.mbridge.msdk.out;

public class Frame {
}
