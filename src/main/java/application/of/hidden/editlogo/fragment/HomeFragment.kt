/*
 * Builds a home screen that shows a four-column grid of apps installed in the FCore container,
 * optionally preceded by a guide shortcut and a settings shortcut, and routes taps on the grid and
 * buttons to launch, uninstall, install and settings flows. onFirstVisible sets everything up: it
 * reads stored switches through SpUtils, creates the adapter, and observes AppsViewModel so that
 * each new app list is copied into installedApps and merged into homeItems by refreshAppList.
 * Installs start from one of two result launchers, an APK file picker or AppListActivity, and both
 * end in appsViewModel.install; its non-empty result then triggers a fresh getInstalledApps(0).
 * The nested click listeners share a time-based debounce through ClickTimestamps, and the two
 * install buttons check login, VIP and usage state before calling requestAppPermission. The
 * adapter and appsViewModel exist only after onFirstVisible has run.
 */
package application.of.hidden.editlogo.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.activity.AdLoadingActivity
import application.of.hidden.editlogo.activity.OpenHideSetWay
import application.of.hidden.editlogo.activity.box.AppListActivity
import application.of.hidden.editlogo.activity.box.SoftSensorEventListener
import application.of.hidden.editlogo.activity.hideset.GuideActivity
import application.of.hidden.editlogo.activity.hideset.HideSettingActivity
import application.of.hidden.editlogo.ad.AdFragment
import application.of.hidden.editlogo.databinding.FragmentHomeBinding
import application.of.hidden.editlogo.entity.box.ApkUtils
import application.of.hidden.editlogo.entity.box.AppInfo
import application.of.hidden.editlogo.entity.box.AppsViewModel
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.ListViewModel
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity
import application.of.hidden.editlogo.view.DeleteNotice
import application.of.hidden.editlogo.view.OpenAppNotice
import application.of.hidden.editlogo.view.VipExpireNotice
import application.of.hidden.editlogo.view.VipExperienceNotice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fvbox.lib.FCore
import com.hidqwi.msow.lf.R
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.AppState
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import unnamed.NoticeDialog
import unnamed.PasswordResetEvent
import unnamed.PermissionHelper
import unnamed.SpUtils
import unnamed.ThirdPartyInit
import org.greenrobot.eventbus.EventBus
import unnamed.ClickTimestamps
import org.greenrobot.eventbus.Subscribe
import com.chad.library.adapter.base.listener.OnItemLongClickListener

class HomeFragment : AdFragment() {

    /**
     * Inflated on first access; getContentView hands its root to the base fragment, so the layout
     * comes from this binding rather than a resource id.
     */
    val binding: FragmentHomeBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    /**
     * Assigned in onFirstVisible; both launcher callbacks use it, so a result delivered before
     * that assignment would throw UninitializedPropertyAccessException.
     */
    lateinit var appsViewModel: AppsViewModel
    /**
     * Created in onFirstVisible before the first refreshAppList call, which needs it; the
     * PasswordResetEvent handler also depends on it being set.
     */
    private lateinit var adapter: AppListAdapter

