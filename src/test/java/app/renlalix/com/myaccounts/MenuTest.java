/*
 * Checks that menu items on two screens start the expected activities or intents. pick clicks one
 * item through the shadow activity and returns the next started intent, so each call consumes one
 * intent in order. The first test uses the currency screen for about, rate and share; the second
 * uses the host's menu for its categories, currencies, user info, password and about items.
 */
package app.renlalix.com.myaccounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Returns null when the item starts nothing, which makes a following getComponent call throw.
     */
    private static Intent pick(ShadowActivity screen, int item) {
        screen.clickMenuItem(item);
        return screen.getNextStartedActivity();
    }

    @Test
    public void aboutRateAndShareStartTheirScreens() {
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(ActivityAddCurrency.class).setup().get());
        assertEquals(AboutActivity.class.getName(), pick(screen, R.id.about_app).getComponent().getClassName());
        Intent rate = pick(screen, R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate item views the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=app.renlalix.com.myaccounts", rate.getDataString());
        Intent share = pick(screen, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT, and that intent has a
        // plain-text type.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
    }

    @Test
    public void theHostMenuStartsTheScreensThatNothingElseStarts() {
        ShadowActivity host = shadowOf(Robolectric.buildActivity(ActivityAccountCtgry.class).setup().get());
        Intent categories = pick(host, R.id.menu_categories);
        assertEquals(ActivityAddCategory.class.getName(), categories.getComponent().getClassName());
        // The categories screen is started on category 1 through "cat_no".
        assertEquals(1, categories.getIntExtra("cat_no", 0));
        assertEquals(ActivityAddCurrency.class.getName(), pick(host, R.id.menu_currencies).getComponent().getClassName());
        assertEquals(ActivityUserInfo.class.getName(), pick(host, R.id.menu_user_info).getComponent().getClassName());
        assertEquals(ActitvityPassRegister.class.getName(), pick(host, R.id.menu_password).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), pick(host, R.id.about_app).getComponent().getClassName());
    }
}
