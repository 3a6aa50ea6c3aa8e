/*
 * A settings screen for the app's hiding options, where each control starts from a value read
 * through SpUtils and writes its changes back under the same key. Setting or resetting the
 * password, and three of the switches, are gated on AppState's logged-in flag: logged-out users
 * get an ad or the VIP/login flow instead. The shake switch also registers or unregisters the
 * shared SoftSensorEventListener. On destroy the screen posts a PasswordResetEvent, and any
 * instance receiving that event re-reads the stored password to choose which password row to show.
 */
package application.of.hidden.editlogo.activity.hideset

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import application.of.hidden.editlogo.activity.OpenHideSetWay
import application.of.hidden.editlogo.activity.box.SoftSensorEventListener
import application.of.hidden.editlogo.ad.AdActivity
import application.of.hidden.editlogo.databinding.ActivityHideSettingBinding
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import unnamed.AppState
import unnamed.ClickTimestamps
import unnamed.PasswordResetEvent
import unnamed.SpUtils

/**
 * @description: 隐藏设置
 */
class HideSettingActivity : AdActivity() {
    // the binding's inflate method is looked up by name
    val viewBinding by lazy {
        ActivityHideSettingBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityHideSettingBinding
    }

    override fun init() {
        viewBinding.topBar.setTitle("隐藏设置")
        viewBinding.topBar.addLeftBackImageButton().setOnClickListener{
            // ignore repeated clicks within 200 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimestamps.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimestamps.setLastClickTime(it, currentTimeMillis)
                finish()
            }
        }
        // A non-empty "openpass" value means a password exists, so only the reset row is shown; a
        // null or empty value shows only the set row. The same check is repeated in
        // onEventMainThread.
        val openPass = SpUtils.get("openpass") as String?
        if (openPass != null && !TextUtils.isEmpty(openPass)) {
            viewBinding.passSetLayout.visibility = View.GONE
            viewBinding.rePassLayout.visibility = View.VISIBLE
        } else {
            viewBinding.passSetLayout.visibility = View.VISIBLE
            viewBinding.rePassLayout.visibility = View.GONE
        }
        viewBinding.passSetLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimestamps.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimestamps.setLastClickTime(it, currentTimeMillis)
                // Only logged-in users reach SetPassActivity; everyone else triggers launchAd from
                // AdActivity. The reset row below follows the same rule with ReSetPassActivity.
                if (AppState.getInstance().isLoggedIn) {
                    startActivity(Intent(mContext, SetPassActivity::class.java))
                }else{
                    launchAd()
                }
            }

        }
        viewBinding.rePassLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimestamps.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimestamps.setLastClickTime(it, currentTimeMillis)
                if (AppState.getInstance().isLoggedIn) {
                    startActivity(Intent(mContext, ReSetPassActivity::class.java))
                }else{
                    launchAd()
                }
            }
        }
        viewBinding.changeIconLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimestamps.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimestamps.setLastClickTime(it, currentTimeMillis)
                // Unlike the password rows, changing the icon has no login check.
                startActivity(Intent(mContext, ChangeIconActivity::class.java))
            }
        }


        // The saved state is applied before the listener is attached, so restoring it does not run
        // the listener, write the value back or trigger the login check. The switches below follow
        // the same order.
        viewBinding.wanfaSwitch.isChecked = SpUtils.getBoolean("SWITCH_WANFA_TAG", false)
        // When logged out, openVipOrLogin is called and the listener returns before saving, so the
        // stored "SWITCH_WANFA_TAG" value keeps its previous state even though the switch itself
        // has toggled.
        viewBinding.wanfaSwitch.setOnCheckedChangeListener { view, checked ->
            if (!AppState.getInstance().isLoggedIn) {
                AdManager.getInstance().openVipOrLogin(mContext)
                return@setOnCheckedChangeListener
            }
            SpUtils.put("SWITCH_WANFA_TAG", checked)

        }
        // If shake is saved as on, the listener is registered every time this screen initialises,
        // independent of any later change to the switch.
        val shakeToExitEnabled = SpUtils.getBoolean("SWITCH_SNAKE_TAG", false)
        if (shakeToExitEnabled) {
            SoftSensorEventListener.getInstance().register()
        }
        viewBinding.snakeSwitch.isChecked = shakeToExitEnabled
        viewBinding.snakeSwitch.setOnCheckedChangeListener { view, checked ->
            if (!AppState.getInstance().isLoggedIn) {
                AdManager.getInstance().openVipOrLogin(mContext)
                return@setOnCheckedChangeListener
            }
            // The sensor listener is started or stopped first, and the new state is saved
            // afterwards; a logged-out user does neither.
            if (checked) {
                SoftSensorEventListener.getInstance().register()
            } else {
                SoftSensorEventListener.getInstance().unregister()
            }
            SpUtils.put("SWITCH_SNAKE_TAG", checked)

        }

        viewBinding.kfSwitch.isChecked = SpUtils.getBoolean("SWITCH_KF_TAG", false)
        // This switch and the password switch below save every change directly, with no login
        // check.
        viewBinding.kfSwitch.setOnCheckedChangeListener { view, checked ->
            SpUtils.put("SWITCH_KF_TAG", checked)

        }

        viewBinding.passSwitch.isChecked = SpUtils.getBoolean("SWITCH_PASS_TAG", false)
        viewBinding.passSwitch.setOnCheckedChangeListener { view, checked ->
            SpUtils.put("SWITCH_PASS_TAG", checked)
        }

        viewBinding.setSwitch.isChecked = SpUtils.getBoolean("SWITCH_SET_TAG", false)
        viewBinding.setSwitch.setOnCheckedChangeListener { view, checked ->
            if (!AppState.getInstance().isLoggedIn) {
                AdManager.getInstance().openVipOrLogin(mContext)
                return@setOnCheckedChangeListener
            }
            SpUtils.put("SWITCH_SET_TAG", checked)
            // The warning appears only when the button is being hidden, not when it is shown
            // again.
            if (checked) {
                Toast.makeText(mContext, "注意，您已隐藏设置打开按钮，请通过其他方式进入", Toast.LENGTH_SHORT).show()
            }
        }
        // The stored value is an enum constant name. Any value other than the APK or APP name,
        // including a missing one, selects APP and writes APP back, so the key afterwards always
        // holds one of the two names.
        val openHideSetWay = SpUtils.get("Open_Hide_Set_Way") as String?
        if (openHideSetWay == OpenHideSetWay.APK.name) {
            viewBinding.apkRadio.isChecked = true
        } else if (openHideSetWay == OpenHideSetWay.APP.name) {
            viewBinding.appRadio.isChecked = true
        } else {
            viewBinding.appRadio.isChecked = true
            SpUtils.put("Open_Hide_Set_Way", OpenHideSetWay.APP.name)
        }
        // Only the ids of the two known radios are saved; any other id, such as -1 when the group
        // is cleared, changes nothing.
        viewBinding.wayGroup.setOnCheckedChangeListener{ radioGroup,checkedId->
            Log.e("radioGroup", "" + checkedId)
            when (checkedId) {
                viewBinding.apkRadio.id -> SpUtils.put("Open_Hide_Set_Way", OpenHideSetWay.APK.name)
                viewBinding.appRadio.id -> SpUtils.put("Open_Hide_Set_Way", OpenHideSetWay.APP.name)
                else -> {}
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy, so subscribers re-read the password state once this screen
        // closes.
        EventBus.getDefault().post(PasswordResetEvent())
    }

    /**
     * No layout id is given; the binding root from getContentView is used as the content.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    /**
     * Runs on the main thread because it changes view visibility; it repeats the password-row
     * choice from init using the current "openpass" value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PasswordResetEvent) {
        val openPass = SpUtils.get("openpass") as String?
        if (openPass != null && !TextUtils.isEmpty(openPass)) {
            viewBinding.passSetLayout.visibility = View.GONE
            viewBinding.rePassLayout.visibility = View.VISIBLE
        } else {
            viewBinding.passSetLayout.visibility = View.VISIBLE
            viewBinding.rePassLayout.visibility = View.GONE
        }
    }

    /**
     * Returning the lazily inflated binding root creates the binding the first time this is
     * called.
     */
    override fun getContentView(): QMUIWindowInsetLayout {
        return viewBinding.root
    }
}
