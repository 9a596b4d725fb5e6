package com.ixdato.koops.adapter;

import android.view.View;

import com.ixdato.koops.utils.AppUtils;

//Attachment in message
final class MessageAdapter$MessageViewHolder$3 implements View.OnClickListener {
    final MessageAdapter.MessageViewHolder viewHolder;


    MessageAdapter$MessageViewHolder$3(MessageAdapter.MessageViewHolder messageViewHolder) {
        this.viewHolder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Uses the tagged holder's file and name, and takes the context from the holder this
        // listener was built with.
        MessageAdapter.MessageViewHolder qmMessageViewHolder = (MessageAdapter.MessageViewHolder) view.getTag();
        AppUtils.openFile(this.viewHolder.adapter.context, qmMessageViewHolder.file, qmMessageViewHolder.fileName);
    }
}
