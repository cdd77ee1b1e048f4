/*
 * Serves verse pages to a list widget. Each row view inflates item_verse_page once and caches its
 * three TextViews in a ViewHolder kept as the view's tag. On every bind the row is stretched to
 * the activity's content height, then the title, sentence and quote are filled in. The list is
 * held by reference, so changes to it show once the adapter is notified.
 */
package com.solrario.mtalk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Verse;

import java.util.List;

/**
 * One verse per page: every row is as tall as the activity's content area, so the context must be
 * an Activity.
 */
public class VerseAdapter extends BaseAdapter {

    private List<Verse> data;
    /**
     * getView casts this to Activity, so any other Context fails there with a ClassCastException.
     */
    private Context context;

    public VerseAdapter(List<Verse> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Verse getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so inflation and the
        // findViewById lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_verse_page, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The content view reports 0 before the first layout pass.
        convertView.getLayoutParams().height = ((Activity) context).getWindow().findViewById(android.R.id.content).getHeight();
        Verse verse = data.get(position);
        // The title is wrapped in hashes, so "Love" shows as "#Love#"; a null title shows as
        // "#null#".
        holder.title.setText("#" + verse.getTitle() + "#");
        holder.sentence.setText(verse.getSentence());
        holder.quote.setText(verse.getQuote());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView sentence;
        TextView quote;

        ViewHolder(View v) {
            title = (TextView) v.findViewById(R.id.verse_title);
            sentence = (TextView) v.findViewById(R.id.verse_sentence);
            quote = (TextView) v.findViewById(R.id.verse_quote);
        }
    }
}
