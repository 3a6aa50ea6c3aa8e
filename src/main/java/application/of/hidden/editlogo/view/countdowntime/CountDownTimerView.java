/*
 * setDownTime stores the starting length and shows it; startDownTimer runs an Android
 * CountDownTimer from that length, ticking each second into showTime, and calls the listener after
 * showing zero. showTime also records the value it shows, which getCurrentMills returns.
 */
package application.of.hidden.editlogo.view.countdowntime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss and tells its listener when it reaches zero.
 */
public class CountDownTimerView extends AppCompatTextView {

    public interface DownTimerListener {
        void onFinish();
    }

    /**
     * The length every start counts from; a restart begins here again, not at currentMills.
     */
    private long downTime;
    private long currentMills;
    private CountDownTimer timer;
    private DownTimerListener downTimerListener;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownTime(long mills) {
        downTime = mills;
        showTime(mills);
    }

    public void setDownTimerListener(DownTimerListener listener) {
        downTimerListener = listener;
    }

    public long getCurrentMills() {
        return currentMills;
    }

    public void startDownTimer() {
        // Stops any earlier timer first, so two timers never write to the text at once.
        cancelDownTimer();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                if (downTimerListener != null) {
                    downTimerListener.onFinish();
                }
            }
        }.start();
    }

    public void cancelDownTimer() {
        if (timer != null) {
            // Cleared so that a second cancel does nothing.
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long mills) {
        currentMills = mills;
        // Whole seconds, truncated: 3,725,999 ms gives 3725 s and shows 01:02:05; hours are not
        // capped at 24.
        long seconds = mills / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
