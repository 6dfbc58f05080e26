/*
 * Extends ListView with a text header that grows as the list is pulled down at its top, and with a
 * tappable footer. onTouchEvent measures the pull from the raw Y of the down event, in dp and
 * halved, and sizes the header to it. On release it starts a refresh when the pull passed
 * PULL_TO_REFRESH. The footer's click and, with auto load, scrolling to the end both go through
 * startLoadMore, which the refreshing, loading and haveMoreData flags gate. The list is its own
 * scroll listener and forwards scroll events to any listener the owner sets.
 */
package com.zenbetec.app.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull to refresh at its head and load more at its foot. The listener is asked for a
 * refresh when the head is pulled down far enough or autoRefresh is called, and for more rows when
 * the foot is tapped or, with auto load, scrolled into sight, as long as the list says it has more
 * data. The owner ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Pull distance in dp that starts a refresh on release; it is also the header height held
	 * while refreshing.
	 */
	private static final int PULL_TO_REFRESH = 60;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private OnScrollListener userScrollListener;
	private final LinearLayout header;
	private final TextView headerText, headerTime;
	private final TextView footer;
	/**
	 * All features start enabled, and haveMoreData gates only load more.
	 */
	private boolean pullRefresh = true, pullLoad = true, autoLoad = true, haveMoreData = true;
	/**
	 * Set by startRefresh and startLoadMore and cleared only by stopRefresh and stopLoadMore.
	 * Until the matching stop call, no new refresh or load is started.
	 */
	private boolean refreshing, loading;
	/**
	 * Raw Y where the current gesture started, or -1 when no gesture is tracked.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerTime = new TextView(context);
		header.addView(headerText);
		header.addView(headerTime);
		// The header starts hidden.
		setHeaderHeight(0);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		// The header cannot be selected. The footer can be selected, so its click reaches
		// performItemClick.
		addHeaderView(header, null, false);
		addFooterView(footer, null, true);
		// Uses super, because this class's setOnScrollListener only stores the owner's listener.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// Turning load off also hides the footer.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}

	/** Whether there are more rows to load; with false the foot asks for none. */
	public void isHaveMoreData(boolean more) {
		haveMoreData = more;
	}

	public void setFooterText(String text) {
		footer.setText(text);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** Shows the head as refreshing and asks the listener for a refresh. */
	public void autoRefresh() {
		if (pullRefresh && !refreshing) {
			startRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		// Collapses and hides the header.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		// Only clears the flag; the footer text stays until setFooterText changes it.
		loading = false;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private void startRefresh() {
		refreshing = true;
		// The header shows its refreshing label at full refresh height before the listener runs,
		// so the listener may call stopRefresh straight away.
		headerText.setText("正在刷新...");
		setHeaderHeight(PULL_TO_REFRESH);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Every condition must hold, so a request made during a refresh or a running load, or with
		// no listener, is dropped.
		if (pullLoad && haveMoreData && !loading && !refreshing && listener != null) {
			loading = true;
			footer.setText("加载中...");
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int dp) {
		// Converts dp to pixels and splits them between top and bottom padding. For example, 60dp
		// at density 2 gives 120px, which becomes 60 above and 60 below the text.
		int px = (int) (dp * getResources().getDisplayMetrics().density);
		header.setPadding(0, px / 2, 0, px / 2);
		header.setVisibility(dp > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// A footer tap asks for more rows instead of reaching the item click listener, and it
		// counts as handled.
		if (view == footer) {
			startLoadMore();
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			// Distance since the down event, in dp and halved. A 240px drag at density 2 is 120dp,
			// which halves to 60; that is not yet more than PULL_TO_REFRESH, so the pull label
			// stays.
			float pulled = (ev.getRawY() - lastY) / getResources().getDisplayMetrics().density / 2;
			// Acts only at the top of the list, on downward pulls; upward moves leave the header
			// as it was.
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
				headerText.setText(pulled > PULL_TO_REFRESH ? "松开刷新" : "下拉刷新");
				setHeaderHeight((int) pulled);
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture, and the pull is measured again from
			// the release point.
			float dy = lastY < 0 ? 0 : (ev.getRawY() - lastY) / getResources().getDisplayMetrics().density / 2;
			lastY = -1;
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && dy > PULL_TO_REFRESH) {
				startRefresh();
			} else if (!refreshing) {
				// A short pull collapses the header, while during a refresh the header keeps its
				// refresh height.
				setHeaderHeight(0);
			}
			break;
		}
		// The list still scrolls normally while the header changes.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the owner's listener instead of replacing this list's own, so loading on scroll
		// keeps working.
		userScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Data rows exclude the header and footer. With an empty adapter, total is 2 and rows is
		// 0, so no load is asked for.
		int rows = total - getHeaderViewsCount() - getFooterViewsCount();
		// The end is reached when the visible range covers the last position, for example first 5
		// plus visible 5 with total 10.
		if (autoLoad && rows > 0 && first + visible >= total) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, first, visible, total);
		}
	}
}
