/*
 * Lets the user pick one of four calculator-style launcher icons from a grid and switch the app's
 * launcher entry to it, or switch back. Selection lives only in the select flags of items: a grid
 * tap sets one flag, and SaveIconClickListener later reads it. Saving requires VIP, calls
 * ApkUtils.switchAppIcon and stores the from/to class pair in SpUtils.
 * RestoreDefaultIconClickListener reads that pair back, calls switchAppIcon with the two classes
 * swapped, and then blanks the pair. Every button listener ignores repeat taps that come within
 * 200 ms.
 */
package application.of.hidden.editlogo.activity.hideset

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import application.of.hidden.editlogo.activity.StartActivity
import application.of.hidden.editlogo.activity.box.start.CalculateStart1Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart2Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart3Activity
import application.of.hidden.editlogo.activity.box.start.CalculateStart4Activity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityReseticonBinding
import application.of.hidden.editlogo.entity.box.ApkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import unnamed.AdManager
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.AppState
import unnamed.ClickTimestamps
import unnamed.SpUtils

class ChangeIconActivity :BaseActivity(){
    /**
     * Inflated on first access, whether that comes from init or from getContentView.
     */
    private  val  viewBinding:ActivityReseticonBinding by lazy {
        ActivityReseticonBinding.inflate(layoutInflater)
    }
     /**
      * Shared with the adapter and read by SaveIconClickListener. No entry starts selected, and
      * after any grid tap exactly one entry is selected.
      */
     var  items:ArrayList<IconItem> = ArrayList()
     lateinit  var  adapter:IconStyleAdapter

    override fun getContentViewId()=0

