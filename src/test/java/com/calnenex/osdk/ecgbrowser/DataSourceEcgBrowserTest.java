/*
 * Renders DataSourceEcgBrowser off screen from a synthetic record, then checks the pixels and the
 * indices the view reports. record builds a DataReader with n packages of 20 ints. Every package
 * is zero except that every 20th one has 1000 at sample 10, and each index the view pushes is
 * written into a one-element array. draw lays the view out at 480 by 320 and paints it into a
 * bitmap. The tests read that bitmap, the reader's index and the IndexListener's values.
 */
package com.calnenex.osdk.ecgbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataSourceEcgBrowserTest {

    /** A record of n packages of 20 samples, a 1 mV beat every 20 packages. */
    static DataSourceEcgBrowser.DataReader record(final int n, final int[] index) {
        return new DataSourceEcgBrowser.DataReader() {
            public ArrayList read(long offset, int max) {
                ArrayList list = new ArrayList();
                // Only packages in the range from offset up to min(n, offset + max) are returned,
                // so a read near the end is short. For example, n 1000, offset 990 and max 20 give
                // 10 packages, and n 0 always gives an empty list.
                for (long p = offset; p < Math.min(n, offset + max); p++) {
                    int[] pkg = new int[20];
                    if (p % 20 == 0) pkg[10] = 1000;
                    list.add(pkg);
                }
                return list;
            }
            public long getPackageNum() { return n; }
            // The first test's expected index of 10 for package 260 rests on this value of 25.
            public int getSample() { return 25; }
            public long getDataStartTime() { return 0; }
            // Keeps the last index the view reports, so a test can read it after drawing.
            public void updateIndex(int dataIndex) { index[0] = dataIndex; }
        };
    }

    /**
     * Exact measure specs fix the view at 480 by 320 before layout. The layout call then gives it
     * the bounds that draw paints into.
     */
    private static Bitmap draw(DataSourceEcgBrowser view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The view is drawn twice into the same bitmap, and the tests inspect the result of the
        // second pass.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsTheRecordAroundTheOffset() {
        DataSourceEcgBrowser view = new DataSourceEcgBrowser(RuntimeEnvironment.getApplication());
        final int[] index = {-1};
        final int[] listened = new int[3];
        view.setDataSourceIndex(new DataSourceEcgBrowser.IndexListener() {
            public void updateIndex(int now, int start, int end) { listened[0] = now; listened[1] = start; listened[2] = end; }
        });
        view.setDataSourceReader(record(1000, index));
        assertTrue(view.setOffsetPackageTo(260));
        Bitmap bitmap = draw(view);
        // the beats' R waves: 1 mV is 10 mm (63 px) above the centre line, right of the calibration pulse
        int dark = 0;
        // The scan covers columns 60 to 479 and rows 80 to 119. A pixel counts as dark when all
        // three channels are below 60.
        for (int x = 60; x < 480; x++) {
            for (int y = 80; y < 120; y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) dark++;
            }
        }
        // The assertion message carries the count, so a failure shows how many wave pixels were
        // found.
        assertTrue("wave pixels: " + dark, dark > 40);
        // the window is centred on package 260: index 260 / 25 = 10
        assertEquals(10, index[0]);
        assertEquals(10, listened[0]);
        // The listener's start and end must bracket the current index 10 on both sides.
        assertTrue(listened[1] < 10 && listened[2] > 10);
    }

    @Test
    public void aNewReaderAtTheSameOffsetIsRead() {
        DataSourceEcgBrowser view = new DataSourceEcgBrowser(RuntimeEnvironment.getApplication());
        int[] first = {-1};
        int[] second = {-1};
        // Both readers describe the same 1000-package record. second[0] leaves -1 only if the view
        // actually reads the new reader, so equal indices prove the swap at an unchanged offset
        // took effect.
        view.setDataSourceReader(record(1000, first));
        draw(view);
        view.setDataSourceReader(record(1000, second));
        draw(view);
        assertTrue(first[0] >= 0);
        assertEquals(first[0], second[0]);
    }

    @Test
    public void drawsAnEmptyRecordWithoutAProgressBar() {
        DataSourceEcgBrowser view = new DataSourceEcgBrowser(RuntimeEnvironment.getApplication());
        // With zero packages, pixel (240, 200) must still be white after drawing.
        view.setDataSourceReader(record(0, new int[1]));
        int white = draw(view).getPixel(240, 200);
        assertEquals(Color.WHITE, white);
    }
}
