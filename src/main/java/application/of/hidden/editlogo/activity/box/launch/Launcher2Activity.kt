/*
 * Shows the password stored as openpass and lets the user pick one of four launcher icon styles in
 * a four-column grid. Tapping a cell clears every Item's selected flag, sets it on the tapped one
 * and redraws the grid. The switch button then passes the selected Item's fromClass/toClass pair
 * to ApkUtils.switchAppIcon, records the pair and a changeicon flag in SpUtils, marks a restart
 * and shows a dialog whose button relaunches the app. The restart button shows the same dialog
 * without switching anything. Both buttons are debounced through ClickTimestamps at 200 ms.
 */
package application.of.hidden.editlogo.activity.box.launch

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable

import androidx.recyclerview.widget.GridLayoutManager

import application.of.hidden.editlogo.App
import application.of.hidden.editlogo.activity.StartActivity
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityLaunch2Binding
import application.of.hidden.editlogo.entity.box.ApkUtils

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ClickTimestamps
import unnamed.SpUtils

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class Launcher2Activity : BaseActivity() {

    private val binding: ActivityLaunch2Binding by lazy {
        ActivityLaunch2Binding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityLaunch2Binding
    }

    /**
     * This is a nested class rather than an inner one, so it reaches items and binding through the
     * activity passed in.
     */
    class IconSwitchClickListener(private val target: View, private val interval: Long, private val activity: Launcher2Activity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime: Long = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimestamps.setLastClickTime(target, currentTime)
                var item: Item? = null
                // Keeps the last selected Item found. The grid click handler leaves at most one
                // selected, so this is that one or null.
                activity.items.forEach {
                    if (it.selected) item = it
                }
                if (item != null) {
                    // item is a local var captured and assigned inside the forEach lambda, so it
                    // cannot be smart-cast and needs the !! operator.
                    ApkUtils.switchAppIcon(item!!.fromClass, item!!.toClass)
                    SpUtils.put("changeicon", true)
                    SpUtils.put("from_class", item!!.fromClass)
                    SpUtils.put("to_class", item!!.toClass)
                    App.markRestart()
                    QMUIDialog.MessageDialogBuilder(activity)
                        .setTitle("请重启应用才能生效")
                        .setMessage("设置成功")
                        .addAction("确定", RelaunchAppListener)
                        .show()
                } else {
                    // Nothing is switched or stored when no style has been chosen.
                    activity.showSuccessTip(
                        activity.binding.switchIconButton,
                        "请选择应用样式"
                    )
                }
            }
        }
    }

    /**
     * A stateless singleton shared by both dialogs. The true argument to relaunchApp asks for the
     * current process to be killed as part of the relaunch.
     */
    object RelaunchAppListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            // 在这里处理确定按钮的点击事件
            dialog.dismiss()
            AppUtils.relaunchApp(true)
        }
    }

    class RestartDialogClickListener(private val target: View, private val interval: Long, private val activity: Launcher2Activity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime: Long = System.currentTimeMillis()
            if (currentTime - ClickTimestamps.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimestamps.setLastClickTime(target, currentTime)
                // Only marks a restart. No icon pair is stored, and the dialog's button just
                // dismisses and calls AppUtils.relaunchApp(true).
                App.markRestart()
                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("请重启应用才能生效")
                    .setMessage("设置成功")
                    .addAction("确定", RelaunchAppListener)
                    .show()
            }
        }
    }

    /**
     * equals and hashCode cover all five fields, including the mutable selected flag. Toggling
     * selection therefore changes both equality and hash code.
     */
    class Item(
    val name: String,
    val fromClass: String,
    val toClass: String,
    val iconRes: Int,
    var selected: Boolean
  ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (name != other.name) return false
            if (fromClass != other.fromClass) return false
            if (toClass != other.toClass) return false
            if (iconRes != other.iconRes) return false
            if (selected != other.selected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            // Uses the usual multiply-by-31 combination, with selected contributing 1 or 0.
            result = 31 * result + fromClass.hashCode()
            result = 31 * result + toClass.hashCode()
            result = 31 * result + iconRes
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Item(name=$name, from_class=$fromClass, to_class=$toClass, res=$iconRes, select=$selected)"
        }
    }

    /**
     * Binds each Item's name and icon, and colours the name blue when the Item is selected and
     * grey otherwise.
     */
    class IconStyleAdapter :
    BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_launch_select), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Item) {
      helper.setText(R.id.tv_app_name, item.name)
        .setImageResource(R.id.im_icon, item.iconRes)
      if (item.selected) {
        helper.setTextColor(R.id.tv_app_name, Color.parseColor("#299BF1"))
      } else {
        helper.setTextColor(R.id.tv_app_name, Color.parseColor("#999999"))
      }
    }
  }

    /**
     * Assigned in init before the grid or its click handler can use it.
     */
    lateinit var adapter: IconStyleAdapter
    /**
     * The adapter receives these same Item objects. Flags cleared here and the flag set through
     * adapter.getItem therefore act on one set of objects.
     */
    val items = ArrayList<Item>()

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

    override fun init() {
        binding.restartButton.setOnClickListener(RestartDialogClickListener(binding.restartButton, 200, this))

        binding.switchIconButton.setOnClickListener(IconSwitchClickListener(binding.switchIconButton, 200, this))

        // Shows the password that Launcher1Activity saved under openpass.
        binding.tipText.text = "密码设置成功，您的密码为${SpUtils.get("openpass")}。请设置软件图标样式。"
        adapter = IconStyleAdapter()
        // With four columns, the four styles below fill exactly one row.
        val layoutManager = GridLayoutManager(mContext, 4)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // All four entries share the same name and the same fromClass, StartActivity. They differ
        // only in the target activity class and the icon.
        items.add(
            Item(
                "计算器",
                StartActivity::class.java.name,
                CalculateStart1Activity::class.java.name,
                R.mipmap.ic_launch_cal1,
                false
            )
        )
        items.add(
            Item(
                "计算器",
                StartActivity::class.java.name,
                CalculateStart2Activity::class.java.name,
                R.mipmap.ic_launch_cal2,
                false
            )
        )
        items.add(
            Item(
                "计算器",
                StartActivity::class.java.name,
                CalculateStart3Activity::class.java.name,
                R.mipmap.ic_launch_cal3,
                false
            )
        )
        items.add(
            Item(
                "计算器",
                StartActivity::class.java.name,
                CalculateStart4Activity::class.java.name,
                R.mipmap.ic_launch_cal4,
                false
            )
        )
        adapter.setNewInstance(items)

        // Clearing every flag before setting one keeps at most one Item selected. For example,
        // tapping position 2 after position 0 leaves item 0 false and item 2 true.
        // notifyDataSetChanged redraws every cell, so the previous choice loses its blue colour.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            items.forEach {
                it.selected = false
            }
            item.selected = true
            adapter.notifyDataSetChanged()
        }
    }
}
