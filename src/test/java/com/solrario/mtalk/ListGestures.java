package com.solrario.mtalk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;

/** What a user's pull down and scroll to the end do to the app's lists, and waiting for the load. */
public final class ListGestures {

    /** Pull to refresh let go: the spinner shows and the layout's listener runs; waits for the spinner to stop. */
    public static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) alone never calls the listener, so the one the app set is read from
        // the private mListener field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandInRule.await(() -> !swipe.isRefreshing());
    }

    /** Scrolls a paged list (LoadMoreListView, UserDetailListView) to its last row; waits for the page. */
    public static void loadMore(ListView list) throws InterruptedException {
        // Relies on the adapter giving back the shared footer view for the last position, since
        // that view's visibility is watched afterwards.
        int n = list.getAdapter().getCount();
        View footer = list.getAdapter().getView(n - 1, null, list);
        ((AbsListView.OnScrollListener) list).onScroll(list, n - 1, 1, n);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Fails at once if no page was requested, instead of timing out on a footer that never
        // showed.
        if (footer.getVisibility() != View.VISIBLE) throw new AssertionError("no page asked for");
        StandInRule.await(() -> footer.getVisibility() == View.GONE);
    }
}
