/*
 * Shows the messages of one category. It reads the category name and its JSON link from the
 * intent, fetches that link on a background thread, and lists each message with HTML rendering.
 * The All_SMS thread fills parallel ID and SMS lists and sends 0 or 1 to the handler. The handler
 * installs SMS_Adapter or offers Try Again and Cancel, and then dismisses the progress dialog.
 * Tapping a row sends the whole SMS list, the tapped index and the category name to Display_SMS,
 * which pages through that same list.
 */
package com.ixvoro.romantic.love.sms.messeges.collection.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.romantic.love.sms.messeges.collection.free.json.AllWebservice;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSListingData extends Activity {

    private String SMS_Category_ID,SMS_Category_Name;
    private ListView SMS_Listing;
    /**
     * Parallel lists filled by All_SMS; SMS is also passed whole to Display_SMS.
     */
    private ArrayList<String> ID,SMS;
    ProgressDialog dialogs;
    boolean valid_json = true;
    private TextView txt_SMS_Title;
    /**
     * Address of this category's message feed, taken from the Link field that MainActivity passes
     * in.
     */
    private String SMS_Link;
    private StartAppAd startAppAds = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listing);
        StartAppSDK.init(this, getResources().getString(R.string.App_ID), true);
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            SMS_Category_ID= extras.getString("SMS_Category_ID").toString();
            SMS_Category_Name = extras.getString("SMS_Category_Name").toString();
            SMS_Link = extras.getString("SMS_Category_Link").toString();
        }
        SMS_Listing = findViewById(R.id.listing_sms);
        txt_SMS_Title=findViewById(R.id.SMS_Title);
        Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
        txt_SMS_Title.setTypeface(tf);
        // The title is set from the extra before the fetch starts, so it is visible while the
        // progress dialog is up.
        txt_SMS_Title.setText(SMS_Category_Name.toUpperCase());
        // Shown before the connectivity check. Without a connection it is dismissed as soon as the
        // alert opens.
        dialogs = ProgressDialog.show(this, "", "Please Wait......", true);
        if(Internet_Check.checkInternetConnection(getApplicationContext()))
        {
            All_SMS SMS_Data = new All_SMS();
            SMS_Data.start();
        }
        else
        {
            Alert_dialog();
            dialogs.dismiss();
        }

        SMS_Listing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SMSListingData.this, Display_SMS.class);
                // This extra repeats the entry at Index, while Display_SMS draws from the list and
                // the index.
                intent.putExtra("SMS_Display",SMS.get(position));
                intent.putExtra("Index",position);
                intent.putExtra("SMS_Category_Name",SMS_Category_Name);
                // ArrayList is Serializable, so the list can travel in the intent; Display_SMS
                // reads it back with getSerializableExtra.
                intent.putExtra("SMS_List",SMS);
                startActivity(intent);
                startAppAds.showAd();
            }
        });

    }

    /**
     * Uses the same fetch-and-parse scheme as the category loader, but with ID and SMS fields. It
     * runs off the main thread and reports only through the handler.
     */
    class All_SMS extends Thread
    {
        public void run() {
            try {
                    Log.v("log_tag","Link  "+SMS_Link);
                    JSONArray jArray = AllWebservice.getJSONfromURL(SMS_Link);
                    // An empty array, or one whose first element is not an object, counts as
                    // failure.
                    if (jArray.optJSONObject(0) != null) {
                        JSONObject json_data;
                        valid_json = true;
                        // New lists are made on each run, so Try Again replaces the data instead
                        // of appending to it.
                        ID = new ArrayList<String>();
                        SMS = new ArrayList<String>();
                        for (int i = 0; i < jArray.length(); i++) {

                            json_data = jArray.optJSONObject(i);
                            // A non-object element stops the loop and sends message 1, so the
                            // partly filled lists are never shown.
                            if (json_data == null) {
                                valid_json = false;
                                break;
                            } else {

                                // A missing ID or SMS key throws JSONException, which the catch
                                // turns into message 1.
                                ID.add(json_data.getString("ID"));
                                SMS.add(json_data.getString("SMS"));
                                valid_json = true;
                            }
                        }

                    } else {
                        valid_json = false;
                    }
                    if (valid_json) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(1);
                    }

            } catch (JSONException e) {
                Log.e("log_tag", "Error parsing data " + e.toString());
                handler.sendEmptyMessage(1);

            }
        }
    }

    /**
     * Reads the activity's SMS field directly, so it is created only once the handler gets message
     * 0 and the list is filled.
     */
    public class SMS_Adapter extends BaseAdapter
    {
        public final String ImageLoader = null;
        private Context mContext;
        private Activity activity;

        public SMS_Adapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return SMS.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (convertView == null) {
                // Inflates a row only when the ListView has no recycled view to reuse.
                v = getLayoutInflater().inflate(R.layout.custom_list, null);

            }
            TextView SMS_Display = v.findViewById(R.id.SMS);
            Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
            SMS_Display.setTypeface(tf);
            // Renders markup in list rows the same way the detail screen does.
            SMS_Display.setText(Html.fromHtml( SMS.get(position)));

            return v;
        }
    }

    // 0: messages loaded, 1: loading failed
    final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the main thread, because the Handler was created during field initialisation
            // on that thread.
            if(msg.what == 0)
            {

                SMS_Listing.setAdapter(new SMS_Adapter(SMSListingData.this));

            }
            else if(msg.what == 1)
            {
                // The retry dialog is built here. Try Again shows a new progress dialog and
                // repeats the check and fetch, and Cancel closes this screen.
                AlertDialog.Builder alertbox = new AlertDialog.Builder(SMSListingData.this);
                alertbox.setTitle("Network Error");
                alertbox.setMessage("Some Network Connection Problem");
                alertbox.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogs = ProgressDialog.show(SMSListingData.this, "", "Please Wait......", true);
                        if (Internet_Check.checkInternetConnection(getApplicationContext())) {
                            All_SMS SMS_Data = new All_SMS();
                            SMS_Data.start();
                        } else {
                            Alert_dialog();
                            dialogs.dismiss();
                        }
                    }
                });
                alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SMSListingData.this.finish();
                    }
                });
                alertbox.show();

            }

            // Dismisses the dialog that was showing when the message arrived; a later Try Again
            // assigns a new one.
            dialogs.dismiss();
        }
    };

    /**
     * Shown when there is no connection; OK closes this screen.
     */
    private void Alert_dialog()
    {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("Connection Error");
        alertbox.setMessage("Please Check your internet connection");
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                SMSListingData.this.finish();
            }
        });
        alertbox.show();
    }
}
