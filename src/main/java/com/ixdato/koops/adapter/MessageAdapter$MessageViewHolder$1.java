package com.ixdato.koops.adapter;

import android.view.View;

import com.ixdato.koops.utils.AppUtils;

// Attachment in message


final class MessageAdapter$MessageViewHolder$1 implements View.OnClickListener {
    final MessageAdapter.MessageViewHolder viewHolder;


    MessageAdapter$MessageViewHolder$1(MessageAdapter.MessageViewHolder messageViewHolder) {
        this.viewHolder = messageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The file and name come from the holder in the clicked view's tag; only the context comes
        // from the captured holder.
        MessageAdapter.MessageViewHolder qmMessageViewHolder = (MessageAdapter.MessageViewHolder) view.getTag();
        AppUtils.openFile(this.viewHolder.adapter.context, qmMessageViewHolder.file, qmMessageViewHolder.fileName);
    }
}
