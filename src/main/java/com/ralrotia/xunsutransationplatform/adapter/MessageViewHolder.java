/*
 * Caches the title, time and content text views of one message row, found once by id so
 * MessageAdapter can keep the holder in the row's tag and refill it on reuse.
 */
package com.ralrotia.xunsutransationplatform.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;

class MessageViewHolder extends RecyclerView.ViewHolder{
    TextView title;
    TextView time;
    TextView content;
    public MessageViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.textView);
        time = (TextView) itemView.findViewById(R.id.time_show);
        content = (TextView) itemView.findViewById(R.id.textView3);
    }
}
