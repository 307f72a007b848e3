/*
 * Shows one message at a time from a list passed in the launching intent, and lets the user step
 * forward and back through it or share the current message as plain text. onCreate reads the list,
 * the starting index and the category name from the extras, sets the title, then calls LoadSMS.
 * The Next and Previous handlers only move IndexNumber and then call LoadSMS, which clamps the
 * index before drawing. Share reads the same IndexNumber, so it sends the message LoadSMS last
 * displayed.
 */
package com.ixvoro.romantic.love.sms.messeges.collection.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class Display_SMS extends Activity {
    /**
     * Position of the shown message in SMS_List; the buttons change it, and LoadSMS then pulls it
     * back into range.
     */
    int IndexNumber = 0;
    ArrayList<String> SMS_List;
    private TextView txt_SMS,txt_SMS_Title;
    private String SMS_Display,SMS_Category_Name;
    private Button btn_Next,btn_Previous,btn_Share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_sms);
        StartAppSDK.init(this, getResources().getString(R.string.App_ID), true);
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
            // SMSListingData puts an ArrayList<String> under this key as a Serializable extra, so
            // the cast matches what is sent.
            SMS_List =(ArrayList<String>) getIntent().getSerializableExtra("SMS_List");
            SMS_Display= extras.getString("SMS_Display").toString();
            SMS_Category_Name = extras.getString("SMS_Category_Name").toString();
            // Starting position is the row the user tapped in the listing screen.
            IndexNumber=extras.getInt("Index");
        }
        txt_SMS=findViewById(R.id.txt_sms_display);
        btn_Next=findViewById(R.id.next);
        btn_Previous=findViewById(R.id.previous);
        btn_Share=findViewById(R.id.shareSMS);
        txt_SMS_Title=findViewById(R.id.SMS_Title);
        Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
        txt_SMS_Title.setTypeface(tf);
        txt_SMS_Title.setText(SMS_Category_Name.toUpperCase());
        // Must run after txt_SMS is bound, because LoadSMS writes into it.
        LoadSMS();

        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping past the last item is allowed here; LoadSMS clamps it, so pressing Next
                // on the last message just redraws that message.
                IndexNumber++;
                LoadSMS();

            }
        });

        btn_Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going below zero is corrected the same way, so Previous on the first message
                // shows it again.
                IndexNumber--;
                LoadSMS();


            }
        });

        btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Shares the stored string as is, so any HTML tags go out as raw text rather than
                // as the formatted text shown on screen.
                sharingIntent.putExtra(Intent.EXTRA_TEXT,SMS_List.get(IndexNumber));
                startActivity(Intent.createChooser(sharingIntent, "Share Message"));
            }
        });

    }

    /**
     * Clamps IndexNumber to the range 0 to size-1, then shows that entry. Example: with 5 messages
     * and IndexNumber at 5 after Next, it becomes 4 and message 4 is shown again.
     */
    public void LoadSMS()
    {
        // Keep the index within the bounds of the list
        if(IndexNumber<0)
        {
            IndexNumber=0;
        }
        if(IndexNumber >= SMS_List.size())
        {
            IndexNumber = SMS_List.size()-1;
        }

        // Html.fromHtml turns tags in the message into formatting instead of showing raw markup.
        txt_SMS.setText(Html.fromHtml(SMS_List.get(IndexNumber)));
        Typeface tf = Typeface.createFromAsset(getAssets(),"SketchRockwell-Bold.ttf");
        txt_SMS.setTypeface(tf);
        Log.v("log_tag","Load   "+SMS_List.get(IndexNumber));

    }
}
