/*
 * Fragment counterpart of AdActivity. launchAd writes the class name into
 * AdActivity.currentAdClassName, and an AdCloseEvent clears it and calls onAdDismissed only in the
 * fragment whose class matches.
 */
package application.of.hidden.editlogo.ad;

import android.os.Bundle;

import androidx.annotation.Nullable;

import application.of.hidden.editlogo.base.BaseFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCloseEvent;
import unnamed.AdManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyInit;

/**
 * Fragment base that handles ad events
 **/
public abstract class AdFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent adCloseEvent){
        if (getClass().getName().equals(AdActivity.currentAdClassName)){
            AdActivity.currentAdClassName = null;
            onAdDismissed();
        }
    }

    public void onAdDismissed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    public void launchAd() {
        ThirdPartyInit.init();
        AdActivity.currentAdClassName = getClass().getName();
        // activity is assigned in BaseFragment.onCreateView, so this call needs the view to have
        // been created first.
        AdManager.getInstance().openVipOrLogin(activity);
    }


}
