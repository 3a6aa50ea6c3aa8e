/*
 * A title-less dialog that Builder builds around one view, plus a static map from that view to its
 * dialog, so code holding only the view can close it. Builder.show records the pair before
 * showing, and dismiss(View) removes it and closes the dialog. The map holds its views weakly, so
 * an entry does not keep a view alive.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

/** A dialog holding one notice view; the notice closes it with NoticeDialog.dismiss(itself). */
public class NoticeDialog extends Dialog {
    /**
     * Keyed by the content view; showing the same view again replaces its earlier dialog in the
     * map.
     */
    private static final Map<View, NoticeDialog> shown = new WeakHashMap<>();

    public NoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Closes the dialog that holds this notice view, if any. */
    public static void dismiss(View content) {
        // Because the entry is removed, a second call for the same view finds nothing and does
        // nothing.
        NoticeDialog dialog = shown.remove(content);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults to true, so a back press or an outside tap closes the dialog; a dialog closed
         * that way keeps its map entry until the view is collected.
         */
        private boolean cancelable = true;
        private View content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(View content) {
            this.content = content;
            return this;
        }

        public NoticeDialog show() {
            NoticeDialog dialog = new NoticeDialog(context);
            dialog.setCancelable(cancelable);
            // The content fills the dialog's width and takes its own height.
            dialog.setContentView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            shown.put(content, dialog);
            dialog.show();
            return dialog;
        }
    }
}
