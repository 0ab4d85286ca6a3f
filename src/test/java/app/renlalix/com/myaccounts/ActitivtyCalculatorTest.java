/*
 * Drives ActitivtyCalculator through its buttons. The activity reads an "amnt" extra that may hold
 * grouping commas, shows it as a plain number, works out a sum, and on OK returns it in a "result"
 * extra with RESULT_OK.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActitivtyCalculatorTest {

    @Test
    public void amountInSumWorkedOutResultOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActitivtyCalculator.class)
                .putExtra("amnt", "1,250.5");
        ActitivtyCalculator activity = Robolectric.buildActivity(ActitivtyCalculator.class, intent).setup().get();
        TextView display = activity.findViewById(R.id.txtv_result);
        // The grouping comma is dropped for the display: "1,250.5" shows as "1250.5".
        assertEquals("1250.5", display.getText().toString());

        for (int id : new int[]{R.id.btn_plus, R.id.btn_1, R.id.btn_2, R.id.btn_equal}) {
            activity.findViewById(id).performClick();
        }
        // Pressing +, 1, 2 and = adds 12: 1250.5 + 12 = 1262.5.
        assertEquals("1262.5", display.getText().toString());

        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1262.5", shadowOf(activity).getResultIntent().getStringExtra("result"));

        // 12 ÷ 0 = shows ∞, and OK returns nothing, so the caller's amount stays
        activity = Robolectric.buildActivity(ActitivtyCalculator.class, intent.putExtra("amnt", "12")).setup().get();
        // The same intent is reused with "amnt" replaced by "12" before the second activity is
        // built.
        for (int id : new int[]{R.id.btn_divide, R.id.btn_0, R.id.btn_equal, R.id.btn_ok}) {
            activity.findViewById(id).performClick();
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
