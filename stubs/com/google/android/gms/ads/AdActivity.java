// Stand-in for the ad service's full-screen ad: the word "Ad" and a Close button.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // This stub always shows the fixed word "Ad", unlike the real AdActivity, which displays
        // the ad content served.
        text.setText("Ad");
        text.setTextSize(48);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                InterstitialAd.showing.closed();
            }
        });
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
    }
}
