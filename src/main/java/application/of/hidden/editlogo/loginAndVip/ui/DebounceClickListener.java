package application.of.hidden.editlogo.loginAndVip.ui;

import android.view.View;
import android.widget.Checkable;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import unnamed.ClickTimestamps;

public final class DebounceClickListener implements View.OnClickListener {
    public final long interval;
    public final View onClick;
    public final H5PayActivity activity;

    public DebounceClickListener(View view, long interval, H5PayActivity requireActivity) {
        this.onClick = view;
        this.interval = interval;
        this.activity = requireActivity;
    }


    @Override
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();

        if ((currentTimeMillis - ClickTimestamps.getLastClickTime(this.onClick)) > interval || (this.onClick instanceof Checkable)) {
            ClickTimestamps.setLastClickTime(this.onClick, currentTimeMillis);

            QMUIAlphaImageButton button = (QMUIAlphaImageButton) this.onClick;

            activity.finish();

        }

    }
}
