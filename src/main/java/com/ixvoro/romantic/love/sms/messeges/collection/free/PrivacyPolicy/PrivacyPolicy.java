package com.ixvoro.romantic.love.sms.messeges.collection.free.PrivacyPolicy;

import android.app.Activity;
import android.os.Bundle;

import com.ixvoro.romantic.love.sms.messeges.collection.free.R;

public class PrivacyPolicy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
