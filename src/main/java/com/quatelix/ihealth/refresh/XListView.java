/*
 * The header is a zero-height child inside a wrapper row that is always row 0, and pulling changes
 * that child's layout height; the footer is a last row whose inner content gets a bottom margin
 * while it is pulled up. onTouchEvent keeps the last raw Y, sends each move to the header or the
 * footer, and on release decides whether to start a refresh or a load. The refreshing and
 * loadingMore flags stop a second start until the host calls the matching stop method. The footer
 * is attached on the first setAdapter call.
 */
package com.quatelix.ihealth.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.theme.assist.R;

/**
 * A ListView with pull-to-refresh (drag the list down from its top past the header's height and
 * release) and load-more (drag up from its end, or tap the footer). The listener is told once per
 * start; the host ends the state with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Both callbacks run synchronously inside onTouchEvent or the footer's click handler, on the
     * thread that delivers touch events.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header and footer display states: NORMAL shows the plain hint, READY means a release now
     * would trigger, and LOADING shows the progress bar.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    /** Drag distance is divided by this, so the header follows the finger at about half speed. */
    private static final float OFFSET_RADIO = 1.8f;
    /** dp the footer must be pulled up before a release loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private IXListViewListener listener;
    /**
     * A value of -1 means there is no previous touch point; the first event of each stream
     * replaces it before any delta is taken.
     */
    private float lastY = -1;

    private LinearLayout headerView;
    private View headerContent;
    private ImageView headerArrow;
    private ProgressBar headerProgress;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * The header's release threshold and its height while refreshing, in pixels; at density 2 it
     * is 120.
     */
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;

    private LinearLayout footerView;
    private View footerContent;
    private ProgressBar footerProgress;
    private TextView footerHint;
    /**
     * Upward drag collected in the current gesture, in pixels and never below 0, applied as the
     * footer content's bottom margin.
     */
    private int footerPull;
    private int loadMoreDelta;
    private boolean pullLoadEnable = false;
    private boolean loadingMore = false;
    /**
     * Keeps the footer from being added again when setAdapter is called more than once.
     */
    private boolean footerAdded = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The dp value is converted to pixels and rounded by adding 0.5 before truncating: 60 dp
        // at density 1.5 gives 90, and at 2.625 gives 157.5 + 0.5 = 158.
        headerHeight = (int) (60 * density + 0.5f);
        // 50 dp at density 1.5 gives 75 px of upward pull before a release loads more.
        loadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * density + 0.5f);

        headerView = (LinearLayout) View.inflate(context, R.layout.xlistview_header, null);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // The list measures a 0-high row by its content, so the 0 height (changed by the pull) is the inner view's.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor, before any adapter, so the wrapper is always position 0; the
        // header test in onTouchEvent relies on getFirstVisiblePosition() == 0 meaning this row is
        // on screen.
        addHeaderView(header);

        footerView = (LinearLayout) View.inflate(context, R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        // A tap goes through the same guard as a release, so it does nothing while load-more is
        // disabled or already running.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The field is already false; this call applies the matching footer visibility, so the
        // footer stays hidden until the host enables it.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after the items, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // INVISIBLE hides the arrow and texts without removing them from layout; the header's 0
        // height still keeps the row closed.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Enabling clears any load left unfinished, so the next pull or tap can start a new
            // one.
            loadingMore = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        // Calls made while no refresh is running change nothing, so an open header that is still
        // being dragged is not collapsed under the finger.
        if (refreshing) {
            refreshing = false;
            setHeaderState(STATE_NORMAL);
            // The header closes at once, with no animation.
            setHeaderVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        // As with stopRefresh, a call made while no load is running has no effect.
        if (loadingMore) {
            loadingMore = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when a stream arrives without ACTION_DOWN, so the first delta is 0
        // rather than a jump measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so scrolling the list does not shift the
                // reference point between events.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move only while row 0 is visible, no refresh is running,
                // and either the header is already open or the finger moves down; pushing up on an
                // open header therefore shrinks it before the list scrolls.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerVisibleHeight() > 0 || deltaY > 0)) {
                    // The move is damped: a 36 px drag down adds 36 / 1.8 = 20 px to the header
                    // height, and the int cast truncates any fraction.
                    setHeaderVisibleHeight((int) (headerVisibleHeight() + deltaY / OFFSET_RADIO));
                    // At density 2 the header turns READY once it is taller than 120 px, and turns
                    // back to NORMAL if pushed back below.
                    setHeaderState(headerVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned at its top, so the growing header does not scroll the
                    // items.
                    setSelection(0);
                } else if (pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    // An upward move has a negative delta, so subtracting it increases the pull:
                    // -18 px adds 10 px. A downward move reduces the pull, and Math.max stops it
                    // at 0.
                    footerPull = Math.max(0, (int) (footerPull - deltaY / OFFSET_RADIO));
                    setFooterBottomMargin(footerPull);
                    setFooterState(footerPull > loadMoreDelta ? STATE_READY : STATE_NORMAL);
                }
                break;
            // Up, cancel and every other action end the gesture here.
            default:
                lastY = -1;
                // While a refresh is running the header is left at its loading height; only an
                // open header that is not refreshing is resolved.
                if (headerVisibleHeight() > 0 && !refreshing) {
                    // A release past the threshold starts the refresh; a shorter pull, or a pull
                    // while refresh is disabled, falls to the else branch and closes the header.
                    if (pullRefreshEnable && headerVisibleHeight() > headerHeight) {
                        refreshing = true;
                        setHeaderState(STATE_LOADING);
                        // The header snaps to exactly its threshold height while loading and stays
                        // there until stopRefresh.
                        setHeaderVisibleHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (footerPull > 0) {
                    // The decision is taken before the pull is reset, because the reset clears the
                    // value it depends on.
                    boolean load = footerPull > loadMoreDelta;
                    footerPull = 0;
                    setFooterBottomMargin(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        // Every event also reaches the normal ListView handling, so scrolling and flinging keep
        // working, and that handling's result is returned.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Guards against a tap and a release both firing onLoadMore, and against starting while
        // load-more is disabled.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        setFooterState(STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int headerVisibleHeight() {
        // Reads the inner header's layout height, the value set inside the zero-height wrapper,
        // not its measured height.
        return headerView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Clamped at 0 so that pushing up on an open header can only close it.
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
    }

    private void setFooterBottomMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        // The margin under the footer content makes the last row taller, so the footer appears to
        // follow the finger upward.
        lp.bottomMargin = margin;
        footerContent.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // While loading, the progress bar takes the arrow's place; in READY the arrow is turned
        // 180 degrees.
        headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        headerArrow.setRotation(state == STATE_READY ? 180 : 0);
        headerHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_LOADING ? R.string.xlistview_header_hint_loading
                : R.string.xlistview_header_hint_normal);
    }

    private void setFooterState(int state) {
        // The progress bar is GONE when not loading, but the hint is only INVISIBLE while loading,
        // so it keeps its space and the footer height does not change.
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                : R.string.xlistview_footer_hint_normal);
    }
}
