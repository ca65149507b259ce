/*
 * Callback object that passes a JSON response to SplashActivity.handleMoreAppsResponse. If the
 * response's flag field equals "true", ignoring case, the response is saved with its date through
 * AppUtils and used. If the flag is anything else, the JSON cannot be parsed, or a(a_2) is called,
 * the last saved response from AppUtils.getMoreAppResponse is used instead.
 */
package app.tasks;

import android.util.Log;

import c.c.c.a_2;
import c.c.e.c_2;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import zalvetra.activity.SplashActivity;

public class SplashResponseListener implements c_2 {

    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void a(a_2 error) {
        Log.e("API", error.toString());
        SplashActivity.handleMoreAppsResponse(this.activity, AppUtils.getMoreAppResponse(this.activity));
    }

    public void a(String response) {
        if (response == null || response == "") {
            return;
        }
        Log.e("onResponsemore", response);
        try {
            // For example, {"flag":"TRUE"} passes. A missing flag key throws JSONException and
            // takes the saved-response path.
            if (new JSONObject(response).getString("flag").equalsIgnoreCase("true")) {
                AppUtils.saveMoreAppResponse(this.activity, response);
                AppUtils.saveMoreAppDate(this.activity);
                SplashActivity.handleMoreAppsResponse(this.activity, response);
            } else {
                SplashActivity.handleMoreAppsResponse(this.activity, AppUtils.getMoreAppResponse(this.activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SplashActivity splashActivity = this.activity;
            SplashActivity.handleMoreAppsResponse(splashActivity, AppUtils.getMoreAppResponse(splashActivity));
        }
    }
}
