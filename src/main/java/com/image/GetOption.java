/*
 * Builds the Universal Image Loader settings. getOption keeps each loaded image in both the memory
 * and disk caches, and getConfig makes those options the default for a loader configuration.
 */
package com.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Universal Image Loader settings shared by every screen.
 */
public class GetOption {

    public static ImageLoaderConfiguration getConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(getOption())
                .build();
    }

    public static DisplayImageOptions getOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
