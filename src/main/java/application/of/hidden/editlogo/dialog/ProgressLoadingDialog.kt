package application.of.hidden.editlogo.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.hidqwi.msow.lf.R

/**
 * A spinner with a message, for the dialog-style pay pages. Like the activity loaders it stands
 * in for, it can be cancelled with back only when cancelable is true.
 */
class ProgressLoadingDialog(context: Context, msg: String, cancelable: Boolean) :
    Dialog(context, R.style.CustomDialog) {

    init {
        setContentView(R.layout.dialog_progress_loading)
        findViewById<TextView>(R.id.tvLoadingMsg)!!.text = msg
        setCancelable(cancelable)
    }
}
