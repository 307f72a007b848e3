package com.ixvoro.romantic.love.sms.messeges.collection.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import smsdata.ContentServer;

// Runs the app's screens against the content server replacement in stubs/, reached as the proxy
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        Files.write(new File(data.getRoot(), "Romantic.txt").toPath(), "You are my sunshine\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data.getRoot(), "Sweet.txt").toPath(), "Sweet dreams\n\nFirst<br>Second\n".getBytes(StandardCharsets.UTF_8));
        server = ContentServer.start(0, data.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // Lets the loading thread's message to the main looper be handled, until the progress dialog is gone
    private static void awaitLoad() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity categories() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitLoad();
        return main;
    }

    // Taps the second category, as a user would, and opens the screen that the tap starts
    private static SMSListingData openSecondCategory() throws InterruptedException {
        MainActivity main = categories();
        ((ListView) main.findViewById(R.id.list_all_sms_category)).performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SMSListingData.class.getName(), opened.getComponent().getClassName());
        SMSListingData listing = Robolectric.buildActivity(SMSListingData.class, opened).setup().get();
        awaitLoad();
        return listing;
    }

    @Test
    public void categoriesAreListed() throws InterruptedException {
        MainActivity main = categories();
        assertEquals("SMS COLLECTIONS", ((TextView) main.findViewById(R.id.sms_title)).getText().toString());
        ListView list = main.findViewById(R.id.list_all_sms_category);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Romantic", row(list, 0, R.id.sms_category_name));
        assertEquals("Sweet", row(list, 1, R.id.sms_category_name));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aCategoryOpensWithItsMessages() throws InterruptedException {
        SMSListingData listing = openSecondCategory();
        assertEquals("2", listing.getIntent().getStringExtra("SMS_Category_ID"));
        assertEquals("Sweet", listing.getIntent().getStringExtra("SMS_Category_Name"));
        assertEquals("SWEET", ((TextView) listing.findViewById(R.id.SMS_Title)).getText().toString());
        ListView list = listing.findViewById(R.id.listing_sms);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sweet dreams", row(list, 0, R.id.SMS));
        assertEquals("First\nSecond", row(list, 1, R.id.SMS));
    }

    @Test
    public void messagesPageWithinTheCategoryAndShare() throws InterruptedException {
        SMSListingData listing = openSecondCategory();
        ((ListView) listing.findViewById(R.id.listing_sms)).performItemClick(null, 1, 1);
        Intent opened = shadowOf(listing).getNextStartedActivity();
        assertEquals(Display_SMS.class.getName(), opened.getComponent().getClassName());
        Display_SMS display = Robolectric.buildActivity(Display_SMS.class, opened).setup().get();
        TextView shown = display.findViewById(R.id.txt_sms_display);
        assertEquals("SWEET", ((TextView) display.findViewById(R.id.SMS_Title)).getText().toString());
        assertEquals("First\nSecond", shown.getText().toString());

        display.findViewById(R.id.next).performClick();
        assertEquals("First\nSecond", shown.getText().toString());
        display.findViewById(R.id.previous).performClick();
        assertEquals("Sweet dreams", shown.getText().toString());
        display.findViewById(R.id.previous).performClick();
        assertEquals("Sweet dreams", shown.getText().toString());

        display.findViewById(R.id.shareSMS).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Message", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Sweet dreams", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNetworkShowsConnectionErrorAndCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(dialog("Connection Error", "Please Check your internet connection"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());

        Intent intent = new Intent().putExtra("SMS_Category_ID", "1").putExtra("SMS_Category_Name", "Romantic")
                .putExtra("SMS_Category_Link", "http://smsdata.example/");
        SMSListingData listing = Robolectric.buildActivity(SMSListingData.class, intent).setup().get();
        click(dialog("Connection Error", "Please Check your internet connection"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(listing.isFinishing());
    }

    @Test
    public void unusableAnswersOfferToTryAgain() throws InterruptedException {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            MainActivity closed = categories();
            click(dialog("Connection Error", "Some Problem on Internet Connections"), DialogInterface.BUTTON_NEGATIVE);
            assertTrue(closed.isFinishing());
            MainActivity main = categories();
            System.setProperty("http.proxyPort", port);
            click(dialog("Connection Error", "Some Problem on Internet Connections"), DialogInterface.BUTTON_POSITIVE);
            awaitLoad();
            assertEquals(2, ((ListView) main.findViewById(R.id.list_all_sms_category)).getAdapter().getCount());
        } finally {
            System.setProperty("http.proxyPort", port);
        }

        Intent intent = new Intent().putExtra("SMS_Category_ID", "3").putExtra("SMS_Category_Name", "Unknown")
                .putExtra("SMS_Category_Link", "http://smsdata.example/Android_App/SMS/LoveSMS/LoveSMS.php?Category_ID=3");
        SMSListingData listing = Robolectric.buildActivity(SMSListingData.class, intent).setup().get();
        awaitLoad();
        click(dialog("Network Error", "Some Network Connection Problem"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(listing.isFinishing());
    }
}
