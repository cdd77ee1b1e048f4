/*
 * Shows a list of Opinion items in a RecyclerView, each row with its topic and content. A tap on a
 * row opens OpinionShareListActivity, passing the whole list as JSON and the tapped index. A long
 * press on an opinion written by the signed-in account opens a confirmation dialog. Its positive
 * button asks the hosting OpinionListActivity's presenter to delete that opinion, then removes it
 * from the list and redraws. The list is stored by reference, so the caller and the adapter see
 * the same removals.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.ui.opinion.OpinionListActivity;
import com.solrario.mtalk.ui.opinion.OpinionShareListActivity;

import java.util.List;

public class MyOpinionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Opinion> data;
    Context context;

    public MyOpinionAdapter(List<Opinion> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opinion_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).container.setOnClickListener(v -> {
            Intent intent = new Intent(context, OpinionShareListActivity.class);
            // The whole list is sent as a JSON string together with the position, rather than the
            // single Opinion that was tapped.
            intent.putExtra("opinion", new Gson().toJson(data));
            intent.putExtra("index", position);
            context.startActivity(intent);
        });

        ((ViewHolder) holder).container.setOnLongClickListener(v -> {
            // Only the opinion's author gets the dialog: the item's user id is compared with the
            // current account's id. For anyone else the long press is consumed and nothing is
            // shown.
            final Opinion opinion = data.get(position);
            final int otherId = opinion.getUserId();
            if (MTalkApplication.getAppComponent().getAccount().getUserId() == otherId) {
                new AlertDialog.Builder(context)
                        .setIcon(R.drawable.nim_grey_delete_icon)
                        .setTitle("删除观点")
                        .setPositiveButton("确定", (dialog, which) -> {
                            ((OpinionListActivity) context).presenter.delComment(opinion.getId());
                            // The item is removed after the delete request is made.
                            // notifyDataSetChanged then rebinds every row, so each row's listeners
                            // capture its new position.
                            data.remove(position);
                            notifyDataSetChanged();
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
            }
            // Returning true marks the long press as handled even when no dialog is shown, so no
            // click follows it.
            return true;
        });

        ((ViewHolder) holder).title.setText(data.get(position).getTopic());
        ((ViewHolder) holder).content.setText(data.get(position).getContent());
    }


    @Override
    public int getItemCount() {
        // There is one row per opinion, with no header or footer.
        return data.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.crown)
        TextView content;
        @Bind(R.id.topic_image)
        ViewGroup container;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