    override fun init() {
        viewBinding.topBar.setTitle("更换图标")
        val backButton = viewBinding.topBar.addLeftBackImageButton()
        backButton.setOnClickListener(FinishClickListener(backButton,200L,this))
        viewBinding.applyIcon.setOnClickListener(RestoreDefaultIconClickListener(viewBinding.applyIcon,200L,this))
        viewBinding.saveIcon.setOnClickListener(SaveIconClickListener(viewBinding.saveIcon,200L,this))

        adapter= IconStyleAdapter()
        // With 4 columns, the four entries added below fill a single row.
        val layoutManager = GridLayoutManager(mContext, 4)
        viewBinding.recyclerView.layoutManager= layoutManager
        viewBinding.recyclerView.adapter =adapter

        // Every entry uses StartActivity as from_class and one CalculateStartN activity as
        // to_class, so saving moves the launcher from StartActivity to that calculator entry.
        items.add(IconItem("计算器", StartActivity::class.java.name, CalculateStart1Activity::class.java.name, R.mipmap.ic_launch_cal1,false))
        items.add(IconItem("计算器", StartActivity::class.java.name, CalculateStart2Activity::class.java.name, R.mipmap.ic_launch_cal2,false))
        items.add(IconItem("计算器", StartActivity::class.java.name, CalculateStart3Activity::class.java.name, R.mipmap.ic_launch_cal3,false))
        items.add(IconItem("计算器", StartActivity::class.java.name, CalculateStart4Activity::class.java.name, R.mipmap.ic_launch_cal4,false))
        adapter.setNewInstance(items)
        // All flags are cleared before the tapped one is set, so a second tap on another icon
        // moves the selection rather than adding to it. notifyDataSetChanged rebinds every row so
        // the old selection loses its colour.
        this.adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            items.forEach {
                it.select=false
            }
            item.select=true
            adapter.notifyDataSetChanged()
        }

    }

    override fun getContentView(): QMUIWindowInsetLayout {
     return   viewBinding.root
    }

    data class IconItem(val name:String,val from_class:String,val to_class:String,val res:Int, var select:Boolean){
      override  fun toString(): String {
            return "Item(name=$name, from_class=$from_class, to_class=$to_class, res=$res, select=$select)"
        }
    }
    // 恢复默认图标
     class RestoreDefaultIconClickListener(
        val view: View, val clickInterval: Long,val  activity:ChangeIconActivity
    ) : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // A tap runs only when more than clickInterval ms have passed since the last
                // recorded click on this view, or whenever the view is Checkable. For example,
                // with an interval of 200 and a last click at 1000, a tap at 1150 is ignored and a
                // tap at 1250 runs.
                if (currentTime - ClickTimestamps.getLastClickTime(view) > clickInterval
                    || view is Checkable
                ) {
                    ClickTimestamps.setLastClickTime(view, currentTime)
                    // Both keys hold "" after a restore or before any save, and TextUtils.isEmpty
                    // treats "" and null alike, so either case falls to the toast.
                    val myClass = SpUtils.get("from_class") as String?
                    val toClass = SpUtils.get("to_class") as String?
                    if(!TextUtils.isEmpty(myClass)&& !TextUtils.isEmpty(toClass)){
                        // The arguments are the reverse of the save call (to_class first), which
                        // undoes that switch.
                        ApkUtils.switchAppIcon(toClass,myClass)
                        // Blanking the pair makes a second restore tap show the "already default"
                        // toast instead of switching again.
                        SpUtils.put("from_class","")
                        SpUtils.put("to_class","")
                        QMUIDialog.MessageDialogBuilder(activity)
                            .setTitle("提示")
                            .setMessage("设置成功")
                            .addAction("确定", ConfirmListener(activity))
                            // 显示弹窗
                            .show()
                    }else{
                        Toast.makeText(activity.mContext,"当前为默认图标",Toast.LENGTH_SHORT).show()
                    }

                }
            }
        }

    // 切换为选中的图标
    class SaveIconClickListener(
        private val view: View,private val clickInterval: Long,val  activity:ChangeIconActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            // Same debounce as RestoreDefaultIconClickListener.
            if (currentTime - ClickTimestamps.getLastClickTime(view) > clickInterval
                || view is Checkable
            ) {
                ClickTimestamps.setLastClickTime(view, currentTime)
                // The loop keeps the last selected entry, which is the only one because a grid tap
                // clears the others.
                var item :IconItem?=null
                activity.items.forEach {
                    if(it.select){
                        item=it
                    }
                }
                 if(item!=null){
                     // Non-VIP users are sent to openVipOrLogin, and no switch or preference write
                     // happens.
                     if (AppState.getInstance().isVip() ) {
                         ApkUtils.switchAppIcon(item!!.from_class,item!!.to_class)
                         SpUtils.put("changeicon",true)
                         // The pair is stored so RestoreDefaultIconClickListener can reverse this exact
                         // switch.
                         SpUtils.put("from_class",item!!.from_class)
                         SpUtils.put("to_class",item!!.to_class)
                         QMUIDialog.MessageDialogBuilder(activity)
                             .setTitle("提示")
                             .setMessage("设置成功")
                             .addAction("确定", ConfirmAndExitListener(activity))
                             // 显示弹窗
                             .show()
                     } else {
                         AdManager.getInstance().openVipOrLogin(activity.mActivity)
                     }
                }else{
                    // Reached when no grid icon has been tapped yet.
                    activity.showSuccessTip(activity.viewBinding.saveIcon,"请选择应用样式")
                }

            }
        }
    }

    /**
     * Only dismisses, so the user stays on this screen after a restore.
     */
    class ConfirmListener(val activity: ChangeIconActivity) : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Dismisses and finishes, so a successful save also leaves this screen.
     */
    class ConfirmAndExitListener(val activity: ChangeIconActivity) : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            activity.finish()
        }
    }

    class FinishClickListener(
        private val view: View,private val clickInterval: Long,val  activity:ChangeIconActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            // Same debounce as RestoreDefaultIconClickListener, so a fast double tap on back calls
            // finish only once.
            if (currentTime - ClickTimestamps.getLastClickTime(view) > clickInterval
                || view is Checkable
            ) {
                ClickTimestamps.setLastClickTime(view, currentTime)
                activity.finish()
            }
        }


    }
    class IconStyleAdapter : BaseQuickAdapter<IconItem,BaseViewHolder>(R.layout.item_launch_select), LoadMoreModule {
        /**
         * Colour is set in both branches because rows are recycled; a reused row would otherwise
         * keep the highlight of the item it showed before.
         */
        override fun convert(holder: BaseViewHolder, item: IconItem) {
            holder.setText(R.id.tv_app_name,item.name)
            holder.setImageResource(R.id.im_icon,item.res)
            if(item.select){
                holder.setTextColor(R.id.tv_app_name,Color.parseColor("#299BF1"))
            }else{
                holder.setTextColor(R.id.tv_app_name,Color.parseColor("#999999"))
            }
        }
    }

}
