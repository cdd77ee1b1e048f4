/*
 * Adds item clicks to a RecyclerView. addTo registers a child-attach listener that gives every
 * attached row the same click listener. That listener looks up the row's ViewHolder and passes its
 * adapter position and item id to the listener set with setOnItemClickListener.
 */
package com.solrario.mtalk.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: every attached item view reports its adapter position and
 * item id to the listener.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // A row with no adapter position (NO_POSITION), such as one being removed, is ignored;
            // with no listener set, clicks do nothing.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClicked(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Setting the listener on attach covers rows created later and recycled rows, and replaces
        // any click listener the adapter set on the row view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView parent, View view, int position, long id);
    }
}
