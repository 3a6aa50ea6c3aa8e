/*
 * Configures an EditText as a masked single-line field whose keyboard offers a done action, and
 * turns editor actions into an onInputFinished call. Callers register the listener once and can
 * empty the field with cleanData.
 */
package application.of.hidden.editlogo.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The password field of the first set-up screen: a single-line password input that tells its
 * listener when the user finishes an entry (the keyboard's done action).
 */
public class PasswordInputView extends EditText {

    public interface OnInputPasswordEditListener {
        void onInputFinished();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setOnInputPasswordEditListener(OnInputPasswordEditListener listener) {
        // Any editor action reaches the listener, since actionId and event are not checked;
        // returning true consumes it, so the default handling of the action does not run. A later
        // call replaces this listener.
        setOnEditorActionListener((v, actionId, event) -> {
            listener.onInputFinished();
            return true;
        });
    }

    public void cleanData() {
        setText("");
    }
}
