/*
 * Builds one child per adapter item whenever the adapter is set or its data changes, measures each
 * at its natural width and lays them end to end, shifted left by a scroll offset. offset is the
 * only scroll state: moves change it and request a layout, and onLayout clamps it to the content.
 * Views are never recycled, so every item exists at once.
 */
package com.quatelix.ihealth.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row that is dragged sideways (the screenshot strip of the app detail).
 * Every item of the adapter is made a child; touches go to the items until a sideways drag starts.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge; onLayout keeps it from 0 up to contentWidth minus the
     * view width.
     */
    private int offset;
    /**
     * Sum of the children's measured widths, set in onMeasure and used by onLayout to bound
     * offset.
     */
    private int contentWidth;
    /**
     * downX is where the gesture began, used for the slop test; lastX is the previous point, used
     * for each move's delta.
     */
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        reset();
    }

    private void reset() {
        // Children are rebuilt from scratch with no convertView, so every data change recreates
        // every item.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // addViewInLayout needs params and does not trigger a layout itself; the
                    // single requestLayout below does that.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no width or height limit, so each takes its natural size, and
        // the row is as tall as its tallest child.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // resolveSize caps the reported width, but contentWidth keeps the full sum, which can
        // exceed the view's width; that surplus is what can be scrolled.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(tallest, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With 1000 px of content in a 300 px view, offset stays within 0..700; when the content
        // is narrower than the view, min gives a negative bound and max lifts it to 0.
        offset = Math.max(0, Math.min(offset, contentWidth - (r - l)));
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the touch slop counts, so vertical motion never
                // starts a drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Once dragging, the parent is asked not to take the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true takes the gesture from the child, and later events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left makes lastX minus x positive, so offset grows and the content
            // slides left; moving from 200 to 150 adds 50.
            offset += (int) (lastX - ev.getX());
            lastX = ev.getX();
            requestLayout();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down that no child takes lands here, so lastX starts at the touch point.
            lastX = ev.getX();
        }
        // Consuming every event keeps the rest of the gesture coming here after a down.
        return true;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
