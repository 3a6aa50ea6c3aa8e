// Stand-in for Pangle's TTAdLoadType (not served): whether a load is a preload or for showing now.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
