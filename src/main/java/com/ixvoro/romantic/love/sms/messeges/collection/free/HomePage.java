/*
 * Start screen with three buttons: one opens the category list in MainActivity, one opens the
 * privacy policy screen, and one exits. Exit depends on a "Rate" flag kept in this activity's
 * private preferences. When the flag is "1", Exit shows the ad SDK's back-press ad and finishes.
 * Otherwise it first asks the user to rate the app. The StartAppAd instance belongs to this
 * activity and is told about onResume and onPause so it follows the activity's lifecycle.
 */
package com.ixvoro.romantic.love.sms.messeges.collection.free;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ixvoro.romantic.love.sms.messeges.collection.free.PrivacyPolicy.PrivacyPolicy;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class HomePage extends AppCompatActivity {

    private Button btn_HomePage,btn_PrivacyPolicy,btn_Exit;
    /**
     * Created when the field is initialised, with the activity as its context. The exit path and
     * the lifecycle hooks share it.
     */
    private StartAppAd startAppAds = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstpage);
        // The ad SDK is initialised with the app ID resource before any ad call on this screen.
        StartAppSDK.init(this, getResources().getString(R.string.App_ID), true);
        btn_HomePage=findViewById(R.id.btn_homepage);
        btn_PrivacyPolicy=findViewById(R.id.btn_privacypolicy);
        btn_Exit=findViewById(R.id.btn_exit);

        btn_HomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomePage.this,MainActivity.class);
                startActivity(i);
            }
        });

        btn_PrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomePage.this,PrivacyPolicy.class);
                startActivity(i);
            }
        });

        btn_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPreferences returns a file private to this activity, so only HomePage reads
                // or writes the "Rate" flag.
                SharedPreferences sharedpreferences = getPreferences(MODE_PRIVATE);
                // The empty default means a user who has never chosen Rate It Now gets the prompt.
                String rateThisAppStr = sharedpreferences.getString("Rate", "");
                Log.v("log_tag", "Back "+rateThisAppStr);
                // "1" is written only by the Rate It Now button below.
                if (rateThisAppStr.equals("1")) {

                    // Shows the back-press ad and then closes this screen.
                    startAppAds.onBackPressed();
                    finish();
                }
                else
                {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(HomePage.this);
                    alertbox.setTitle("Rate SMS Collections");
                    alertbox.setMessage("If you enjoy using " + getResources().getString(R.string.app_name) + ", whould you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!");
                    // Sets the flag before leaving for the store, so later Exit presses skip the
                    // dialog even if the user closes the store page without rating. Unlike Remind
                    // Me Later, this path does not finish the activity.
                    alertbox.setPositiveButton("Rate It Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
                            SharedPreferences.Editor editor  = sharedPreferences.edit();
                            editor.putString("Rate", "1");
                            // commit writes synchronously, so the flag is stored before the store
                            // activity starts.
                            editor.commit();
                            // Tries the market: scheme first. If no app handles it,
                            // ActivityNotFoundException falls back to the store's web page in a
                            // browser.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + getPackageName())));
                            }

                        }
                    });


                    // Leaves the flag unset, so the prompt appears again on the next Exit.
                    alertbox.setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAppAds.onBackPressed();
                            finish();

                        }
                    });
                    alertbox.show();
                }


            }
        });


    }

    /**
     * Forwards the lifecycle to the ad object, along with onPause below.
     */
    public void onResume(){
        super.onResume();
        startAppAds.onResume();
    }
    public void onPause(){
        super.onPause();
        startAppAds.onPause();
    }
}
