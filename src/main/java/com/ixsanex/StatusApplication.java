package com.ixsanex;

import android.app.Application;

import com.ixsanex.newstatus.R;
import com.parse.Parse;

/**
 * Connects the Parse client to the backend named in the string resources.
 */
public class StatusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
