// stand-in for the com.mbridge.msdk ad SDK: an on/off setting.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    negative
}
