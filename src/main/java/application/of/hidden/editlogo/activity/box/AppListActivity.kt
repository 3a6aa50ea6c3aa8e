/*
 * Shows a list of installed apps loaded through ListViewModel and returns the tapped app's package
 * name to the caller as the "source" extra with RESULT_OK. init wires the back button, binds
 * AppListAdapter to the RecyclerView and observes appsLiveData before requesting the list with
 * getInstallAppList(0). A loading indicator is shown after that request and hidden by the observer
 * when the list arrives. onImagePicked sends a picked Uri's string back through the same
 * finishWithResult path.
 */
package application.of.hidden.editlogo.activity.box

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityAppListBinding
import application.of.hidden.editlogo.entity.box.InjectionUtil
import application.of.hidden.editlogo.entity.box.InstalledAppBean
import application.of.hidden.editlogo.entity.box.ListViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import unnamed.ClickTimestamps
import com.chad.library.adapter.base.module.LoadMoreModule

class AppListActivity : BaseActivity() {
    private val binding by lazy {
        // Invoked reflectively with a null receiver, so "inflate" must be a static method taking only a
        // LayoutInflater; if it is renamed, the first access to binding throws.
        ActivityAppListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityAppListBinding
    }
    /**
     * The adapter is handed this same list, so each emission clears and refills it in place rather
     * than swapping in a new list.
     */
    private val installedApps: MutableList<InstalledAppBean> = mutableListOf()

    /**
     * Registered as a field initializer so registration happens before the activity starts. A null
     * Uri, as from a cancelled pick, is dropped in onImagePicked.
     */
    private val contentLauncher : ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()) { uri: Uri? ->
        onImagePicked(uri)
    }

    // Ignores repeated clicks within the interval, then closes the activity
    private class ThrottledClickListener(
        private val view: View,
        private val intervalMillis: Long,
        private val activity: AppListActivity
    ) : View.OnClickListener {

        /**
         * The throttle is keyed on the view given to the constructor, not on clickHost, and the
         * timestamp is only updated when a click passes. With 200 ms, a second tap 150 ms after
         * the first is ignored, while one at 250 ms finishes. Checkable views skip the interval
         * check.
         */
        override fun onClick(clickHost: View) {
            val now = System.currentTimeMillis()
            if ((now - ClickTimestamps.getLastClickTime(view)) > intervalMillis || view is Checkable) {
                ClickTimestamps.setLastClickTime(view, now)
                activity.finish()
            }
        }
    }

    lateinit var adapter: AppListAdapter

    override fun init() {
        binding.topBar.setTitle("添加应用")
        val backButton = binding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(
            ThrottledClickListener(
                backButton,
                200,
                this
            )
        )

        adapter = AppListAdapter()
        // The tapped row's packageName becomes the result.
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            finishWithResult(adapter.getItem(position).packageName)
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(mContext))
        binding.recyclerView.setAdapter(adapter)


        val listViewModel: ListViewModel =
            ViewModelProvider(this, InjectionUtil.listFactory).get(ListViewModel::class.java)
        listViewModel.appsLiveData.observe(
            this, Observer {
                Log.e("appsLiveData", "" + it.size)
                installedApps.clear()
                installedApps.addAll(it)

                hideLoading()

                adapter.setNewInstance(installedApps)
            }
        )

        listViewModel.getInstallAppList(0)
        showLoading()

    }

    /**
     * The incoming intent is reused as the result, so any extras the caller sent come back
     * alongside "source". The soft keyboard is hidden only when a decor view already exists.
     */
    private fun finishWithResult(s: String) {
        intent.putExtra("source",s)
        setResult(Activity.RESULT_OK, intent)
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val windowToken = window.peekDecorView()
        if (windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken.windowToken, 0)
        }
        finish()
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    private fun onImagePicked(uri: Uri?) {
        uri?.toString()?.let {
            finishWithResult(it)
        }
    }
    /**
     * Returns 0, while getContentView supplies the binding root.
     */
    override fun getContentViewId(): Int {
        return  0
    }

    class AppListAdapter : BaseQuickAdapter<InstalledAppBean, BaseViewHolder>(R.layout.item_app_list), LoadMoreModule {
        /**
         * Both branches set colour and text because rows are recycled, so a reused row would
         * otherwise keep the previous item's red or black label.
         */
        override fun convert(holder: BaseViewHolder, item: InstalledAppBean) {
            holder.setImageDrawable(R.id.im_icon, item.icon)
            holder.setText(R.id.tv_name, item.name)
            if(item.isInstall){
                holder.setTextColor(R.id.tv_size, Color.RED)
                holder.setText(R.id.tv_size, "已复制")
            }else{
                holder.setTextColor(R.id.tv_size, Color.BLACK)
                holder.setText(R.id.tv_size, "未复制")
            }

        }
    }

}
