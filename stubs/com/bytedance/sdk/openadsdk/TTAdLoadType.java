// stand-in for the com.bytedance ad SDK: load types.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD, PRELOAD
}
