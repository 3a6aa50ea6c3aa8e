// Stand-in for Pangle's CSJAdError (not served): a failed splash load (its callers read nothing of it).
package com.bytedance.sdk.openadsdk;

/**
 * Carries no code or message, unlike Pangle's.
 */
public final class CSJAdError {
}
