/*
 * Drives CalculateActivity's keypad and checks what it shows. Each key is found by its label's
 * position in KEYS within the keypad's RecyclerView. Most checks read the expression and result
 * fields after an AC. Others watch the queue of started activities: typing the password stored
 * under "openpass" opens MainActivity and finishes the calculator. Long presses on AC and "=" open
 * password reset and login only when SWITCH_PASS_TAG and SWITCH_KF_TAG are stored as true.
 */
package application.of.hidden.editlogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.activity.hideset.ReSetPassActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;

import com.hidqwi.msow.lf.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.SpUtils;

public class CalculateTest extends AppTest {
    /**
     * The order must match the adapter's key order, because key() turns a label into an adapter
     * position with indexOf. An unknown label gives -1, no view holder and a NullPointerException.
     */
    static final List<String> KEYS = Arrays.asList("AC", "←", "%", "/", "7", "8", "9", "*", "4", "5", "6", "-", "1", "2", "3", "+", "退出", "0", ".", "=");
    CalculateActivity calc;

    CalculateActivity open() {
        return calc = Robolectric.buildActivity(CalculateActivity.class).setup().get();
    }

    View key(String label) {
        RecyclerView rv = calc.findViewById(R.id.recyclerView);
        // The list is measured and laid out on every call so its view holders are bound. Without a
        // layout, findViewHolderForAdapterPosition returns null. 1080×2400 is enough room for all
        // 20 keys.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2400);
        return rv.findViewHolderForAdapterPosition(KEYS.indexOf(label)).itemView;
    }

    /** Presses keys by their labels, one a character; A is AC. */
    void type(String keys) {
        for (char k : keys.toCharArray()) {
            // Each character is one key label, and 'A' stands for the two-letter AC. The
            // two-character exit key cannot be typed this way, so the test clicks it through key()
            // directly.
            key(k == 'A' ? "AC" : String.valueOf(k)).performClick();
        }
    }

    String shown(String keys) {
        // Starting with AC keeps earlier input out of the result. The answer is the expression, a
        // space, then the result text. For example "12+3*4" gives "12+3*4 =24": the result updates
        // without "=" being pressed.
        type("A" + keys);
        return ((TextView) calc.findViewById(R.id.tvExpression)).getText() + " " + ((TextView) calc.findViewById(R.id.tvResult)).getText();
    }

    @Test
    public void storedPasswordOpensTheBoxAndLongPressesFollowSwitches() {
        SpUtils.put("openpass", "12+3");
        open();
        // A correct sum with "=" is only arithmetic; nothing is started.
        assertEquals("7*6 =42", shown("7*6="));
        assertNull(nextStarted());
        type("A12+4");
        assertNull("wrong password", nextStarted());
        // Without an AC the digits are appended to "12+4", so the whole expression is not the
        // password and nothing opens.
        type("12+3");
        assertNull("history kept until AC", nextStarted());
        // With both switches unset, these long presses start nothing.
        key("AC").performLongClick();
        key("=").performLongClick();
        assertNull("switches off", nextStarted());
        type("A12+3");
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(calc.isFinishing());

        // Both switches are stored before open(), so the new activity reads them when it is
        // created.
        SpUtils.put("SWITCH_PASS_TAG", true);
        SpUtils.put("SWITCH_KF_TAG", true);
        open();
        key("AC").performLongClick();
        assertEquals(ReSetPassActivity.class.getName(), nextStarted());
        key("=").performLongClick();
        assertEquals(LoginIndexActivity.class.getName(), nextStarted());
        // The long-press routes leave the calculator open; only the exit key finishes it.
        assertFalse(calc.isFinishing());
        key("退出").performClick();
        assertTrue(calc.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void arithmetic() {
        open();
        assertEquals("12+3*4 =24", shown("12+3*4"));
        assertEquals("7/2 =3.5", shown("7/2="));
        // The result is cut to ten decimals. 0.1+0.2 shows 0.3, so floating-point noise does not
        // reach the display.
        assertEquals("1/3 =0.3333333333", shown("1/3"));
        assertEquals("2-5*2 =-8", shown("2-5*2"));
        assertEquals("-3+1.5 =-1.5", shown("-3+1.5"));
        assertEquals("0.1+0.2 =0.3", shown("0.1+0.2"));
        assertEquals("77*0 =0", shown("77*0"));
        // Division by zero shows the error text instead of a number or an exception.
        assertEquals("5/0 =错误", shown("5/0"));
    }

    @Test
    public void percentBackspaceAndOperatorReplacement() {
        open();
        // The percent key divides the number before it by 100 and is not taken relative to the
        // left operand, so 20% becomes 0.2. With no number after "+", "50+%" drops the operator
        // and turns 50 into 0.5.
        assertEquals("50+0.2 =50.2", shown("50+20%"));
        assertEquals("0.5 =0.5", shown("50+%"));
        assertEquals("3*0.05 =0.15", shown("3*5%"));
        // Backspace removes the last character. A trailing operator is ignored in the result, so
        // "12+" gives 12.
        assertEquals("12+ =12", shown("12+3←"));
        assertEquals("1 =1", shown("12←"));
        // A second operator replaces the first: "5+*" and "5**" both become "5*", and "9-/2"
        // becomes "9/2".
        assertEquals("5* =5", shown("5+*"));
        assertEquals("5* =5", shown("5**"));
        assertEquals("8*3- =24", shown("8*3-"));
        assertEquals("9/2 =4.5", shown("9-/2"));
        // A final AC empties the expression and resets the result to 0.
        assertEquals(" 0", shown("12+3*4A"));
    }
}
