/*
 * Robolectric tests that drive MainActivity, StatusTypeActivity and ViwePagerItemDisplay through
 * their views and check what they display, the Intents they start and the drawer cache in
 * DataBaseHandler. Backend answers and image loads arrive asynchronously, so tests poll with
 * waitFor, which sleeps and idles the main looper until a condition holds. Started activities are
 * read from Robolectric's queue one at a time, and nextStarted skips the AdActivity that
 * InterstitialAd.show starts. The helpers start, openCategory and openAnimals bring the activity
 * to a known drawer and grid state before each check.
 */
package com.ixsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.image.CategoryContainer;
import com.image.DataBaseHandler;
import com.image.DataContainer;
import com.image.ViwePagerItemDisplay;
import com.ixsanex.newstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** MainActivity and the screens it opens, against the local backend's sample data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the fourteen status categories in the order the main list must show them; row i is
     * compared with entry i.
     */
    static final String[] STATUS_CATEGORIES = {"Attitude", "Birthday", "Good Morning", "Good Night", "Friendship",
            "Funny", "Inspirational", "Life", "Love", "Sad", "Success", "Valentine Day", "Wishes", "Favourite"};

    /** Idles the main looper until the condition holds: the backend and image loads answer on it. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 200 rounds of 50 ms, about ten seconds. The condition is checked
        // before each sleep, so one that already holds costs no wait.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a timeout fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", condition.call());
    }

    static List<String> titles(List<CategoryContainer> categories) {
        List<String> titles = new ArrayList<>();
        for (CategoryContainer category : categories)
            titles.add(category.title);
        return titles;
    }

    /** The next activity that MainActivity started, passing over the interstitial's screens. */
    static Intent nextStarted(Activity activity) {
        Intent intent;
        // Drains the queue until it reaches an Intent that does not target AdActivity. An Intent
        // with no component counts as not an ad, and null means nothing else was started.
        do intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && AdActivity.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return intent;
    }

    static MainActivity start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        // The drawer is ready once it holds the backend's three categories: Animals, Cities and
        // Nature.
        waitFor(() -> drawer.getAdapter().getItemCount() == 3);
        return activity;
    }

    /** Taps the drawer's category at the position (by name: 0 Animals, 35 images; 1 Cities, none; 2 Nature, 4). */
    static RecyclerView openCategory(MainActivity activity, int position) {
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        // Measuring and laying out the drawer creates its row views. Without a layout the
        // RecyclerView has no children, and getChildAt would find nothing to click.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 480, 800);
        drawer.getChildAt(position).performClick();
        return (RecyclerView) activity.findViewById(R.id.recyleritemdata);
    }

    static List<DataContainer> images(RecyclerView grid) {
        // Reads the adapter's data list directly. Before any category is opened the grid has no
        // adapter, which counts as zero images.
        return grid.getAdapter() == null ? new ArrayList<DataContainer>() : ((MainActivity.GridAdapter) grid.getAdapter()).data;
    }

    @Test
    public void startShowsTheStatusCategoriesWithTheirPictures() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("New Whatsapp Status", ((TextView) activity.findViewById(R.id.tvHeader)).getText());
        // The fourteen rows are checked right after setup without waiting; only their pictures
        // load asynchronously.
        assertEquals(14, list.getCount());
        for (int i = 0; i < 14; i++) {
            final View row = list.getAdapter().getView(i, null, list);
            assertEquals(STATUS_CATEGORIES[i], ((TextView) row.findViewById(R.id.txtmsg)).getText());
            // Each row is built directly by the adapter rather than laid out in the list, and its
            // picture is polled for separately.
            waitFor(() -> ((ImageView) row.findViewById(R.id.imageback)).getDrawable() != null);
        }
        // The banner here is a TextView that reads "Ad" only after loadAd, so the text shows the
        // banner was loaded.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
    }

    @Test
    public void statusCategoryRowOpensItsStatuses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position 8 is "Love" in STATUS_CATEGORIES. The clicked view is null, so only the list's
        // item click listener runs.
        list.performItemClick(null, 8, 8);
        Intent intent = nextStarted(activity);
        assertEquals(StatusTypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Love", intent.getStringExtra("category"));

        StatusTypeActivity status = Robolectric.buildActivity(StatusTypeActivity.class, intent).setup().get();
        final ListView statuses = (ListView) status.findViewById(R.id.listview);
        waitFor(() -> statuses.getAdapter() != null);
        // The sample data holds three Love statuses, each starting with "Love status".
        assertEquals(3, statuses.getCount());
        for (int i = 0; i < 3; i++)
            assertTrue(((String) statuses.getItemAtPosition(i)).startsWith("Love status"));

        // putExtra changes this same Intent, so the second screen asks for category "None". That
        // category has no statuses and must end in the toast.
        Robolectric.buildActivity(StatusTypeActivity.class, intent.putExtra("category", "None")).setup();
        waitFor(() -> "You are not connected to the Internet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void drawerShowsTheCacheThenTheBackendsCategories() throws Exception {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        CategoryContainer cached = new CategoryContainer();
        cached.title = "Cached";
        // updateCategory inserts a row, so the cache holds one category before MainActivity is
        // created.
        db.updateCategory(cached);

        // create() does not idle the main looper, so the backend's answer cannot have arrived yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        final RecyclerView drawer = (RecyclerView) controller.get().findViewById(R.id.drawerList);
        assertEquals(Arrays.asList("Cached"), titles(((MainActivity.NavigationDrawerAdapter) drawer.getAdapter()).data));
        controller.start().resume().visible();
        waitFor(() -> drawer.getAdapter().getItemCount() == 3);
        // Both the drawer and the cache end up holding exactly the backend's three categories, so
        // the "Cached" row was replaced rather than kept alongside them.
        List<String> backend = Arrays.asList("Animals", "Cities", "Nature");
        assertEquals(backend, titles(((MainActivity.NavigationDrawerAdapter) drawer.getAdapter()).data));
        assertEquals(backend, titles(db.getAllCategory()));
    }

    /** Opens Animals, the category with 35 images, and waits for its first page. */
    static RecyclerView openAnimals(MainActivity activity) throws Exception {
        final RecyclerView grid = openCategory(activity, 0);
        // One page is 30 images. Animals has 35, so the first page leaves 5 for the next one.
        waitFor(() -> images(grid).size() == 30);
        return grid;
    }

    @Test
    public void drawerCategoryShowsItsFirst30Images() throws Exception {
        MainActivity activity = start();
        RecyclerView grid = openAnimals(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Animals Images", ((TextView) activity.findViewById(R.id.tvHeader)).getText());
        // The adapter counts one item more than the images it holds: 30 images give 31.
        assertEquals(31, grid.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheLastImageLoadsTheNextPage() throws Exception {
        final RecyclerView grid = openAnimals(start());
        // Position 29 is the last of the 30 loaded images. Laying out again makes the scroll take
        // effect, and reaching that image must bring the list to all 35.
        grid.scrollToPosition(29);
        grid.layout(0, 0, 480, 800);
        waitFor(() -> images(grid).size() == 35);
    }

    @Test
    public void tappingAnImageOpensTheViewerAtIt() throws Exception {
        MainActivity activity = start();
        openAnimals(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ViwePagerItemDisplay.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the tapped position and the category name without the header's "
        // Images" suffix. It also receives all 30 loaded images, not only the tapped one.
        assertEquals(2, intent.getIntExtra("pos", -1));
        assertEquals("Animals", intent.getStringExtra("type"));
        assertEquals(30, ((List<?>) intent.getSerializableExtra("data")).size());

        ViwePagerItemDisplay viewer = Robolectric.buildActivity(ViwePagerItemDisplay.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(30, pager.getAdapter().getCount());
    }

    @Test
    public void gridAlertsWithoutAConnectionAndToastsAnEmptyCategory() throws Exception {
        MainActivity activity = start();
        openAnimals(activity);
        // Cities has no images. Animals was opened just before, so an empty list here shows that
        // opening a category replaces the previous images.
        RecyclerView grid = openCategory(activity, 1);
        waitFor(() -> "You are not connected to the Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, images(grid).size());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, hasConnection reports false, so opening Nature must show the
        // alert dialog instead of loading.
        shadowOf(manager).setActiveNetworkInfo(null);
        openCategory(activity, 2);
        assertEquals("You are not connected to internet!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backAndStatusMessageHideTheGrid() throws Exception {
        MainActivity activity = start();
        TextView header = (TextView) activity.findViewById(R.id.tvHeader);
        RecyclerView grid = openCategory(activity, 2);
        // Tapping the status message returns to the status list: the grid is hidden and the header
        // goes back to the app's title.
        activity.findViewById(R.id.statusmessage).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("New Whatsapp Status", header.getText());

        openCategory(activity, 2);
        // The first back press only leaves the grid. The second one, with the grid already gone,
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("New Whatsapp Status", header.getText());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static void tapMenu(MainActivity activity, int item) {
        activity.findViewById(R.id.shareimg).performClick();
        // The share image opens a PopupWindow menu, and the item is clicked inside that window's
        // own content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
    }

    @Test
    public void shareMenuRatesSharesAndShowsMore() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String details = "details?id=com.ixsanex.newstatus";
        tapMenu(activity, R.id.menu_rate);
        assertEquals("market://" + details, nextStarted(activity).getDataString());

        tapMenu(activity, R.id.menu_share);
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the share text is checked: the app's web store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + details));

        tapMenu(activity, R.id.menu_more);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Dev+Team", nextStarted(activity).getDataString());

        // With no store app, Rate falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + details));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        tapMenu(activity, R.id.menu_rate);
        assertEquals(web.getDataString(), nextStarted(activity).getDataString());
    }

    static int adsShown(Activity activity) {
        int shown = 0;
        // Counts and removes every started Intent, so each call sees only what was started since
        // the previous one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
            shown++;
        return shown;
    }

    @Test
    public void interstitialShowsAtOnceAndReloadsEvery40sOnlyWhenClosed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Idling runs the posted loadAd callback. A count of one shows the interstitial is
        // displayed as soon as it loads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adsShown(activity));

        // While the ad is on screen the timer loads none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertEquals(0, adsShown(activity));

        // The activity is paused while the ad is open and resumed once it finishes, as happens
        // with a full-screen activity on top.
        controller.pause();
        // The ad's second child is its Close button. Clicking it finishes the ad and reports
        // onAdClosed to the interstitial that was shown.
        Activity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(ad.isFinishing());
        controller.resume();
        // After 39 seconds no ad has started, and the 40th second starts one. So the reload comes
        // due 40 seconds after the ad is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertEquals(0, adsShown(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adsShown(activity));
    }
}
