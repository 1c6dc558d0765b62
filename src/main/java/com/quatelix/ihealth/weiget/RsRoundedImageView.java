/*
 * Replaces ImageView drawing with a circular crop. super.onDraw is never called. onDraw turns the
 * drawable into a bitmap, scales it to cover the largest circle that fits inside the padding, and
 * paints it through a BitmapShader. An optional border ring is drawn on top. Both Paints and the
 * Matrix are reused across draws, and a new shader is made on every draw.
 */
package com.quatelix.ihealth.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quabetra.ResourceIds;

/**
 * An ImageView that shows its picture cropped to a centred circle, with an optional ring
 * (attrs roundedBorderThickness, roundedBorderColor).
 */
public class RsRoundedImageView extends ImageView {

    private int borderThickness = 0;
    private int borderColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public RsRoundedImageView(Context context) {
        super(context);
    }

    public RsRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RsRoundedimageview);
        // The ring thickness is read in whole pixels and defaults to 0, which means no ring.
        borderThickness = a.getDimensionPixelSize(ResourceIds.Styleable.RsRoundedimageview_roundedBorderThickness, 0);
        borderColor = a.getColor(ResourceIds.Styleable.RsRoundedimageview_roundedBorderColor, borderColor);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A drawable that is not a BitmapDrawable is rasterised again on every draw.
        Bitmap bitmap = toBitmap(getDrawable());
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no image or the padding leaves no room.
        if (bitmap == null || w <= 0 || h <= 0) {
            return;
        }
        // The circle fits the shorter side. A 200 x 100 content area gives radius 50, centred in
        // the area.
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Scale the picture to cover the circle, centred.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Moves the scaled bitmap so its centre lands on the circle's centre. For example, a 400 x
        // 300 bitmap with radius 50 scales by 100 / 300 to about 133 x 100, and is shifted left by
        // about 67 and up by 50 from the centre.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats edge pixels beyond the bitmap. Cover scaling keeps the circle inside the
        // bitmap anyway.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The fill is shrunk by the full thickness so the ring covers its edge.
        canvas.drawCircle(cx, cy, radius - borderThickness, paint);
        if (borderThickness > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderThickness);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so a radius of radius - thickness / 2 keeps the
            // ring's outer edge exactly at radius.
            canvas.drawCircle(cx, cy, radius - borderThickness / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1 px
        // for createBitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
