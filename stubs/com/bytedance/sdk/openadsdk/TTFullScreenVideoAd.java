// Stand-in for Pangle's TTFullScreenVideoAd (not served): a loaded full-screen video ad (NoFillAdNative's closes as soon as it is shown).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
