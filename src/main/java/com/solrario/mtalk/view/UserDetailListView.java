/*
 * A ListView with the same load-more footer as LoadMoreListView that also tells its listener
 * whether the top of the list has been scrolled past. onScroll does both jobs on each scroll
 * callback. First it calls onTop with the current state, then it updates isLastRow for
 * onScrollStateChanged. onScrollStateChanged fires onLoadMore once, until loadComplete clears
 * mIsLoadingMore.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.util.DisplayUtil;

public class UserDetailListView extends ListView implements AbsListView.OnScrollListener{
	private View mFootView;
	private LoadMoreView mLoadMoreView;
	private TextView mLoadMoreText;
	private boolean isLastRow;
	private boolean mIsLoadingMore;

	public UserDetailListView(Context context) {
		this(context,null);
	}

	public UserDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mFootView= LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, UserDetailListView.this, false);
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
			if (!mIsLoadingMore && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastRow) {
				mFootView.setVisibility(View.VISIBLE);
				mIsLoadingMore = true;
				mOnLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View firstRow = getChildAt(0); //this is the first visible row
		if(firstRow!=null && mOnLoadMoreListener!=null){
			// scrollY is how far the first visible row is pushed above the top edge, and threshold
			// is that row's height minus 50dp.
			int scrollY = -firstRow.getTop();
			int threshold = firstRow.getHeight() - DisplayUtil.dp2px(getContext(),50);
			// onTop(false) is reported while row 0 is showing and has scrolled no further than
			// threshold. E.g. a 300px first row at 3x density gives a threshold of 300 - 150 =
			// 150. A top of -100 reports false, while a top of -200, or any later first row,
			// reports true.
			if(scrollY-threshold<=0 && firstVisibleItem == 0){
				mOnLoadMoreListener.onTop(false);
			}else {
				mOnLoadMoreListener.onTop(true);
			}
		}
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

	public void setListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;
	}

	public void loadComplete() {
		mFootView.setVisibility(GONE);
		mIsLoadingMore = false;
	}

	public interface OnLoadMoreListener {

		void onLoadMore();

		/**
		 * Called on each scroll callback with the current state, so the same value arrives again
		 * and again.
		 */
		void onTop(boolean scrolledPast);
	}
}
