/*
 * Shows a fixed list of status categories that each open StatusTypeActivity, a navigation drawer
 * of image categories, and a three-column image grid for the drawer category picked. The drawer is
 * filled first from the categories cached in DataBaseHandler, then from the Parse "category"
 * query, which also rewrites that cache. Picking a drawer entry calls getData with count 30, which
 * starts a new image list, and scrolling to the end of the grid raises count by 30 and calls
 * getData again to append the next page. A handler task posted in onResume and removed in onPause
 * reloads an interstitial every Delay milliseconds while none is on screen, and each one that
 * loads is shown at once.
 */
package com.ixsanex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.image.CategoryContainer;
import com.image.DataBaseHandler;
import com.image.DataContainer;
import com.image.GetOption;
import com.image.NetworkConnection;
import com.image.SpacesItemDecoration;
import com.image.ViwePagerItemDisplay;
import com.ixsanex.newstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements OnClickListener {

    private DataBaseHandler db;
    private Toolbar toolbar;
    /**
     * Static, so it holds the toggle of whichever instance last ran onCreate.
     */
    public static ActionBarDrawerToggle mDrawerToggle;
    ImageLoader imageLoader;
    DrawerLayout Drawer;
    private RecyclerView recyclerView;
    private ArrayList<CategoryContainer> catlist;
    private ImageView menu;
    private TextView tvHeader;
    /**
     * Backend category value used by the grid query and passed to the image viewer; it starts as
     * "Diwali" until a drawer entry replaces it.
     */
    private String type = "Diwali";
    boolean is_rating = false;
    /**
     * Milliseconds between interstitial reloads: 40000 ms is 40 seconds, used for the first post
     * in onResume and for each repost by the task.
     */
    private long Delay = 40000;
    private Handler mHandler = new Handler();
    private Runnable runnable;
    private InterstitialAd mInterstitialAd;
    /**
     * True while no interstitial is on screen. The reload task only reloads and reschedules itself
     * while this is true, so a run that finds it false ends the chain until onResume posts the
     * task again.
     */
    boolean isAdClosed = true;
    private ProgressDialog progressDlg;
    private RecyclerView recyleritemdata;
    /**
     * Images of the current grid category; GridAdapter holds this same list, and getData replaces
     * it with a new one when a category starts.
     */
    private ArrayList<DataContainer> alist;
    /**
     * count is 30 for the first page of a category and grows by 30 per extra page. limit is the
     * index of the last loaded image, which the scroll listener compares with the last visible
     * position.
     */
    int count = 30, limit = 0;
    /**
     * Latch so that reaching the paging position requests only one page; any scroll event away
     * from that position sets it again.
     */
    boolean once;
    private GridAdapter gridAdapter;
    ListView listview;
    /**
     * Drawables matched by index to the names in onCreate's listItem; ItemAdapter reads both lists
     * by the same position, so they must keep the same order and length.
     */
    private List<Integer> listItemImage;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this posts the first run of the reload task once
        // the activity is shown.
        if (runnable != null)
            mHandler.postDelayed(runnable, Delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending reloads while the activity is not in the foreground; onResume posts the
        // task again.
        if (runnable != null)
            mHandler.removeCallbacks(runnable);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_grid_raw);

        toolbar = (Toolbar) findViewById(R.id.topbar);
        setSupportActionBar(toolbar);
        imageLoader = ImageLoader.getInstance();
        // The loader must be set up here, before any adapter calls displayImage.
        imageLoader.init(GetOption.getConfig(getApplicationContext()));

        listview = (ListView) findViewById(R.id.listview);

        tvHeader = (TextView) findViewById(R.id.tvHeader);
        // intertial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // The first request at start; the listener below shows the ad as soon as it loads.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded interstitial is shown at once. isAdClosed is cleared first so the
                // timer stops reloading while it is visible.
                if (mInterstitialAd.isLoaded()) {
                    isAdClosed = false;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                // Lets the next timer run request a new interstitial.
                isAdClosed = true;
            }
        });

        // Each run requests a fresh interstitial and posts itself again after Delay, giving a
        // repeating cycle on mHandler.
        runnable = new Runnable() {
            public void run() {
                if (isAdClosed) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mHandler.postDelayed(runnable, Delay);
                }
            }
        };
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                System.out.println("Error code" + errorCode);
            }
        });

        // Display names of the fixed categories; the tapped name is sent to StatusTypeActivity as
        // the "category" extra.
        final List<String> listItem = new ArrayList<String>();
        listItem.add("Attitude");
        listItem.add("Birthday");
        listItem.add("Good Morning");
        listItem.add("Good Night");
        listItem.add("Friendship");
        listItem.add("Funny");
        listItem.add("Inspirational");
        listItem.add("Life");
        listItem.add("Love");
        listItem.add("Sad");
        listItem.add("Success");
        listItem.add("Valentine Day");
        listItem.add("Wishes");
        listItem.add("Favourite");

        listItemImage = new ArrayList<Integer>();
        listItemImage.add(R.drawable.attitude);
        listItemImage.add(R.drawable.birthday);
        listItemImage.add(R.drawable.goodmornig);
        listItemImage.add(R.drawable.goodnight);
        listItemImage.add(R.drawable.friendship);
        listItemImage.add(R.drawable.funny);
        listItemImage.add(R.drawable.inspiration);
        listItemImage.add(R.drawable.life);
        listItemImage.add(R.drawable.love);
        listItemImage.add(R.drawable.sad);
        listItemImage.add(R.drawable.success);
        listItemImage.add(R.drawable.valentineday);
        listItemImage.add(R.drawable.wishes);
        listItemImage.add(R.drawable.favorite);

        // The adapter gets listItem for the labels and reads the images from listItemImage by the
        // same position.
        ItemAdapter adapter = new ItemAdapter(getApplicationContext(), R.layout.listitemmain, listItem);
        listview.setAdapter(adapter);

        final ImageView shareimg = (ImageView) findViewById(R.id.shareimg);
        // The share icon opens a small popup with rate, share and more-apps actions.
        shareimg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final View popupView = getLayoutInflater().inflate(
                        R.layout.popup_menu, null);

                // The last argument makes the popup focusable, so it takes key and touch input
                // while open.
                final PopupWindow popwindow = new PopupWindow(popupView,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, true);

                popwindow.setAnimationStyle(android.R.style.Animation_Activity);
                popwindow.setOutsideTouchable(true);

                popwindow.setBackgroundDrawable(new BitmapDrawable());
                // Shown under the share icon, shifted 70 px right and 25 px down.
                popwindow.showAsDropDown(shareimg, 70, 25);
                TextView menu_rate = (TextView) popupView
                        .findViewById(R.id.menu_rate);
                TextView menu_share = (TextView) popupView
                        .findViewById(R.id.menu_share);
                TextView menu_more = (TextView) popupView
                        .findViewById(R.id.menu_more);

                menu_rate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popwindow.dismiss();
                        // The market scheme opens a store app; if no activity can handle it, the
                        // catch opens the same store page over the web instead.
                        Uri uri = Uri
                                .parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + getPackageName())));
                        }
                        popwindow.dismiss();
                    }
                });

                menu_share.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popwindow.dismiss();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Shares plain text that ends with this app's package id, so the store
                        // link points to this app.
                        sendIntent
                                .putExtra(
                                        Intent.EXTRA_TEXT,
                                        "Hey guys look at this awesome app for 250000+ New Whatsapp Status and images, Please download and review it.==>  https://play.google.com/store/apps/details?id="
                                                + getPackageName());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        popwindow.dismiss();
                    }
                });

                menu_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the developer's store page in whatever app handles the web
                        // address.
                        String url_more_app = "https://play.google.com/store/apps/developer?id=Sample+Dev+Team";
                        Intent viewIntent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url_more_app));

                        MainActivity.this.startActivity(viewIntent);
                        popwindow.dismiss();
                    }
                });

            }
        });

        // The row position indexes listItem directly, since the adapter was built over that same
        // list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), StatusTypeActivity.class);
                intent.putExtra("category", listItem.get(position));
                startActivity(intent);
            }
        });

        db = new DataBaseHandler(getApplicationContext());
        // The drawer's list of backend image categories, laid out vertically.
        recyclerView = (RecyclerView) findViewById(R.id.drawerList);
        menu = (ImageView) findViewById(R.id.menu);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        catlist = new ArrayList<>();
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        /*
         * mDrawerToggle setup
		 */
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar,
                R.string.open, R.string.close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                /*
                 * this method is called when drawer was opened completely.
                 */
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                /*
                 * this is callded when drawer is completely closed
                 */
                invalidateOptionsMenu();
            }
        };

        // The toggle follows drawer opening and closing, and syncState sets the toolbar icon to
        // match the drawer's current state.
        Drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // Cached categories fill the drawer at once, so it has entries before the network answer
        // or when that answer fails.
        SetDrawerAdapter(db.getAllCategory());

        // Fetches all backend categories sorted by name, with only the name and photo fields.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("category");
        query.addAscendingOrder("name");
        query.selectKeys(Arrays.asList("name", "photo"));
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> posts, ParseException e) {
                // On success the cache is cleared and rewritten row by row, and the collected list
                // then replaces the drawer adapter. On failure the cached entries stay in the
                // drawer and only a toast appears.
                if (e == null) {
                    db.deleteAllCategory();
                    for (ParseObject post : posts) {
                        CategoryContainer catcon = new CategoryContainer();
                        catcon.title = post.getString("name");
                        ParseFile image = post.getParseFile("photo");
                        catcon.image = image.getUrl();
                        db.updateCategory(catcon);
                        catlist.add(catcon);
                    }
                    SetDrawerAdapter(catlist);
                } else
                    Toast.makeText(MainActivity.this, "You are not connected to the Internet", Toast.LENGTH_LONG).show();

            }
        });

        recyleritemdata = (RecyclerView) findViewById(R.id.recyleritemdata);
        // Three columns: image cells take one column each, and the loading footer takes a whole
        // row.
        final GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 3);
        recyleritemdata.setLayoutManager(glm);

        int spacingInPixels = getResources().getDimensionPixelSize(
                R.dimen.two);
        recyleritemdata.addItemDecoration(new SpacesItemDecoration(
                spacingInPixels));

        // Maps view types to column spans. With 30 images, positions 0 to 29 are type 0 and fill
        // 10 rows of three, and position 30 is type 1 and spans all 3 columns.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (gridAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                }
                return 1;
            }
        });

        recyleritemdata
                .setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        // Pages only when the last visible position is both the second-to-last
                        // adapter position and the last loaded image. With 30 images, limit is 29
                        // and the count is 31 with the footer, so the trigger is position 29. With
                        // fewer than 30 images there is no footer, count minus 2 never equals
                        // limit, and no further page is requested.
                        int pastVisiblesItems = glm
                                .findLastVisibleItemPosition();
                        if ((pastVisiblesItems == gridAdapter.getItemCount() - 2)
                                && pastVisiblesItems == limit) {
                            if (once) {
                                // Raising count above 30 tells getData to append to the current
                                // list and not start a new one.
                                count = count + 30;

                                getData(type, count);
                                once = false;
                            }
                        } else {
                            once = true;
                        }
                    }
                });

        // Closes the drawer, hides the image grid and restores the default header.
        findViewById(R.id.statusmessage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawer.closeDrawers();
                tvHeader.setText("New Whatsapp Status");
                recyleritemdata.setVisibility(View.GONE);
            }
        });

        // The banner is requested last, after its failure listener has been set.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a new drawer adapter over the given list each time; the adapter keeps that list
     * reference and makes no copy.
     */
    public void SetDrawerAdapter(ArrayList<CategoryContainer> catlist) {

        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(
                getApplicationContext(), catlist);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The activity's own click handler opens StatusTypeActivity with a null "category" extra.
     */
    @Override
    public void onClick(View v) {
        String category = null;

        Intent intent = new Intent(getApplicationContext(), StatusTypeActivity.class);
        intent.putExtra("category", category);
        startActivity(intent);
    }

    /**
     * Loads up to 30 images of category type into alist and shows them in the grid. count 30
     * starts a category, and larger counts come from the scroll listener to fetch the next page.
     * Without a connection it shows an alert and sends no query.
     */
    public void getData(String type, final int count) {
        if (NetworkConnection.hasConnection(getApplicationContext())) {
            // A count of exactly 30 means a new category: it resets limit, shows the blocking
            // dialog and starts a fresh list, which the grid shows at once so that no image of
            // the previous category stays. Any other count appends to the existing alist.
            if (count == 30) {
                limit = 0;
                progressDlg = new ProgressDialog(this);
                progressDlg.setMessage("Please Wait");
                progressDlg.setCancelable(false);
                progressDlg.show();
                alist = new ArrayList<>();
                if (gridAdapter != null)
                    gridAdapter.setNotifyData(alist);
            }
            // The list this request fills. A category picked meanwhile replaces alist, and then
            // the answer is dropped.
            final ArrayList<DataContainer> requested = alist;

            // Rows of the status photo table for this category that have an image, newest first,
            // with only the image field fetched.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("statusphoto");
            query.whereEqualTo("category", type);
            query.whereExists("image");
            query.setLimit(30);

            // Paging resumes after what is already loaded. Only rows with an image are counted,
            // so, for example, with 60 images held, this skips 60 and fetches rows 61 to 90.
            query.setSkip(alist.size());
            query.addDescendingOrder("createdAt");
            query.selectKeys(Arrays.asList("image"));
            query.findInBackground(new FindCallback<ParseObject>() {
                public void done(List<ParseObject> posts, ParseException e) {
                    if (requested != alist)
                        return;
                    // An empty page takes the same branch as an error, so the toast also appears
                    // when a later page finds no more rows.
                    if (e == null && posts.size() != 0) {

                        for (int j = 0; j < posts.size(); j++) {
                            ParseObject post = posts.get(j);
                            // The query leaves out rows without an image; any that still lack
                            // one are skipped.
                            if (post.containsKey("image")) {
                                DataContainer datacon = new DataContainer();
                                ParseFile image = post.getParseFile("image");
                                datacon.image = image.getUrl();

                                alist.add(datacon);
                            }
                        }
                        // The dialog exists only for a first page; for later pages progressDlg is
                        // already null and this does nothing.
                        dismissDialog();
                        // A first page gets a new adapter, which replaces the grid's previous one.
                        // Later pages redraw the existing adapter over the same list. In both
                        // cases limit moves to the last index, for example 29 after 30 images and
                        // 59 after 60.
                        if (count == 30 && alist != null) {
                            gridAdapter = new GridAdapter(getApplicationContext(), alist);
                            recyleritemdata.setAdapter(gridAdapter);
                            limit = alist.size() - 1;

                        } else if (alist != null && recyleritemdata.getAdapter() != null) {
                            gridAdapter.setNotifyData(alist);
                            limit = alist.size() - 1;

                        }
                    } else {
                        Toast.makeText(MainActivity.this, "You are not connected to the Internet", Toast.LENGTH_LONG).show();
                        dismissDialog();
                    }

                }
            });

        } else
            showNoConnectionAlert(this);
    }

    /**
     * The alert shown instead of a backend query when there is no connection.
     */
    static void showNoConnectionAlert(Context context) {
        // The Ok button has no action of its own; tapping it closes the dialog, as builder buttons
        // do by default.
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Alert")
                .setMessage("You are not connected to internet!!!")
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
    }

    /**
     * Can be called when no dialog exists. The field is always cleared, so a second call does
     * nothing, and an exception thrown while dismissing is swallowed.
     */
    public void dismissDialog() {
        try {
            if (progressDlg != null) {
                if (progressDlg.isShowing())
                    progressDlg.dismiss();
                progressDlg = null;
            }
        } catch (Exception e) {
            progressDlg = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible image grid and restores the header; only a press with the
        // grid hidden finishes the activity.
        if (recyleritemdata.getVisibility() == View.VISIBLE) {
            recyleritemdata.setVisibility(View.GONE);
            tvHeader.setText("New Whatsapp Status");
        } else finish();
    }

    /**
     * Row views for ItemAdapter, kept as the row's tag so a recycled row skips the view lookups.
     */
    public static class ViewHolder {
        ImageView bckimage;

        TextView txtmsg;
    }

    private class ItemAdapter extends ArrayAdapter<String> {
        List<String> list;
        int resource;
        /**
         * The inflater comes from the application context, not from the context passed to the
         * constructor.
         */
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ItemAdapter(Context context, int resource, List<String> list) {
            super(context, resource, list);
            this.list = list;
            this.resource = resource;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise its stored
            // holder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(resource, parent, false);
                holder = new ViewHolder();

                holder.bckimage = (ImageView) convertView.findViewById(R.id.imageback);
                holder.txtmsg = (TextView) convertView.findViewById(R.id.txtmsg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image loader's drawable scheme loads a bundled resource by id, taken from
            // listItemImage at the same position as the label.
            imageLoader.displayImage("drawable://" + listItemImage.get(position), holder.bckimage, GetOption.getOption());
            holder.txtmsg.setText(list.get(position));
            return convertView;
        }

    }

    /**
     * Drawer adapter for backend categories; tapping a row loads that category into the grid.
     */
    public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
        List<CategoryContainer> data;
        private LayoutInflater inflater;

        public NavigationDrawerAdapter(Context context, List<CategoryContainer> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_row, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            CategoryContainer current = data.get(position);
            holder.category_name.setText(current.title);
            // The icon is loaded from the photo address saved in the category.
            imageLoader.displayImage(current.image, holder.icons, GetOption.getOption());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView category_name;
            ImageView icons;

            public MyViewHolder(View itemView) {
                super(itemView);
                category_name = (TextView) itemView.findViewById(R.id.category_name);
                icons = (ImageView) itemView.findViewById(R.id.icons);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                Drawer.closeDrawers();
                // The tapped row's position in the adapter picks the category from data.
                int pos = recyclerView.getChildPosition(v);

                // type is set before getData, and count 30 makes it start a new list, clearing the
                // grid of the previous category.
                count = 30;
                type = data.get(pos).title;
                getData(type, count);
                // The grid is shown at once; the progress dialog covers it until the first page
                // arrives.
                recyleritemdata.setVisibility(View.VISIBLE);
                tvHeader.setText(type + " Images");


            }
        }
    }

    // Grid view adapter
    public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types read by getItemViewType, onCreateViewHolder and the span lookup: 0 is an
         * image cell and 1 is the full-row loading footer.
         */
        public int ITEM_VIEW = 0;
        public int PROGRESS_VIEW = 1;
        ArrayList<DataContainer> data;
        private LayoutInflater inflater;

        public GridAdapter(Context context, ArrayList<DataContainer> data) {
            inflater = LayoutInflater.from(context);
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == ITEM_VIEW) {
                View view = inflater.inflate(R.layout.griditem, parent, false);
                holder = new MyViewHolder(view);
            } else {
                // Any type other than ITEM_VIEW gets the footer layout with a spinner.
                View view = inflater.inflate(R.layout.progress_item, parent, false);
                holder = new ProgressHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_main, int position) {
            if (holder_main instanceof MyViewHolder) {
                final MyViewHolder holder = (MyViewHolder) holder_main;
                // Guards the footer position, which has no image behind it.
                if (position < data.size()) {
                    DataContainer datacon = data.get(position);
                    // Clears the recycled cell so the previous image is not shown while the new
                    // one loads.
                    holder.imgview.setImageBitmap(null);
                    imageLoader.displayImage(datacon.image, holder.imgview,
                            GetOption.getOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingCancelled(String arg0,
                                                               View arg1) {
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String arg0,
                                                              View arg1, Bitmap arg2) {
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingFailed(String arg0,
                                                            View arg1, FailReason arg2) {
                                    holder.progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingStarted(String arg0,
                                                             View arg1) {
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        }

        @Override
        public int getItemCount() {
            // Once 30 or more images are held, one extra position is added for the loading footer:
            // 30 images give 31 positions, 29 give 29.
            return data.size() >= 30 ? data.size() + 1 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position up to the last index is an image. With 30 images, positions 0 to 29
            // are ITEM_VIEW and position 30 is PROGRESS_VIEW.
            return (data.size() - 1) >= position ? ITEM_VIEW : PROGRESS_VIEW;
        }

        /**
         * Swaps in the given list and redraws every cell; getData passes the same alist for
         * appended pages.
         */
        public void setNotifyData(ArrayList<DataContainer> alist) {
            data = alist;
            notifyDataSetChanged();
        }

        class ProgressHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public ProgressHolder(View itemView) {
                super(itemView);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }

        /**
         * Grid cell holding the image and its own loading spinner; a tap opens the image viewer.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView category_name;
            ImageView imgview;
            ProgressBar progressBar;


            public MyViewHolder(View itemView) {
                super(itemView);
                imgview = (ImageView) itemView.findViewById(R.id.rowIcon);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), ViwePagerItemDisplay.class);
                // The viewer gets the whole loaded list, the category and the tapped position, so
                // it can start at that image.
                in.putExtra("data", data);
                in.putExtra("type", type);
                in.putExtra("pos", getAdapterPosition());
                startActivity(in);
            }

        }
    }


}
