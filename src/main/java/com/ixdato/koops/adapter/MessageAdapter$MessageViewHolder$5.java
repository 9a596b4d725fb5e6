package com.ixdato.koops.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.utils.AppInfo;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves a downloaded message attachment and resets that row's progress and download icons for each
 * outcome.
 */
final class MessageAdapter$MessageViewHolder$5 extends AuthAwareCallback {
    final MessageAdapter.MessageViewHolder viewHolder;
    final View view;
    final boolean outgoing;
    final String fileName;
    final int position;


    MessageAdapter$MessageViewHolder$5(MessageAdapter.MessageViewHolder messageViewHolder, Context context, Call call, View view, boolean outgoing, String fileName, int position) {
        super(context, call);
        this.viewHolder = messageViewHolder;
        this.view = view;
        this.outgoing = outgoing;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object response) {
        ResponseBody responseBody = (ResponseBody) response;
        try {
            File folder = new File(AppInfo.getFolderPath(this.viewHolder.adapter.context, "Message Attachment"));
            File file = new File(folder, this.fileName);
            // Rejects names that resolve outside the attachment folder, e.g. "../x"; the trailing
            // separator also rejects a sibling folder whose name starts with the same prefix.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid attachment file name");
            }

            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                IOUtils.write(responseBody.bytes(), outputStream);
            } catch (IOException e) {
                // A partial file would show as downloaded on the next bind.
                file.delete();
                throw e;
            } finally {
                outputStream.close();
            }
            // The row is refreshed and the success snackbar is shown before the icons are hidden;
            // 8 is View.GONE.
            this.viewHolder.adapter.notifyItemChanged(this.position);
            Snackbar.make(this.view, R.string.string_message_attachment_download_success, 0).show();
            // Outgoing and incoming messages use separate views, so only the side this download
            // belongs to is changed.
            if (this.outgoing) {
                this.viewHolder.binding.progressOutgoing.setVisibility(8);
                this.viewHolder.binding.imageOutgoingAttachment.setVisibility(8);
                this.viewHolder.binding.imageOutgoingDownload.setVisibility(8);
                return;
            }
            this.viewHolder.binding.progressIncoming.setVisibility(8);
            this.viewHolder.binding.imageIncomingDownload.setVisibility(8);
            this.viewHolder.binding.viewIncomingAttachment.setVisibility(8);
        } catch (Exception e) {
            Snackbar.make(this.view, R.string.string_message_attachment_download_failed, 0).show();
            new StringBuilder("onResponse: ").append(e.getLocalizedMessage());
            if (this.outgoing) {
                this.viewHolder.binding.progressOutgoing.setVisibility(8);
                this.viewHolder.binding.imageOutgoingAttachment.setVisibility(0);
                this.viewHolder.binding.imageOutgoingDownload.setVisibility(0);
            } else {
                this.viewHolder.binding.progressIncoming.setVisibility(8);
                this.viewHolder.binding.viewIncomingAttachment.setVisibility(0);
                this.viewHolder.binding.imageIncomingDownload.setVisibility(0);
            }
        }
    }

    @Override
    public final void onError(Call call, Response response) {


        // The parent handles the error response first; then the download controls are made visible
        // again (0 is View.VISIBLE) and the progress is hidden.
        super.onError(call, response);
        Snackbar.make(this.view, R.string.string_message_attachment_download_failed, 0).show();

        if (this.outgoing) {
            this.viewHolder.binding.progressOutgoing.setVisibility(8);
            this.viewHolder.binding.imageOutgoingAttachment.setVisibility(0);
            this.viewHolder.binding.imageOutgoingDownload.setVisibility(0);

        } else {
            this.viewHolder.binding.progressIncoming.setVisibility(8);
            this.viewHolder.binding.viewIncomingAttachment.setVisibility(0);
            this.viewHolder.binding.imageIncomingDownload.setVisibility(0);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A call failure shows a generic error message instead of the download-failed one, but it
        // restores the same icons.
        Snackbar.make(this.view, R.string.error_something_problem, 0).show();
        if (this.outgoing) {
            this.viewHolder.binding.progressOutgoing.setVisibility(8);
            this.viewHolder.binding.imageOutgoingDownload.setVisibility(0);
            this.viewHolder.binding.imageOutgoingAttachment.setVisibility(0);
        } else {
            this.viewHolder.binding.progressIncoming.setVisibility(8);
            this.viewHolder.binding.viewIncomingAttachment.setVisibility(0);
            this.viewHolder.binding.imageIncomingDownload.setVisibility(0);
        }

    }
}
