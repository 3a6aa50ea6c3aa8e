// Stand-in for Pangle's TTAdDislike (not served): the "not interested" callback of a banner ad.
package com.bytedance.sdk.openadsdk;

/**
 * Has no showDislikeDialog, unlike Pangle's.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onShow();

        void onCancel();
    }
}
