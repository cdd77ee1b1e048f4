/*
 * Feeds a list of messages to an AdapterView, one message row each, showing sender name and
 * avatar, title, content and time. Rows are reused: a freshly inflated row gets a ViewHolder
 * stored as its tag, and a recycled row is read back through that tag. For this reason each bind
 * rewrites every text, the avatar, the click listener and the alpha. Tapping a row whose jump URL
 * is non-empty hands the parsed Uri to UriMapper with the context.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.webview.UriMapper;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    Context context;
    List<Message> data;

    public MessageAdapter(Context context,List<Message> data){
        this.context = context;
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order rather than message
        // identity.
        return position;
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The tag is set only on this inflate path, and every later bind of the same row reads it
        // back with getTag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item,parent,false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        final Message message = data.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Sender id 10015 is shown as the official account name and may come without a sender,
        // which loads no avatar; every other sender needs a non-null getSender().
        viewHolder.nickNameTv.setText(message.getSenderId()==10015?"官方号":message.getSender().getNickname());//昵称
        // A missing sender passes a null avatar URL to the loader instead of dereferencing
        // getSender().
        ImageLoaderUtil.loadAvatar(message.getSender()==null?null:message.getSender().getAvatar(),viewHolder.avatarImg);
        viewHolder.content.setText(message.getTitle());//标题
        viewHolder.contentReply.setText(message.getContent());
        viewHolder.contentDate.setText(message.getActionDateTime());//时间
        viewHolder.container.setOnClickListener(v -> {
            // TextUtils.isEmpty covers both null and "", so a message without a jump URL ignores
            // taps.
            if (!TextUtils.isEmpty(message.getJumpUrl())) {
                UriMapper.dispatchUri(Uri.parse(message.getJumpUrl()), context);
            }
        });
        // Only the first item is shown fully opaque
        convertView.setAlpha(position == 0 ? 1.0f:0.5f);

        return convertView;
    }

    /**
     * Filled by ButterKnife.bind through the matching binder. It is not a RecyclerView holder, so
     * it keeps no reference to the row.
     */
    static class ViewHolder {
        @Bind(R.id.avatar_img) ImageView avatarImg;
        @Bind(R.id.content) TextView content;
        @Bind(R.id.content_reply) TextView contentReply;
        @Bind(R.id.content_date) TextView contentDate;
        @Bind(R.id.nickname) TextView nickNameTv;
        @Bind(R.id.container) ViewGroup container;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
