package com.solrario.mtalk.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrario.mtalk.util.DisplayUtil;

/**
 * A gap between the items of a horizontal list: every item but the first keeps 6 dp to its left.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap. A view being removed reports NO_POSITION (-1), so it gets none
        // either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = DisplayUtil.dp2px(view.getContext(), 6);
        }
    }
}
