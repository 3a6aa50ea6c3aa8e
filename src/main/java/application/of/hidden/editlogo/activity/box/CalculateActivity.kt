/*
 * Runs a calculator screen whose key presses both edit an arithmetic expression and accumulate in
 * keyHistory. When keyHistory equals the stored "openpass" value, it opens MainActivity and closes
 * itself. The 20 keys are fixed labels laid out in a 4-column grid. Expression edits rely on
 * splitByOperator to break the text into number and operator tokens. updateDisplay evaluates the
 * expression through ExpressionEvaluator, or the expression minus a trailing operator, using 30sp
 * for previews and 50sp after "=".
 */
package application.of.hidden.editlogo.activity.box

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import application.of.hidden.editlogo.activity.MainActivity
import application.of.hidden.editlogo.activity.hideset.ReSetPassActivity
import application.of.hidden.editlogo.base.BaseActivity
import application.of.hidden.editlogo.databinding.ActivityCalculateBinding
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity
import application.of.hidden.editlogo.loginAndVip.ui.MineFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hidqwi.msow.lf.R
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout
import unnamed.AppState
import unnamed.ExpressionEvaluator
import unnamed.KefuManager
import unnamed.SpUtils
import com.chad.library.adapter.base.module.LoadMoreModule
import java.math.BigDecimal

class CalculateActivity : BaseActivity() {
    private val binding by lazy {
        ActivityCalculateBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityCalculateBinding
    }

    /**
     * Built only from key labels and shown in tvExpression; it survives "=", so later keys extend
     * it.
     */
    private var expression: String = ""
    private val buttons = ArrayList<Item>()

