package com.ixsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsanex.newstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String[] STATUS_CATEGORIES = {"Attitude", "Birthday", "Good Morning", "Good Night", "Friendship",
            "Funny", "Inspirational", "Life", "Love", "Sad", "Success", "Valentine Day", "Wishes", "Favourite"};

    /** Idles the main looper until the condition holds: the backend and image loads answer on it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void startShowsTheStatusCategoriesWithTheirPictures() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("New Whatsapp Status", ((TextView) activity.findViewById(R.id.tvHeader)).getText());
        assertEquals(14, list.getCount());
        for (int i = 0; i < 14; i++) {
            final View row = list.getAdapter().getView(i, null, list);
            assertEquals(STATUS_CATEGORIES[i], ((TextView) row.findViewById(R.id.txtmsg)).getText());
            waitFor(() -> ((ImageView) row.findViewById(R.id.imageback)).getDrawable() != null);
        }
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
    }
}
