/*
 * Applies the same load-more logic to a sticky-header list. A hidden footer is shown and
 * onLoadMore is called once when scrolling starts with the last row visible. loadComplete must be
 * called afterwards to hide the footer and allow the next request.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.solrario.mtalk.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoadMoreStickListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {
	private View mFootView;
	private boolean isLastRow;
	private boolean mIsLoadingMore;

	public LoadMoreStickListView(Context context) {
		this(context, null);
	}

	public LoadMoreStickListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// getWrappedList supplies the parent for layout params, because the footer ends up inside
		// that inner ListView rather than in this wrapper.
		mFootView = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, getWrappedList(), false);
		mFootView.setVisibility(View.GONE);
		addFooterView(mFootView);
		setOnScrollListener(this);
	}

	private OnLoadMoreListener mOnLoadMoreListener;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnLoadMoreListener != null) {
			// A change into touch or fling scrolling is the only trigger, and mIsLoadingMore
			// blocks repeats while a request is outstanding.
			if (!mIsLoadingMore && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastRow) {
				mFootView.setVisibility(View.VISIBLE);
				mIsLoadingMore = true;
				mOnLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(visibleItemCount==totalItemCount) {
			mFootView.setVisibility(GONE);
		} else
			isLastRow = firstVisibleItem + visibleItemCount == totalItemCount;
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
