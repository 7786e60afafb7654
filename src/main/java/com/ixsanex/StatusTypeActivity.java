/*
 * Lists one category's status messages, fetched from the Parse class "status". After setting up
 * the toolbar, it checks the connection. Without one, it shows MainActivity's no-connection alert
 * and runs no query. Otherwise the query runs in the background. Its callback fills the ListView
 * with each post's "message" through the listitemmain row layout, but only when the query
 * succeeded with at least one result. An error or an empty result shows a toast instead.
 */
package com.ixsanex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.image.NetworkConnection;
import com.ixsanex.newstatus.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The statuses of the category passed in the extra "category", newest first.
 */
public class StatusTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_type);

        String category = getIntent().getStringExtra("category");
        setSupportActionBar((Toolbar) findViewById(R.id.topbar));
        getSupportActionBar().setTitle(category);
        final ListView listview = (ListView) findViewById(R.id.listview);

        if (!NetworkConnection.hasConnection(getApplicationContext())) {
            MainActivity.showNoConnectionAlert(this);
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("status");
        query.whereEqualTo("category", category);
        query.addDescendingOrder("createdAt");
        // Only the message field is fetched, because it is the one value each row shows.
        query.selectKeys(Arrays.asList("message"));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> posts, ParseException e) {
                // A failed query and a category with no statuses both end in the same toast. For
                // example, the test's category "None" expects that toast text.
                if (e == null && posts.size() != 0) {
                    List<String> messages = new ArrayList<>();
                    for (ParseObject post : posts)
                        messages.add(post.getString("message"));
                    listview.setAdapter(new ArrayAdapter<>(StatusTypeActivity.this,
                            R.layout.listitemmain, R.id.txtmsg, messages));
                } else
                    Toast.makeText(StatusTypeActivity.this, "You are not connected to the Internet", Toast.LENGTH_LONG).show();
            }
        });
    }
}
