/*
 * A ListView that asks its listener for more rows when the user scrolls while the last row is on
 * screen, and shows a footer with a spinner and text while the load runs. onScroll keeps isLastRow
 * current, and onScrollStateChanged uses it to fire onLoadMore once. The caller must call
 * loadComplete when the rows arrive; that hides the footer and lets the next scroll trigger again.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{
	private View mFootView;
	private LoadMoreView mLoadMoreView;
	private TextView mLoadMoreText;
	private boolean isLastRow;
	private boolean mIsLoadingMore;

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipe) {
		mSwipe = swipe;
	}

	private SwipeRefreshLayout mSwipe;

	public LoadMoreListView(Context context) {
		this(context,null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The list is passed as parent only to get layout params, and addFooterView then adds the
		// footer. It starts GONE so it takes no space until a load begins.
		mFootView= LayoutInflater.from(getContext()).inflate(R.layout.load_more_view,LoadMoreListView.this, false);
		mLoadMoreView = (LoadMoreView) mFootView.findViewById(R.id.load_more_progress);
		mLoadMoreText = (TextView) mFootView.findViewById(R.id.load_more_text);
		mFootView.setVisibility(View.GONE);
		addFooterView(mFootView);
		setOnScrollListener(this);
	}

	private OnLoadMoreListener mOnLoadMoreListener;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnLoadMoreListener != null) {
			// Only a change into touch or fling scrolling triggers a load, so a fling that stops
			// at the end does not load until the user scrolls again there. mIsLoadingMore blocks
			// repeat calls until loadComplete.
			if (!mIsLoadingMore && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastRow) {
				mFootView.setVisibility(View.VISIBLE);
				mIsLoadingMore = true;
				mOnLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer item. If all items fit on screen, the footer is
		// hidden and isLastRow keeps its previous value.
		if(visibleItemCount==totalItemCount) {
			mFootView.setVisibility(GONE);
		} else
			isLastRow = firstVisibleItem + visibleItemCount == totalItemCount;
	}
	public void setEnd(String endTxt) {
		mLoadMoreView.setVisibility(GONE);
		mLoadMoreText.setText(endTxt);
	}

	public void setLoad() {
		mLoadMoreView.setVisibility(VISIBLE);
		mLoadMoreText.setText("正在加载");
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.mOnLoadMoreListener = onLoadMoreListener;
	}

	public void loadComplete() {
		mFootView.setVisibility(GONE);
		mIsLoadingMore = false;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
