/*
 * Loads the list of SMS categories as JSON from a fixed server address on a background thread and
 * shows their names in a ListView. Tapping a category opens SMSListingData with that category's
 * ID, name and link. The worker thread All_SMS_Category fills three index-aligned lists and sends
 * the main-thread handler 0 on success or 1 on failure. The handler then either sets the adapter
 * or offers a retry dialog, and in both cases it dismisses the progress dialog shown before the
 * fetch. A retry shows a new progress dialog and starts a new worker, so the dialogs field points
 * at the newest dialog.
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
import android.util.Log;
import android.view.KeyEvent;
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

public class MainActivity extends Activity {

    private ListView All_SMS_Category_Display_List;
    private ArrayList<String> SMS_Category_Name,SMS_Category_Link,SMS_Category_ID;
    private TextView SMS_Title;
    /**
     * Endpoint that returns a JSON array of category objects, each with Category_ID, Name and Link
     * fields, which All_SMS_Category parses.
     */
    private String SMS_Category_PHP="http://smsdata.example/Android_App/SMS/LoveSMS/LoveSMSCategory.php";
    /**
     * Progress dialog for the running fetch; it is replaced on each retry and dismissed by the
     * handler.
     */
    ProgressDialog dialogs;
    /**
     * Written by the worker thread; it decides whether the handler receives 0 or 1.
     */
    boolean valid_json=true;
    private StartAppAd startAppAds = new StartAppAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartAppSDK.init(this, getResources().getString(R.string.App_ID), true);
        All_SMS_Category_Display_List=findViewById(R.id.list_all_sms_category);
        SMS_Title=findViewById(R.id.sms_title);
        // Shown before the connectivity check so it covers the whole fetch. Without a connection
        // it is dismissed right after the alert opens.
        dialogs = ProgressDialog.show(this, "", "Please Wait......", true);
        // The network thread starts only when the connectivity check passes. Otherwise an alert
        // opens whose OK closes the activity.
        if(Internet_Check.checkInternetConnection(getApplicationContext()))
        {
            All_SMS_Category SMS_Data = new All_SMS_Category();
            SMS_Data.start();
        }
        else
        {
            Alert_dialog();
            dialogs.dismiss();
        }
        Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
        SMS_Title.setTypeface(tf);
        SMS_Title.setText("SMS Collections".toUpperCase());

        // position indexes all three parallel lists. They stay in step because the worker adds to
        // each of them in the same loop pass.
        All_SMS_Category_Display_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SMSListingData.class);
                intent.putExtra("SMS_Category_ID",SMS_Category_ID.get(position));
                intent.putExtra("SMS_Category_Name", SMS_Category_Name.get(position));
                intent.putExtra("SMS_Category_Link", SMS_Category_Link.get(position));
                startActivity(intent);
                // The interstitial ad is requested after the next screen has been launched.
                startAppAds.showAd();
            }
        });



    }

    public void onResume(){
        super.onResume();
        startAppAds.onResume();

    }

    /**
     * Shown when there is no connection; its only button closes the activity.
     */
    private void Alert_dialog()
    {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("Connection Error");
        alertbox.setMessage("Please Check your internet connection");
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                MainActivity.this.finish();
            }
        });
        alertbox.show();
    }
    /**
     * Shown after a failed fetch or parse. OK repeats the same check-and-start sequence as
     * onCreate, and Cancel closes the screen.
     */
    private void Alert_Dialog_Connection()
    {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("Connection Error");
        alertbox.setMessage("Some Problem on Internet Connections");
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialogs = ProgressDialog.show(MainActivity.this, "", "Please Wait......", true);
                if(Internet_Check.checkInternetConnection(getApplicationContext()))
                {
                    All_SMS_Category SMS_Data = new All_SMS_Category();
                    SMS_Data.start();
                }
                else
                {
                    Alert_dialog();
                    dialogs.dismiss();
                }
            }
        });
        alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                MainActivity.this.finish();
            }
        });
        alertbox.show();
    }
    /**
     * Back finishes the activity directly and reports the key as handled; other keys get the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean status = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                status = true;
                break;
            default:
                status = super.onKeyDown(keyCode, event);
                break;
        }
        return status;
    }
    public void onPause(){
        super.onPause();
        startAppAds.onPause();

    }
    /**
     * Does the network fetch and JSON parse off the main thread. It touches no views and reports
     * results only through handler messages.
     */
    class All_SMS_Category extends Thread
    {
        public void run() {
            try {

                JSONArray jArray = AllWebservice.getJSONfromURL(SMS_Category_PHP);
                // An array whose first element is not a JSON object counts as failure. This
                // includes an empty array, since optJSONObject returns null for an index out of
                // range.
                if (jArray.optJSONObject(0) != null) {
                    JSONObject json_data;
                    valid_json = true;
                    // New lists are made on each run, so a retry replaces the old data instead of
                    // appending to it.
                    SMS_Category_Name = new ArrayList<String>();
                    SMS_Category_ID = new ArrayList<String>();
                    SMS_Category_Link = new ArrayList<String>();
                    for (int i = 0; i < jArray.length(); i++) {

                        json_data = jArray.optJSONObject(i);
                        // A non-object element stops the parse and flags failure. Items added
                        // before it stay in the lists, but the handler installs no adapter for
                        // them.
                        if (json_data == null) {
                            valid_json = false;
                            break;
                        } else {

                            // getString throws JSONException when a key is missing, and the catch
                            // below turns that into message 1.
                            SMS_Category_ID.add(json_data.getString("Category_ID"));
                            SMS_Category_Name.add(json_data.getString("Name"));
                            SMS_Category_Link.add(json_data.getString("Link"));
                            // Reset to true for each good item, so the flag ends true only when
                            // the loop ran through without meeting a non-object.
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
                // A missing field or wrong type ends here and is reported as failure, just like a
                // malformed array.
                Log.e("log_tag", "Error parsing data " + e.toString());
                handler.sendEmptyMessage(1);

            }
        }
    }

    /**
     * Reads the activity's SMS_Category_Name list directly, so it may only be created after the
     * worker has filled that list. The handler does this only on message 0.
     */
    public class SMS_Category_Adapter extends BaseAdapter
    {
        public final String ImageLoader = null;
        private Context mContext;
        private Activity activity;

        public SMS_Category_Adapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return SMS_Category_Name.size();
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
                // Reuses convertView when the ListView recycles a row, and inflates the row layout
                // only when there is none.
                v = getLayoutInflater().inflate(R.layout.custom_sms_category_list, null);

            }
            TextView txt_SMS_Category = v.findViewById(R.id.sms_category_name);
            // The font asset is loaded again on every getView call.
            Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
            txt_SMS_Category.setTypeface(tf);
            txt_SMS_Category.setText(SMS_Category_Name.get(position));

            return v;
        }
    }

    // 0: categories loaded, 1: loading failed
    final Handler handler = new Handler()
    {
        // The Handler was made with no looper argument during field initialisation, which runs on
        // the main thread, so the UI updates here happen on that thread.
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 0)
            {

                All_SMS_Category_Display_List.setAdapter(new SMS_Category_Adapter(MainActivity.this));

            }
            else if(msg.what == 1)
            {
                Alert_Dialog_Connection();

            }
            // Runs after either outcome; on failure the retry dialog stays on screen after the
            // progress dialog closes.
            dialogs.dismiss();
        }
    };
}
