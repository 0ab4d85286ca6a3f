/*
 * Exercises the password screen both where a password is set and as the login the host asks for.
 * type fills both fields, taps the login button and returns the error on the first field, or null
 * when there is none. Tests check the stored state through SharedPrefrenceManager and the result
 * codes each screen sets. The login test builds the password screen from the host's own request
 * intent, then hands its result back to the host, which finishes when the login is cancelled.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.renlalix.com.myaccounts.Utiity.SharedPrefrenceManager;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static String type(ActitvityPassRegister screen, String pass1, String pass2) {
        EditText pwd1 = screen.findViewById(R.id.pass_word1);
        pwd1.setText(pass1);
        ((EditText) screen.findViewById(R.id.pass_word2)).setText(pass2);
        screen.findViewById(R.id.btn_login).performClick();
        // Only the first field's error is read, so every rejection the tests expect, the mismatch
        // included, shows there.
        return pwd1.getError() == null ? null : pwd1.getError().toString();
    }

    @Test
    public void startsOnTheHostWithoutAPassword() {
        ActivityAccountCtgry host = Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get();
        assertEquals(host.getString(R.string.deflt_actvty_name), host.getSupportActionBar().getTitle());
        // With no password set the host asks for no login and starts nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void setsAPasswordOfFourToEightCharactersTypedTwice() {
        ActitvityPassRegister screen = Robolectric.buildActivity(ActitvityPassRegister.class).setup().get();
        // Lengths 3 and 9 both fail, so the accepted length is 4 through 8; a mismatched pair
        // fails next, and none of these stores a password.
        assertEquals("طول كلمة السر غير صحيح", type(screen, "123", "123"));
        assertEquals("طول كلمة السر غير صحيح", type(screen, "123456789", "123456789"));
        assertEquals("كلمة المرور غير مطابقة", type(screen, "1234", "1235"));
        assertFalse(SharedPrefrenceManager.isPasswordSet(screen));
        assertNull(type(screen, "1234", "1234"));
        assertTrue(SharedPrefrenceManager.isPasswordSet(screen));
        assertEquals("1234", SharedPrefrenceManager.getUserPass(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSetPasswordGuardsTheHost() {
        // The password is marked set and saved before the host is built, so the host's start asks
        // for it with a request for a result.
        SharedPrefrenceManager.setPasswordSet(RuntimeEnvironment.getApplication());
        SharedPrefrenceManager.saveUsersData("4321", RuntimeEnvironment.getApplication());
        ActivityAccountCtgry host = Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ActitvityPassRegister.class.getName(), asked.intent.getComponent().getClassName());

        // Built from the host's intent, the screen acts as a login: the second field stays empty
        // and only the first is checked.
        ActitvityPassRegister login = Robolectric.buildActivity(ActitvityPassRegister.class, asked.intent).setup().get();
        assertEquals("كلمة المرور غير صحيحة", type(login, "1111", ""));
        assertFalse(login.isFinishing());
        type(login, "4321", "");
        assertTrue(login.isFinishing());
        // Handing the login's result code back leaves the host running.
        shadowOf(host).receiveResult(asked.intent, shadowOf(login).getResultCode(), null);
        assertFalse(host.isFinishing());

        ActitvityPassRegister again = Robolectric.buildActivity(ActitvityPassRegister.class, asked.intent).setup().get();
        // Cancel asks for confirmation, answered by Ui.yes; the screen returns RESULT_CANCELED,
        // and the host finishes on that result.
        again.findViewById(R.id.btn_cancel).performClick();
        Ui.yes();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(host.isFinishing());
    }
}
