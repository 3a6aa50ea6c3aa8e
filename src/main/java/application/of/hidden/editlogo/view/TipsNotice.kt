/*
 * Inflates the shared tips layout into this FrameLayout, fills the title, content and button
 * texts, and routes both buttons through NoticeDialog.dismiss before the subclass hook runs.
 * Subclasses must supply onRight; onLeft does nothing unless overridden.
 */
package application.of.hidden.editlogo.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.hidqwi.msow.lf.R
import unnamed.NoticeDialog

/** A notice for NoticeDialog on the tips layout: either button closes the dialog, then onLeft/onRight runs. */
abstract class TipsNotice(context: Context, title: String, content: String, leftText: String?, rightText: String) :
    FrameLayout(context) {

    init {
        inflate(context, R.layout.dialog_common_tips, this)
        findViewById<TextView>(R.id.tvTipsTitle)!!.text = title
        findViewById<TextView>(R.id.tvTipsContent)!!.text = content
        val left = findViewById<TextView>(R.id.tvTipsLeft)!!
        val right = findViewById<TextView>(R.id.tvTipsRight)!!
        // A null leftText keeps the layout's own text for the left button.
        leftText?.let { left.text = it }
        right.text = rightText
        left.setOnClickListener {
            // Dismissed first, so the hook always runs with this notice already closed.
            NoticeDialog.dismiss(this)
            onLeft()
        }
        right.setOnClickListener {
            NoticeDialog.dismiss(this)
            onRight()
        }
    }

    open fun onLeft() {}

    abstract fun onRight()
}