    class ButListAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_calculate), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Item) {
            holder.setText(R.id.tv_but, item.text)
        }
    }

    /**
     * Every tapped label is appended, and only AC resets it; "←" does not trim it. With openpass
     * "1234", pressing 1,2,3,4 from a fresh screen matches, but 5 then 1234 gives "51234" and
     * needs AC first.
     */
    private var keyHistory : String = ""
    lateinit var adapter : ButListAdapter

    data class Item(val text: String) {
    }

    private fun setupButtons() {
        // Read once when the screen is set up, so a changed password takes effect only on a new
        // screen. If it is null the comparison below never matches.
        val openpass = SpUtils.get("openpass") as String?
        binding.tvResult.setTextSize(30F)
        buttons.add(Item("AC"))
        buttons.add(Item("←"))
        buttons.add(Item("%"))
        buttons.add(Item("/"))
        buttons.add(Item("7"))
        buttons.add(Item("8"))
        buttons.add(Item("9"))
        buttons.add(Item("*"))
        buttons.add(Item("4"))
        buttons.add(Item("5"))
        buttons.add(Item("6"))
        buttons.add(Item("-"))
        buttons.add(Item("1"))
        buttons.add(Item("2"))
        buttons.add(Item("3"))
        buttons.add(Item("+"))
        buttons.add(Item("退出"))
        buttons.add(Item("0"))
        buttons.add(Item("."))
        buttons.add(Item("="))
        adapter = ButListAdapter()
        adapter.setNewInstance(buttons)
        // Four columns give five rows for the 20 keys, in the order they were added.
        val gridLayoutManager = GridLayoutManager(mContext,4)
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(adapter)
        // Long press on "AC" opens the password reset, on "=" the support/login flow
        adapter.setOnItemLongClickListener { baseQuickAdapter, view, position ->
            val item = adapter.getItem(position)
            val label = item.text
            if(label == "AC"){
                // Both flags default to false, so a long press does nothing unless the matching
                // flag is stored as true.
                val s = SpUtils.getOrDefault("SWITCH_PASS_TAG", false) as Boolean
                if(s){
                    startActivity(Intent(mContext, ReSetPassActivity::class.java))
                }
            } else if (label == "=") {
                val s = SpUtils.getOrDefault("SWITCH_KF_TAG", false) as Boolean
                if (s){
                    if(AppState.getInstance().isLoggedIn()){
                        KefuManager.instance().open()
                        MineFragment.setKefuRead(true)
                    }else{
                        LoginIndexActivity.Launcher.start(mContext, false)
                    }
                }
            }
            // Returning true marks the long press as handled.
            true
        }

        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = adapter.getItem(position)
            keyHistory += item.text
            // Typing the stored password opens the real app
            if(openpass == keyHistory){
                val intent = Intent(mContext,MainActivity::class.java)
                mContext.startActivity(intent)
                finish()
                return@setOnItemClickListener
            }
            when (item.text) {
                "AC" -> {
                    expression = ""
                    binding.tvResult.setText("0")
                    keyHistory = ""
                    binding.tvExpression.setText(expression)
                    updateDisplay(true)
                }
                "←" -> {
                    if (expression.length > 0) {
                        expression = expression.substring(0, expression.length - 1)
                    }
                    binding.tvExpression.setText(expression)
                    updateDisplay(true)
                }
                "=" -> {
                    updateDisplay(false)
                }
                "退出" -> {
                    // finish() does not end this branch; the lines after it still update the
                    // views.
                    finish()
                    binding.tvExpression.setText(expression)
                    updateDisplay(true)
                }
                "%" -> {
                    // Replaces the last number with its hundredth, e.g. "50+20" becomes "50+0.2".
                    expression = computePercent(expression)
                    binding.tvExpression.setText(expression)
                    updateDisplay(true)
                }
                else -> {
                    // A key equal to the last token is appended only if it is numeric, so "5"
                    // after "5" gives "55" but "+" after "+" is ignored. A different numeric key
                    // is appended. A non-numeric key (an operator or ".") is appended after a
                    // number and otherwise replaces the trailing operator, so "12+" with "*"
                    // becomes "12*". An empty expression takes any key as is.
                    if(expression.length > 0){
                        var parts = splitByOperator(expression, "([+\\-*/])")
                        val lastPart = parts[parts.size -1]
                        if(lastPart != item.text){
                            expression = if (item.text.toBigDecimalOrNull() != null) {
                                expression + item.text
                            } else {
                                if(lastPart.toBigDecimalOrNull() != null){
                                    expression + item.text
                                }else{
                                    // Replace the trailing operator with the new one
                                    var newString : String = ""
                                    // With a single token, such as a lone "+", nothing is kept, so
                                    // "+" followed by "-" becomes "-".
                                    if (parts.size > 1) {
                                        val newList = parts.subList(0, parts.size -1)
                                        newList.forEach {
                                            newString += it
                                        }
                                    }
                                    newString + item.text
                                }
                            }
                        }else{
                            if (item.text.toBigDecimalOrNull() != null) {
                                expression += item.text
                            }
                        }
                    }else{
                        expression += item.text
                    }
                    binding.tvExpression.setText(expression)
                    updateDisplay(true)
                }
            }
        }

    }

    /**
     * If the last token is a number, it is divided by 100 and rejoined to the earlier tokens.
     * Dividing by 100 always terminates, so the exact BigDecimal divide cannot throw. If the last
     * token is an operator, one character is dropped and the method recurses, so "50+" becomes
     * "50" and then "0.5". Empty input returns "".
     */
    private fun computePercent(input : String): String {
        var newString = ""
        if(input.length > 0){
            val list = splitByOperator(input, "([+\\-*/])")
            list.forEach {
                Log.e("parts",it)
            }
            val lastPart = list[list.size -1]
            if(lastPart.toBigDecimalOrNull() != null){

                val percentValue = BigDecimal(lastPart).divide(BigDecimal(100)).toString()
                if (list.size > 1) {
                    val newList = list.subList(0, list.size -1)
                    Log.e("subListsize", "" + newList.size)
                    newList.forEach {
                        Log.e("subList",it)
                        newString += it
                    }
                }
                newString += percentValue
            }else {
                newString = computePercent(input.substring(0, input.length - 1))
            }
        }
        return newString
    }

    /**
     * Returns number and operator tokens in order and never adds an empty string. "3+4*" gives
     * ["3","+","4","*"], and "-5" gives ["-","5"], since a minus sign is always treated as an
     * operator. Any non-empty input yields at least one token, which is why callers can index the
     * last element after checking the length. Empty input returns an empty list.
     */
    fun splitByOperator(input: String, regex: String): List<String> {
        val result: MutableList<String> = ArrayList()

        // 编译正则表达式，用于匹配运算符
        val pattern = Regex(regex)

        var lastIndex = 0
        // 查找所有运算符的位置
        for (matchResult in pattern.findAll(input)) {
            val start: Int = matchResult.range.first
            // 添加运算符之前的数字
            if (start > lastIndex) {
                result.add(input.substring(lastIndex, start))
            }
            // 添加运算符
            result.add(matchResult.value)
            lastIndex = matchResult.range.last + 1
        }

        // 添加最后一个数字
        if (lastIndex < input.length) {
            result.add(input.substring(lastIndex))
        }

        return result
    }

    @SuppressLint("SetTextI18n")
    private fun updateDisplay(isPreview: Boolean) {
        if(isPreview){
            binding.tvResult.setTextSize(30F)
        }else{
            binding.tvResult.setTextSize(50F)
        }
        val l = expression.length
        if(l > 0){
            var parts = splitByOperator(expression, "([+\\-*/])")
            val lastPart = parts[parts.size -1]
            if(lastPart.toBigDecimalOrNull() != null){
                binding.tvResult.setText("=" + ExpressionEvaluator.evaluate(expression))
            }else{
                if (parts.size > 1) {
                    val newList = parts.subList(0, parts.size -1)
                    var newString : String = ""
                    newList.forEach {
                        newString += it
                    }
                    if(newString.length > 0){
                        binding.tvResult.setText("=" + ExpressionEvaluator.evaluate(newString))
                    }
                }
            }
        }
    }

    override fun init() {
        setupButtons()
    }

    /**
     * Returns 0, while getContentView supplies the binding root.
     */
    override fun getContentViewId(): Int {
        return  0
    }

    override fun getContentView(): QMUIWindowInsetLayout {
        return binding.root
    }

}
