/*
 * Runs the RsUpdateImageView chooser activity under Robolectric and takes the album path end to
 * end. The test registers itself on the default EventBus to catch String events. It clicks the
 * album button and checks that an ACTION_PICK request was started. It then answers that request
 * with a content URI whose stream is served from memory. Finally it expects the image written to
 * HEAD_IMAGE_PATH, exactly one announcement, and the activity finishing.
 */
package com.quatelix.ihealth.weiget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theme.assist.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RsUpdateImageViewTest {
    /**
     * Collects every String posted on the default EventBus while this test object is registered.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * EventBus 2 finds subscriber methods by the name onEvent, so this receives each posted
     * String.
     */
    public void onEvent(String message) {
        events.add(message);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton, so the subscriber must be removed, or
        // it would stay registered after the test.
        EventBus.getDefault().unregister(this);
    }

    /** A picture picked from the album is saved at HEAD_IMAGE_PATH, announced, and the chooser closes. */
    @Test
    public void albumPictureSavedAndAnnounced() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(RsUpdateImageView.class).setup().get();
        activity.findViewById(R.id.tv_xiangce_update_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        final Uri uri = Uri.parse("content://media/external/images/media/7");
        // The flag 0 is Base64.DEFAULT. These bytes are what the content resolver hands out for
        // uri.
        final byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        // The supplier builds a new stream on each call, so every read of uri starts at the first
        // byte.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                new java.util.function.Supplier<java.io.InputStream>() {
                    @Override
                    public java.io.InputStream get() {
                        return new ByteArrayInputStream(png);
                    }
                });
        // The old file is deleted first, so the length check below proves this run wrote it.
        new File(RsUpdateImageView.HEAD_IMAGE_PATH).delete();
        // The pick result is handed back to the activity's onActivityResult with the request code
        // recorded for pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(new File(RsUpdateImageView.HEAD_IMAGE_PATH).length() > 0);
        assertEquals(1, events.size());
        assertEquals("from_update_img_view", events.get(0));
        assertTrue(activity.isFinishing());
    }
}
