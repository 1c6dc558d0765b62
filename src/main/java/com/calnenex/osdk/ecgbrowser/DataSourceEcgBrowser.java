/*
 * Browses recorded ECG data from a pluggable DataReader: a package offset is stored by the setters
 * and drag handling, and on each draw pass the window of packages around it is read and fed to the
 * inherited ecgPackage renderer. offsetPackage and lastSyncedPackage together decide whether a
 * reload is due, so setting an offset only records it and the next checkOnDrawing does the
 * reading. Drawing adds a scrollbar whose highlighted span marks the loaded window within the
 * whole source, plus time labels shifted by offsetX.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class DataSourceEcgBrowser extends RealTimeEcgBrowser {

    /**
     * Receives the window centre, start and end, each as a package index divided by the reader's
     * getSample().
     */
    public interface IndexListener {
        void updateIndex(int nowDataIndex, int startIndex, int endIndex);
    }

    /**
     * Each element of the list returned by read is cast to int[] and passed to ecgPackage, so a
     * reader must return int arrays only.
     */
    public interface DataReader {
        ArrayList read(long offsetPackage, int maxSize);

        long getPackageNum();

        int getSample();

        long getDataStartTime();

        void updateIndex(int dataIndex);
    }

    private ScrollBar scrollBar = new ScrollBar();
    private TimeLabelPainter labelPainter = new TimeLabelPainter();
    private DataReader dataReader;
    private DataSourceEcgBrowser.IndexListener indexListener;
    private boolean showTimeString = true;

    /**
     * Both start at -1 and are equal, so nothing loads until an offset is set; lastSyncedPackage
     * is set to -1 to force the next sync to reload.
     */
    AtomicLong offsetPackage = new AtomicLong(-1);
    AtomicLong lastSyncedPackage = new AtomicLong(-1);
    private float offsetX = 0;

    public DataSourceEcgBrowser(Context context) {
        this(context, null);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Gives the scrollbar its default foreground and background colors.
        setMyScrollbarColor(-1, 1157562368);
    }


    // PRIVATE FUNCTIONS ------------------------------------------------------
    private void notifyIndex(int nowDataIndex, int startIndex, int endIndex) {
        if (indexListener != null) {
            indexListener.updateIndex(nowDataIndex, startIndex, endIndex);
        }
    }

    /**
     * Performs the same window calculation and load as syncDataWindow, but without the check
     * against lastSyncedPackage.
     */
    private void loadPackagesAt(long offsetpackage) {
        if (dataReader == null) return;
        long packageNum = dataReader.getPackageNum();
        if (offsetpackage < 0 || offsetpackage > (packageNum - 1)) return;

        float winLen = getVisiblePackageCount();
        // Centres the window on the offset and clamps it to the source; e.g. with 100 packages and
        // a window of 20, offset 95 starts at 80, offset 50 at 40, and offset 5 gives -5, which
        // becomes 0.
        long startPackage = (long) (Math.min((long) (packageNum - winLen / 2f), offsetpackage) - winLen / 2f);
        if (startPackage < 0) startPackage = 0;

        long centerIndex = (long) (startPackage + winLen / 2f);
        long end = Math.min((long) (startPackage + winLen), packageNum);

        // getSample() must be non-zero here, because integer division by zero throws.
        int nowDataIndex = (int) (centerIndex / dataReader.getSample());
        int startIndex = (int) (startPackage / dataReader.getSample());
        int endIndex = (int) (end / dataReader.getSample());
        dataReader.updateIndex(nowDataIndex);   // 通知文件阅读器文件表对应的index
        scrollBar.startIndex = (int) startPackage;
        scrollBar.endIndex = (int) end;
        if (indexListener != null) {
            indexListener.updateIndex(nowDataIndex, startIndex, endIndex);
        }

        ArrayList packages = dataReader.read(startPackage, (int) (end - startPackage));
        for (Object aPacket : packages) {
            ecgPackage((int[]) aPacket);
        }
        // A source shorter than the window is padded with one-element packages to fill it; the
        // view then stays unshifted.
        int space = (int) (winLen - packageNum);
        if (space > 0) {
            int[] empty = new int[1];
            for (int i = 0; i < space; i++) {
                ecgPackage(empty);
            }
            offsetX = 0;
        } else {
            float sensibility = getDisplayConfig().pixelsPerPackage;
            offsetX = -startPackage * sensibility;
        }
    }

    private void updateLabelStyle() {
        // Copies the current font, colors, gain height and stroke sizes into the label painter
        // each draw pass so style changes take effect without a separate call.
        labelPainter.fontSize = EcgDisplayConfig.toPixel(getSpeedGainFontSize());
        labelPainter.standLineColor = getStandLineColor();
        labelPainter.leadTagColor = getLeadTagColor();
        EcgDisplayConfig config = getDisplayConfig();
        labelPainter.gainHeight = config.gain * config.pixelsPerUnit;
        labelPainter.lineWidth = EcgDisplayConfig.toPixel(0.15f);
        labelPainter.markLength = EcgDisplayConfig.toPixel(2.5f);
        labelPainter.margin = EcgDisplayConfig.toPixel(0.5f);
    }


    /**
     * The bar spans the view's width from its top edge down by progressBottomY; without a reader
     * it is left as it was.
     */
    private void updateDisplayRect() {
        float progressHeight = EcgDisplayConfig.toPixel(0.15f);
        float progressBottomY = EcgDisplayConfig.toPixel(0.5f);
        if (dataReader == null) {
            return;
        }
        long packageNum = dataReader.getPackageNum();
        Rect rect = getRect();
        int l = rect.left;
        int t = rect.top;
        int r = rect.right;
        int b = (int) (rect.top + progressBottomY);
        scrollBar.displayRect.set(new Rect(l, t, r, b));
        scrollBar.maxPackageNum = (int) packageNum;
        scrollBar.padding = (int) progressHeight;
    }

    private void syncDataWindow() {
        if (getVisiblePackageCount() <= 0) {
            return;
        }

        long offsetpackage = offsetPackage.get();
        long currentlySynced = lastSyncedPackage.get();
        // Skips reading when the window for this offset was already loaded, so repeated draw
        // passes do not re-read the source.
        if (offsetpackage == currentlySynced) {
            return;
        }
        // Marked as synced before the range check, so an out-of-range offset is not rechecked on
        // every frame.
        lastSyncedPackage.set(offsetpackage);
        if (dataReader == null) return;
        long packageNum = dataReader.getPackageNum();
        if (offsetpackage < 0 || offsetpackage > (packageNum - 1)) {
            return;
        }

        float winLen = getVisiblePackageCount();
        long startPosition = (long) (Math.min((long) (packageNum - winLen / 2f), offsetpackage) - winLen / 2f);
        if (startPosition < 0) startPosition = 0;

        long centerIndex = (long) (startPosition + winLen / 2f);
        long end = Math.min((long) (startPosition + winLen), packageNum);

        int currentDataIndex = (int) (centerIndex / dataReader.getSample());
        int fileStartIndex = (int) (startPosition / dataReader.getSample());
        int fileEndIndex = (int) (end / dataReader.getSample());
        dataReader.updateIndex(currentDataIndex);   // sync position to data reader
        scrollBar.startIndex = (int) startPosition;
        scrollBar.endIndex = (int) end;
        if (indexListener != null) {
            indexListener.updateIndex(currentDataIndex, fileStartIndex, fileEndIndex);
        }

        ArrayList packages = dataReader.read(startPosition, (int) (end - startPosition));
        for (Object aPacket : packages) {
            ecgPackage((int[]) aPacket);
        }
        int space = (int) (winLen - packageNum);
        if (space > 0) {
            int[] empty = new int[1];
            for (int i = 0; i < space; i++) {
                ecgPackage(empty);
            }
            offsetX = 0;
        } else {
            float sensibility = getDisplayConfig().pixelsPerPackage;
            // Shifts the time labels left by the window start in pixels; e.g. start 40 at 3 pixels
            // per package gives offsetX -120.
            offsetX = -startPosition * sensibility;
        }
    }

    @Override
    protected final void refreshData() {
        long offset = offsetPackage.get();
        lastSyncedPackage.set(-1);
        setOffsetPackageTo(offset);
    }

    @Override
    protected final void onMoveX(float move) {
        super.onMoveX(move);
        moveX(move);
    }

    @Override
    protected final void onLayoutUpdated() {
        super.onLayoutUpdated();
        refreshData();
    }

    @Override
    public void checkOnDrawing() {
        super.checkOnDrawing();
        // Syncing first updates the scrollbar's start and end indices before the display rect and
        // label style are refreshed for drawing.
        syncDataWindow();
        updateDisplayRect();
        updateLabelStyle();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        ScrollBar bar = scrollBar;
        canvas.drawRect(bar.displayRect, bar.backgroundPaint);
        Rect area = bar.displayRect;
        int maxPackageNum = bar.maxPackageNum;
        int startIndex = bar.startIndex;
        int endIndex = bar.endIndex;
        int padding = bar.padding;
        // part of the scrollbar covering the visible packages
        Rect progressRect;
        // With no packages the highlight is skipped, which also avoids dividing by zero in the
        // scale.
        if (maxPackageNum <= 0) {
            progressRect = null;
        } else {
            int end = Math.min(maxPackageNum, endIndex);
            int start = Math.max(0, startIndex);
            // Maps package indices to pixels inside the padded bar; e.g. width 1000, padding 10
            // and 98 packages give a scale of 10, so packages 20 to 40 span from area.left+210 to
            // area.left+410.
            float scale = (float) (area.width() - padding - padding) / maxPackageNum;
            int left = (int) (start * scale + (area.left + padding));
            int top = area.top + padding;
            int right = (int) (end * scale + (area.left + padding));
            int bottom = area.bottom - padding;
            progressRect = new Rect(left, top, right, bottom);
        }
        if (progressRect != null) {
            canvas.drawRect(progressRect, bar.progressPaint);
        }
        if (showTimeString) {
            labelPainter.draw(canvas, getRect(), offsetX);
        }
    }

    public boolean isShowTimeString() {
        return showTimeString;
    }

    public boolean moveX(float unit) {
        // The cast truncates toward zero; e.g. offset 0, 0.5 packages per pixel and a drag of -3
        // gives -1.5, which becomes -1.
        long offset = (long) (offsetPackage.get() + getDisplayConfig().packagesPerPixel * unit);
        // -1 would mean the last package in setOffsetPackageTo, so a small drag left at the start
        // is held at 0; results below -1 are rejected there instead.
        if (offset == -1) {
            offset = 0;
        }
        return setOffsetPackageTo(offset);
    }

    public boolean moveY(float unit) {
        if (canMoveY(unit)) {
            offsetY -= unit;
            return true;
        }
        return false;
    }

    public void setDataSourceIndex(DataSourceEcgBrowser.IndexListener listener) {
        indexListener = listener;
    }

    public void setDataSourceReader(DataSourceEcgBrowser.DataReader reader) {
        dataReader = reader;
        // The new reader's window is loaded even at the offset already synced for the old one.
        lastSyncedPackage.set(-1);
        // With a reader holding no packages this is rejected and offsetPackage keeps its previous
        // value.
        setOffsetPackageTo(0);
    }

    public void setMyScrollbarColor(int front, int back) {
        scrollBar.setColors(front, back);
    }

    /**
     * Accepts -1 up to packageNum-1 and returns false otherwise or without a reader; -1 selects
     * the last package, and on an empty source -1 is stored unchanged, which syncDataWindow then
     * ignores.
     */
    public boolean setOffsetPackageTo(long newValue) {
        if (dataReader == null) {
            return false;
        }

        long maxIndex = dataReader.getPackageNum();
        if (newValue < -1 || newValue >= maxIndex) {
            return false;
        }
        if (newValue == -1) {
            newValue = maxIndex - 1;
        }
        offsetPackage.set(newValue);
        return true;
    }

    public boolean setOffsetTimeTo(int timeScale) {
        if (dataReader != null) {
            int newValue = timeScale;
            if (newValue == -1) {
                return setOffsetPackageTo(-1);
            }
            // Converts a time position to packages by multiplying by the sample count; e.g. sample
            // 4 and time 10 give package 40.
            return setOffsetPackageTo(dataReader.getSample() * newValue);
        }
        return false;
    }

    public void setShowTimeString(boolean showTimeString) {
        this.showTimeString = showTimeString;
    }
}
