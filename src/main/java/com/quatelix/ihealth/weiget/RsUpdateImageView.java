/*
 * Runs as a small activity that sends the user to another app for a picture and waits in
 * onActivityResult for the answer. The answer becomes a Bitmap, either the thumbnail the camera
 * returns or the gallery file decoded at reduced size. That Bitmap is written over
 * HEAD_IMAGE_PATH, and the activity then posts its event and finishes. Any failure along the way
 * shows a toast and leaves the activity open.
 */
package com.quatelix.ihealth.weiget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.utils.ToastUtil;
import com.theme.assist.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import de.greenrobot.event.EventBus;

/**
 * Head picture chooser: a bottom sheet offering the camera or the album (both through the host's
 * own apps). The picture is scaled down, saved as PNG at HEAD_IMAGE_PATH, and the EventBus String
 * "from_update_img_view" tells the page that opened it to reload.
 */
public class RsUpdateImageView extends Activity implements View.OnClickListener {

    /** In the app's own files, so no storage permission is needed. */
    public static String HEAD_IMAGE_PATH = AppContext.getContext().getFilesDir().getAbsolutePath() + "/rs_head_image.png";

    /**
     * Request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /** Longest side of the saved picture, in pixels. */
    private static final int MAX_SIDE = 400;

    /**
     * Starts through AppContext, so the caller needs no activity of its own.
     */
    public static void startA() {
        AppContext.startActivity(new Intent(AppContext.getContext(), RsUpdateImageView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_image);
        // ll_root falls to the default branch of onClick, so a tap on it finishes the activity.
        findViewById(R.id.ll_root).setOnClickListener(this);
        findViewById(R.id.tv_paizhao_update_image).setOnClickListener(this);
        findViewById(R.id.tv_xiangce_update_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int request;
        switch (v.getId()) {
            case R.id.tv_paizhao_update_image:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                request = REQUEST_CAMERA;
                break;
            case R.id.tv_xiangce_update_image:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                request = REQUEST_ALBUM;
                break;
            default:
                // A tap outside the sheet closes the chooser.
                finish();
                return;
        }
        try {
            // With no app to handle the intent, the chooser stays open and only a toast is shown.
            startActivityForResult(intent, request);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(this, "没有可用的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no intent returns silently and leaves the chooser
        // open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // A camera result without extras, or a gallery result with no Uri, leaves bitmap null and
        // ends in the read-failure toast.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without EXTRA_OUTPUT the camera hands back a small picture in "data".
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) {
            ToastUtil.showShortToast(this, "图片读取失败");
            return;
        }
        FileOutputStream out = null;
        try {
            // mkdirs makes sure the folder exists before the stream opens the file, which
            // truncates any earlier picture.
            new File(HEAD_IMAGE_PATH).getParentFile().mkdirs();
            out = new FileOutputStream(HEAD_IMAGE_PATH);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this, "图片保存失败");
            // The return still runs the finally block, so the stream is closed on failure too; the
            // event is posted only after a successful write.
            return;
        } finally {
            close(out);
        }
        EventBus.getDefault().post("from_update_img_view");
        finish();
    }

    /** Reads the picture at uri, sampled down so its longest side is near MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size into outWidth and outHeight, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumes the stream, so it is closed and reopened for the real
            // decode.
            close(in);
            int sample = 1;
            // Doubles the sample while halving once more still leaves the longest side at least
            // MAX_SIDE. For 3000x2000: 3000/2=1500 and 3000/4=750 pass, 3000/8=375 stops, giving
            // sample 4 and about 750x500. Longest sides under 800 keep sample 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Skips null and ignores a failing close, so it can sit in finally blocks without throwing.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
