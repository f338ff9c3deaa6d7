/*
 * Lists messages: getView reuses the MessageViewHolder stored in a row's tag, then fills title,
 * creation time and content from the item at that position. Content goes through
 * MessageStyleParseer.parseStyle for styled text and falls back to the raw string if parsing
 * throws.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.socialize.utils.c_2;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.MessageStyleParseer;
import com.ralrotia.xunsutransationplatform.modle.MessageListModel;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setMessages is called. setMessages swaps the
     * reference without notifying the view, and passing null makes getCount throw.
     */
    private ArrayList<MessageListModel.DataBean.ListBean> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(ArrayList<MessageListModel.DataBean.ListBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        final MessageListModel.DataBean.ListBean item = (MessageListModel.DataBean.ListBean) getItem(position);
        if (null == convertView) {// 加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.main_item, parent, false);
            holder = new MessageViewHolder(convertView);
            // The holder rides in the view tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        String title = item.title;
        String time = item.create_time;
        String content = item.message;

        c_2.a("H5content", content + "");
        // Each field is written when its value is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(item.title)) {//标题
            holder.title.setText(item.title);
        } else {
            // Clearing is needed because a recycled row still shows the previous message's text.
            holder.title.setText("");
        }

        if(!TextUtils.isEmpty(time)){//时间
            holder.time.setText(time);
        } else {
            holder.time.setText("");
        }

        if (!TextUtils.isEmpty(content)) {//内容
            try {
                CharSequence sequence = MessageStyleParseer.parseStyle(content);
                holder.content.setText(sequence);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse exception leaves the row showing the unstyled content rather than a
                // blank.
                holder.content.setText(content);
            }
        } else {
            holder.content.setText("");
        }

        return convertView;

    }

    private MenuAdapter.OnMenuItemClickListener listener;

    public void setOnItemClickListener(MenuAdapter.OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