    /**
     * Registered while the fragment is being constructed, as AndroidX requires for result
     * launchers; a null uri means the picker was cancelled and nothing happens. Otherwise the uri
     * text is installed for user 0 after the use counter is recorded.
     */
    private val contentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                showLoading()
                ThirdPartyInit.recordUse("spacefuncUseCount")
                appsViewModel.install(it.toString(), 0)
            }
        }

    /**
     * Only a RESULT_OK result carrying a "source" extra leads to an install; a cancelled result or
     * a missing extra is ignored.
     */
    private val startActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val resultCode = it.resultCode
            if (resultCode == Activity.RESULT_OK) {
                Log.e("registerForActivityResult", "" + it)
                val intent = it.data
                intent?.getStringExtra("source")?.let {
                    showLoading()
                    ThirdPartyInit.recordUse("spacefuncUseCount")
                    appsViewModel.install(it, 0)
                }
            }
        }

    /**
     * The list the grid shows, rebuilt from scratch by every refreshAppList; the long-press delete
     * removes items from it and then only calls notifyDataSetChanged, so it relies on the adapter
     * working on the list passed to setNewInstance.
     */
    private var homeItems = mutableListOf<AppInfo>()

    /**
     * The last list received from appsLiveData; refreshAppList appends it after the shortcut
     * items.
     */
    private var installedApps: MutableList<AppInfo> = mutableListOf()

    override fun onFirstVisible() {
        checkVipStatus()

        binding.tabHome.isSelected = true

        val listViewModel = ViewModelProvider(
            this,
            InjectionUtil.listFactory
        ).get(ListViewModel::class.java)

        // When the permission is already held, the flag is set here so that requestAppPermission
        // does not run previewInstalledList a second time.
        if (XXPermissions.isGranted(
                activity,
                "com.android.permission.GET_INSTALLED_APPS"
            )
        ) {
            permissionGranted = true
            listViewModel.previewInstalledList()
        }

        binding.guideButton.setOnClickListener(GuideClickListener(binding.guideButton, 200, this))

        //摇一摇退出
        val shakeToExitEnabled = SpUtils.get("SWITCH_SNAKE_TAG", false)
        // The stored switch value is applied before the checked-change listener is attached, so
        // setting isChecked on the next line does not register the listener again or rewrite the
        // preference.
        if (shakeToExitEnabled) SoftSensorEventListener.getInstance().register()
        binding.snakeSwitch.isChecked = shakeToExitEnabled
        binding.snakeSwitch.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                SoftSensorEventListener.getInstance().register()
            } else {
                SoftSensorEventListener.getInstance().unregister()
            }
            SpUtils.put("SWITCH_SNAKE_TAG", isChecked)
        }

        adapter = AppListAdapter()
        val layoutManager = GridLayoutManager(hostContext, 4)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // At this point installedApps is still empty, so the first render shows only the shortcuts
        // that are not switched off.
        refreshAppList()

        adapter.setOnItemClickListener { _, _, position ->
            val currentItem = adapter.getItem(position) as AppInfo
            // Items are told apart by type: "1" is an app from installedApps, "2" opens
            // GuideActivity and "3" opens HideSettingActivity; any other type does nothing on tap.
            when (currentItem.type) {
                "1" -> {
                    // Opening a container app needs a login; the confirmation dialog cannot be
                    // cancelled, and its action starts AdLoadingActivity with the package and
                    // display name.
                    if (AppState.getInstance().isLoggedIn()) {
                        NoticeDialog.Builder(hostContext)
                            .setCancelable(false)
                            .setContent(
                                OpenAppNotice(hostContext)
                                    .addOnCallBack(object : OpenAppNotice.OnCallBack {
                                        override fun action() {
                                            AdLoadingActivity.start(hostContext,
                                                currentItem.packageName, currentItem.name)
                                        }
                                    })
                            )
                            .show()
                    } else {
                        LoginIndexActivity.Launcher.start(
                            context,
                            false
                        )
                    }
                }
                "2" -> {
                    startActivity(Intent(hostContext, GuideActivity::class.java))
                }
                "3" -> {
                    startActivity(Intent(hostContext, HideSettingActivity::class.java))
                }
            }
        }

        adapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                // The callback parameter named adapter shadows the field, so the fragment's
                // adapter is reached through the qualified this.
                val currentItem = this@HomeFragment.adapter.getItem(position) as AppInfo
                // Only container apps can be deleted. The method returns true in every case, so a
                // long press is always consumed and never also triggers the tap handler.
                if (currentItem.type == "1") {
                    NoticeDialog.Builder(hostContext)
                        .setCancelable(false)
                        .setContent(
                            DeleteNotice(hostContext).addOnCallBack(object : DeleteNotice.OnCallBack {
                                override fun action() {
                                    // After uninstalling for user 0, the item is removed from both
                                    // lists; removing it from installedApps keeps a later
                                    // refreshAppList from adding it back before the view model
                                    // reports a new list.
                                    FCore.get().uninstallPackageAsUser(currentItem.packageName, 0)
                                    homeItems.remove(currentItem)
                                    installedApps.remove(currentItem)
                                    this@HomeFragment.adapter.notifyDataSetChanged()
                                }
                            })
                        ).show()
                }
                return true
            }
        })

        // The VIP banner stays hidden when the reward count is above 2 or ThirdPartyInit reports
        // not expired, for example a reward count of 3 hides it whatever the expiry state.
        if (App.getRewardVip() > 2 || !ThirdPartyInit.isExpired()) {
            binding.vipBanner.visibility = View.GONE
        }

        appsViewModel = ViewModelProvider(
            this,
            InjectionUtil.appsFactory
        )
            .get(AppsViewModel::class.java)
        // Observed with the fragment as lifecycle owner. Each emission replaces installedApps and
        // rebuilds the grid; tipView is made visible whenever at least one item is shown, so with
        // both shortcuts switched off and no apps it keeps its previous visibility.
        appsViewModel.appsLiveData.observe(this, {
            Log.e("appsLiveData2", "" + it.size)
            installedApps.clear()
            installedApps.addAll(it)
            refreshAppList()
            if (homeItems.size > 0) {
                binding.tipView.visibility = View.VISIBLE
            }
        })

        // Every install result closes the loading indicator; a non-empty message also reloads the
        // app list for user 0, and the same message is shown in contentTip.
        appsViewModel.resultLiveData.observe(this, {
            Log.e("resultLiveData", "" + it)
            dismissLoading()
            if (!TextUtils.isEmpty(it)) appsViewModel.getInstalledApps(0)
            showNormalTip(binding.contentTip, it)
        })

        // Initial load; its result arrives through the appsLiveData observer above.
        appsViewModel.getInstalledApps(0)

        // Passing true later makes requestAppPermission open AppListActivity; the APK button
        // passes false and opens the file picker.
        binding.appButton.setOnClickListener(
            AppListClickListener(
                binding.appButton,
                200,
                this,
                listViewModel
            )
        )

        binding.apkButton.setOnClickListener(ApkInstallClickListener(binding.apkButton, 200, this, listViewModel))

        binding.hideSettingButton.setOnClickListener(HideSettingClickListener(binding.hideSettingButton, 200, this))

        // 长按APK标题设置隐藏
        binding.apkButton.setOnLongClickListener {
            // A long press on the APK button opens hide settings only when the stored way is APK
            // and SWITCH_SET_TAG is on. Returning false leaves the press unconsumed, so Android
            // may still deliver the normal click when the finger lifts.
            if ((SpUtils.get("Open_Hide_Set_Way") as String?) == OpenHideSetWay.APK.name) {
                if (SpUtils.get("SWITCH_SET_TAG", false)) {
                    startActivity(Intent(hostContext, HideSettingActivity::class.java))
                    return@setOnLongClickListener true
                }
            }
            return@setOnLongClickListener false
        }

        // 长按应用标题设置隐藏
        binding.appButton.setOnLongClickListener {
            // Same rule as the APK button, but matched against OpenHideSetWay.APP.
            if ((SpUtils.get("Open_Hide_Set_Way") as String?) == OpenHideSetWay.APP.name) {
                if (SpUtils.get("SWITCH_SET_TAG", false)) {
                    startActivity(Intent(hostContext, HideSettingActivity::class.java))
                    return@setOnLongClickListener true
                }
            }
            return@setOnLongClickListener false
        }

    }

    /**
     * Limits previewInstalledList to one call per fragment instance, whether the permission was
     * already held at start or granted later.
     */
    var permissionGranted: Boolean = false

    /**
     * Only acts when a user object exists. For a non-VIP user it clears stored preferences, and
     * when both stored class names are non-empty it calls switchAppIcon with them in reverse order
     * (to, from), then stores empty strings so the icon is not switched again.
     */
    fun checkVipStatus() {
        AppState.getInstance().getUser()?.let { user ->
            if (!AppState.getInstance().isVip()) {
                // 获取之前存储的应用图标信息
                SpUtils.clear()
                val from = SpUtils.get("from_class") as String?
                val to = SpUtils.get("to_class") as String?
                if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                    ApkUtils.switchAppIcon(to, from)
                    SpUtils.put("from_class", "")
                    SpUtils.put("to_class", "")
                }
                return
            }

            // The deadline is parsed as yyyy-MM-dd, which gives midnight at the start of that day,
            // so VIP counts as ended from the start of the deadline day; text in another format
            // makes parse throw ParseException.
            user.vipDeadline?.let { endDate ->
                val date = SimpleDateFormat("yyyy-MM-dd").parse(endDate)
                val timeOfEndTime = date.time
                if (timeOfEndTime < System.currentTimeMillis()) {
                    // 获取之前存储的应用图标信息
                    SpUtils.clear()
                    val from = SpUtils.get("from_class") as String?
                    val to = SpUtils.get("to_class") as String?
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                        ApkUtils.switchAppIcon(to, from)
                        SpUtils.put("from_class", "")
                        SpUtils.put("to_class", "")
                    }
                } else if (timeOfEndTime < System.currentTimeMillis() - 86400000) {
                    NoticeDialog.Builder(hostContext)
                        .setContent(VipExpireNotice(hostContext).addOnCallBack(object : VipExpireNotice.OnCallBack {
                            override fun sure() {
                                launchAd()
                            }
                        }))
                        .show()
                }
            }
        }
    }

    /**
     * Shortcuts always come first, then container apps. With the guide switch off, the settings
     * switch on and two apps installed, the grid becomes [guide, app1, app2], three items.
     */
    fun refreshAppList() {
        homeItems.clear()
        if (!SpUtils.get("SWITCH_WANFA_TAG", false)) {
            val info = AppInfo()
            info.res = R.mipmap.ic_home_wf
            info.name = "玩法说明"
            info.type = "2"
            homeItems.add(info)
        }
        if (!SpUtils.get("SWITCH_SET_TAG", false)) {
            val info2 = AppInfo()
            info2.res = R.mipmap.ic_home_set2
            info2.name = "设置"
            info2.type = "3"
            homeItems.add(info2)
        }
        homeItems.addAll(installedApps)
        adapter.setNewInstance(homeItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * The rationale text is shown by PermissionHelper. On grant, the installed-list preview runs
     * once, then isOpenApp picks the source: true opens AppListActivity for a result, false opens
     * a picker limited to the APK MIME type.
     */
    fun requestAppPermission(listViewModel: ListViewModel, isOpenApp: Boolean) {
        PermissionHelper.request(
            this,
            "用于加载您的本地应用列表，实现应用的选择。以及应用使用，实现应用的基本功能。",
            object : PermissionHelper.Callback {
                override fun onGranted() {
                    if (!permissionGranted) {
                        permissionGranted = true
                        listViewModel.previewInstalledList()
                    }
                    if (isOpenApp) {
                        startActivityLauncher.launch(
                            Intent(
                                hostContext,
                                AppListActivity::class.java
                            )
                        )
                    } else {
                        contentLauncher.launch("application/vnd.android.package-archive")
                    }
                }
            },
            "com.android.permission.GET_INSTALLED_APPS"
        )
    }

    /**
     * Item layout item_home_app. Shortcut items use a resource id, which refreshAppList always
     * sets, so the non-null assertion holds for them; container apps use their drawable icon
     * instead.
     */
    class AppListAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_home_app),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: AppInfo) {
            holder.setText(R.id.tv_app_name, item.name)
            if (item.type != "1") {
                holder.setImageResource(R.id.im_icon, item.res!!)
            } else {
                holder.setImageDrawable(R.id.im_icon, item.icon)
            }
        }

        override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule =
            super.addLoadMoreModule(adapter)
    }

    /**
     * Debounce: a click counts only when more than intervalMillis have passed since the last
     * accepted click on targetView, or when the view is Checkable. With 200 ms, clicks at 1000 and
     * 1150 keep only the first; one at 1250 passes, since 250 exceeds 200 and the time stored is
     * still 1000.
     */
    class ApkInstallClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val fragment: HomeFragment,
        private val listViewModel: ListViewModel
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(targetView) > intervalMillis || targetView is Checkable) {
                ClickTimestamps.setLastClickTime(targetView, currentTime)

                if (AppState.getInstance().isLoggedIn()) {
                    // Without a login the user goes to the login screen. With an empty container
                    // and a use still allowed, installing goes straight ahead; otherwise a VIP
                    // proceeds, a non-expired state opens VIP or login, an expired state with
                    // fewer than 3 container apps offers a reward video, and anything else opens
                    // VIP or login.
                    if (FCore.get().getInstalledApplications(0).size > 0
                        || !ThirdPartyInit.isUseAllowed("spacefuncUseCount")
                    ) {
                        if (AppState.getInstance().isVip()) {
                            fragment.requestAppPermission(listViewModel, false)
                        } else if (!ThirdPartyInit.isExpired()) {
                            // 未订阅VIP时跳转到登录界面
                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                        } else if (FCore.get().getInstalledApplications(0).size < 3) {
                            NoticeDialog.Builder(fragment.hostContext)
                                .setCancelable(false)
                                .setContent(VipExperienceNotice(fragment.hostContext)
                                    .addOnCallBack(object : VipExperienceNotice.OnCallBack {
                                        override fun vip() {
                                            // 未订阅VIP时跳转到登录界面
                                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                                        }

                                        override fun sure() {
                                            // Only a finished reward continues to the install; a
                                            // load error is shown as a short toast, using
                                            // requireActivity, which throws if the fragment is no
                                            // longer attached.
                                            AdManager.getInstance().loadRewardVideo(object : AdManager.RewardListener {
                                                override fun onRewarded() {
                                                    fragment.requestAppPermission(listViewModel, false)
                                                }

                                                override fun onError(msg: String) {
                                                    Toast.makeText(fragment.requireActivity(), msg, Toast.LENGTH_SHORT).show()
                                                }

                                            })
                                        }
                                    }))
                                .show()
                        } else {
                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                        }
                    } else {
                        fragment.requestAppPermission(listViewModel, false)
                    }
                } else {
                    LoginIndexActivity.Launcher.start(
                        fragment.context,
                        false
                    )
                }
            }
        }

    }

    /**
     * Same gate and debounce as ApkInstallClickListener, but every path that reaches
     * requestAppPermission passes true, so apps are chosen from AppListActivity instead of an APK
     * file.
     */
    class AppListClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val fragment: HomeFragment,
        private val listViewModel: ListViewModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(targetView) > intervalMillis || targetView is Checkable) {
                ClickTimestamps.setLastClickTime(targetView, currentTime)

                if (AppState.getInstance().isLoggedIn()) {
                    if (FCore.get().getInstalledApplications(0).size > 0
                        || !ThirdPartyInit.isUseAllowed("spacefuncUseCount")
                    ) {
                        if (AppState.getInstance().isVip()) {
                            fragment.requestAppPermission(listViewModel, true)
                        } else if (!ThirdPartyInit.isExpired()) {
                            // 未订阅VIP时跳转到登录界面
                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                        } else if (FCore.get().getInstalledApplications(0).size < 3) {
                            NoticeDialog.Builder(fragment.hostContext)
                                .setCancelable(false)
                                .setContent(VipExperienceNotice(fragment.hostContext)
                                    .addOnCallBack(object : VipExperienceNotice.OnCallBack {
                                        override fun vip() {
                                            // 未订阅VIP时跳转到登录界面
                                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                                        }

                                        override fun sure() {
                                            AdManager.getInstance().loadRewardVideo(object : AdManager.RewardListener {
                                                override fun onRewarded() {
                                                    fragment.requestAppPermission(listViewModel, true)
                                                }

                                                override fun onError(msg: String) {
                                                    Toast.makeText(fragment.requireActivity(), msg, Toast.LENGTH_SHORT).show()
                                                }

                                            })
                                        }
                                    }))
                                .show()
                        } else {
                            AdManager.getInstance().openVipOrLogin(fragment.hostContext)
                        }
                    } else {
                        fragment.requestAppPermission(listViewModel, true)
                    }
                } else {
                    LoginIndexActivity.Launcher.start(
                        fragment.context,
                        false
                    )
                }
            }
        }
    }

    /**
     * Debounced like the install buttons, with no login or VIP check before opening the guide.
     */
    class GuideClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val fragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(targetView) > intervalMillis || targetView is Checkable) {
                ClickTimestamps.setLastClickTime(targetView, currentTime)
                fragment.startActivity(Intent(fragment.hostContext, GuideActivity::class.java))
            }
        }
    }

    /**
     * Debounced like the other buttons; opens hide settings without checking SWITCH_SET_TAG,
     * unlike the long-press paths.
     */
    class HideSettingClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val fragment: HomeFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(targetView) > intervalMillis || targetView is Checkable) {
                ClickTimestamps.setLastClickTime(targetView, currentTime)
                fragment.startActivity(
                    Intent(
                        fragment.hostContext,
                        HideSettingActivity::class.java
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because refreshAppList changes adapter data; rebuilding the
     * list makes the shortcut items follow the current switch values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PasswordResetEvent) {
        refreshAppList()
    }
}
