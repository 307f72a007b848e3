package com.ixvoro.romantic.love.sms.messeges.collection.free.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class AllWebservice {

    // The body of the URL as a JSON array; an empty array when the fetch or the parse fails
    public static JSONArray getJSONfromURL(String url) {
        StringBuilder result = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line).append('\n');
                }
                reader.close();
            } finally {
                connection.disconnect();
            }
            return new JSONArray(result.toString());
        } catch (IOException e) {
            Log.e("log_tag", "Error in http connection " + e.toString());
        } catch (JSONException e) {
            Log.e("log_tag", "Error converting result " + e.toString());
        }
        return new JSONArray();
    }
}
