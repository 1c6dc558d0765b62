/*
 * Opens ImageBrowseActivity when an image in ImageListAdapter is single-tapped, passing all of the
 * adapter's URLs as a String array under "image_urls" and the tapped position under "image_index".
 * ImageTouchListener feeds it touch events through a GestureDetector.
 */
package com.quatelix.ihealth.agreement;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quatelix.ihealth.activitys.ImageBrowseActivity;

class ImageTapListener extends GestureDetector.SimpleOnGestureListener {
    final AppDetailFragment.ImageListAdapter adapter;
    private final int index;

    ImageTapListener(final AppDetailFragment.ImageListAdapter adapter, final int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override public boolean onSingleTapUp(final MotionEvent event) {
        Intent intent = new Intent(adapter.fragment.context, ImageBrowseActivity.class);
        intent.putExtra("image_urls", adapter.list.toArray(new String[adapter.list.size()]));
        intent.putExtra("image_index", index);
        adapter.fragment.context.startActivity(intent);

        return true;
    }
}
