/*
 * Shows a list of images one per page. Pages are built on demand: for each position the pager
 * requests, the anonymous PagerAdapter creates an ImageView, starts loading that image into it
 * with the shared cache options and adds it to the pager. destroyItem later removes that same
 * view, so only the pages the pager keeps alive hold views. The page count is the size of the list
 * read from the Intent.
 */
package com.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixsanex.newstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The image viewer: the images of "data" in a pager, opened at "pos", with "type" as its header.
 */
public class ViwePagerItemDisplay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);

        setSupportActionBar((Toolbar) findViewById(R.id.topbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("type"));

        final ArrayList<DataContainer> data = (ArrayList<DataContainer>) getIntent().getSerializableExtra("data");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's view itself, so identity is the whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // The load runs asynchronously, so the ImageView is added to the pager before its
                // picture arrives.
                ImageLoader.getInstance().displayImage(data.get(position).image, imageView, GetOption.getOption());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter because ViewPager ignores a current item set while it has no
        // adapter. With no "pos" extra, the viewer opens at the first image.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
