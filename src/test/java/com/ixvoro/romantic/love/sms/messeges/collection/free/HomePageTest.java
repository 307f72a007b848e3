package com.ixvoro.romantic.love.sms.messeges.collection.free;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvoro.romantic.love.sms.messeges.collection.free.PrivacyPolicy.PrivacyPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private HomePage launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomePage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomePage.class, intent).setup().get();
    }

    private AlertDialog clickExit(HomePage home) {
        ShadowAlertDialog.reset();
        home.findViewById(R.id.btn_exit).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensHomePageWithItsThreeButtons() {
        HomePage home = launch();
        assertEquals("SMS Collections", ((Button) home.findViewById(R.id.btn_homepage)).getText().toString());
        assertEquals("Privacy Policy", ((Button) home.findViewById(R.id.btn_privacypolicy)).getText().toString());
        assertEquals("Exit", ((Button) home.findViewById(R.id.btn_exit)).getText().toString());

        home.findViewById(R.id.btn_homepage).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyButtonShowsThePolicy() {
        HomePage home = launch();
        home.findViewById(R.id.btn_privacypolicy).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), opened.getComponent().getClassName());

        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, opened).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void exitAsksForARatingUntilRated() {
        HomePage later = launch();
        AlertDialog dialog = clickExit(later);
        assertEquals("Rate SMS Collections", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.isFinishing());

        HomePage rating = launch();
        click(clickExit(rating), DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", rating.getPreferences(MODE_PRIVATE).getString("Rate", ""));
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + rating.getPackageName(), store.getDataString());

        HomePage rated = launch();
        assertNull(clickExit(rated));
        assertTrue(rated.isFinishing());
    }
}
