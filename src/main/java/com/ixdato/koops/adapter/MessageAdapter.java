package com.ixdato.koops.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdato.koops.databinding.ChatMessageBindingBase;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.CircleTransform;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.NetworkUtils;
import com.squareup.picasso.Picasso;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Chat rows, newest at index 0. Messages with sender_type "account" are the customer's own and use
 * the outgoing half of the row; the others use the incoming half. An attachment opens from the
 * message attachment folder once a local copy exists, otherwise its download icon fetches it.
 */
public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    final Context context;
    private final ArrayList<Message> messages;
    private final String accountName;
    private final String image;
    /**
     * Tenant segment of the upload URLs, ending with its own separator.
     */
    final String companyPath;

    public MessageAdapter(Context context, ArrayList<Message> messages, String accountName, String image) {
        this.context = context;
        this.messages = messages;
        this.accountName = accountName;
        this.image = image;
        this.companyPath = UserPrefs.getFileTenant(context);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatMessageBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_message, parent, false);
        return new MessageViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Loads a profile picture as a circle; an empty name keeps the launcher icon.
     */
    private void loadProfileImage(String folder, String name, ImageView imageView) {
        if (TextUtils.isEmpty(name)) {
            imageView.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        Picasso.with(context).load(RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + companyPath + folder + "/thumbnail/" + name))
                .transform(new CircleTransform()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView);
    }

    /**
     * The open listener OpenAttachmentListener (outgoing and incoming) and the download callback
     * DownloadCallback read adapter, file, fileName and binding from the holder, which is also the
     * tag of the clicked views. The holder itself handles the download icons.
     */
    static final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final MessageAdapter adapter;
        final ChatMessageBindingBase binding;
        /**
         * Local copy of the attachment and its name in the message attachment folder.
         */
        File file;
        String fileName;
        /**
         * Server file name of the attachment.
         */
        String fileUrl;

        MessageViewHolder(MessageAdapter adapter, ChatMessageBindingBase binding) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            binding.layoutOutgoingImage.setTag(this);
            binding.layoutIncomingImage.setTag(this);
            binding.imageOutgoingDownload.setTag(this);
            binding.imageIncomingDownload.setTag(this);
            binding.imageOutgoingDownload.setOnClickListener(this);
            binding.imageIncomingDownload.setOnClickListener(this);
        }

        void bind(Message message) {
            boolean outgoing = "account".equals(message.getSenderType());
            binding.layoutOutgoing.setVisibility(outgoing ? View.VISIBLE : View.GONE);
            binding.layoutIncoming.setVisibility(outgoing ? View.GONE : View.VISIBLE);

            String text = message.getMessage();
            String date = TextUtils.isEmpty(message.getDate()) ? "" : DateFormatUtils.getRelativeTime(message.getDate());
            String attachmentName = message.getAttachmentName();
            // A row written on this device names its local copy; a received one is saved under the
            // server file name.
            fileUrl = message.getAttachmentUrl();
            fileName = !TextUtils.isEmpty(message.getmAttachmentUrl()) ? message.getmAttachmentUrl() : fileUrl;
            file = TextUtils.isEmpty(fileName) ? null : new File(AppInfo.getFolderPath(adapter.context, "Message Attachment") + fileName);
            boolean downloaded = file != null && file.exists();

            if (outgoing) {
                binding.textOutgoingName.setText(adapter.accountName);
                adapter.loadProfileImage("account", adapter.image, binding.imageOutgoingProfile);
                binding.textOutgoingDate.setText(date);
                binding.textOutgoingMessage.setText(text);
                binding.textOutgoingMessage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                bindAttachment(attachmentName, downloaded, binding.layoutOutgoingImage, binding.imageOutgoing,
                        binding.imageOutgoingAttachment, binding.imageOutgoingDownload, binding.progressOutgoing,
                        new OpenAttachmentListener(this));
            } else {
                binding.textIncomingName.setText(message.getUserName());
                adapter.loadProfileImage("user", message.getUserImage(), binding.imageIncomingProfile);
                binding.textIncomingDate.setText(date);
                binding.textIncomingMessage.setText(text);
                binding.textIncomingMessage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                bindAttachment(attachmentName, downloaded, binding.layoutIncomingImage, binding.imageIncoming,
                        binding.viewIncomingAttachment, binding.imageIncomingDownload, binding.progressIncoming,
                        new OpenAttachmentListener(this));
            }
        }

        /**
         * Images show a thumbnail, other files their type icon. Until a local copy exists the
         * overlay and download icon are shown and a tap on the attachment does nothing.
         */
        private void bindAttachment(String attachmentName, boolean downloaded, View layout, ImageView preview,
                                    View overlay, View download, View progress, View.OnClickListener openListener) {
            if (TextUtils.isEmpty(attachmentName) || TextUtils.isEmpty(fileName)) {
                layout.setVisibility(View.GONE);
                return;
            }
            layout.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            overlay.setVisibility(downloaded ? View.GONE : View.VISIBLE);
            download.setVisibility(downloaded ? View.GONE : View.VISIBLE);
            layout.setOnClickListener(downloaded ? openListener : null);

            String extension = AppUtils.getFileExtension(attachmentName);
            if (AppUtils.isImageExtension(extension)) {
                if (downloaded) {
                    Picasso.with(adapter.context).load(file).error(R.drawable.ic_no_image).placeholder(R.drawable.ic_no_image).into(preview, null);
                } else {
                    Picasso.with(adapter.context).load(RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + adapter.companyPath + "message/thumbnail/" + fileUrl))
                            .error(R.drawable.ic_no_image).placeholder(R.drawable.ic_no_image).into(preview, null);
                }
            } else {
                preview.setImageResource(AppUtils.getFileIconResource(extension));
            }
        }

        /**
         * A download icon tap: fetches the attachment into the message attachment folder; the
         * callback refreshes the row.
         */
        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isConnected(adapter.context)) {
                AppUtils.showNoInternetSnackbar(adapter.context, view);
                return;
            }
            boolean outgoing = view == binding.imageOutgoingDownload;
            Call call = RetrofitProvider.createApi(adapter.context, false)
                    .downloadAttachment(RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + adapter.companyPath + "message/content/" + fileUrl));
            call.enqueue(new DownloadCallback(this, adapter.context, call, view, outgoing, fileName, getAdapterPosition()));
            (outgoing ? binding.progressOutgoing : binding.progressIncoming).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        /**
         * Opens the attachment of the outgoing or incoming half. The file and name come from the
         * holder in the clicked view's tag; only the context comes from the captured holder.
         */
        static final class OpenAttachmentListener implements View.OnClickListener {
            final MessageAdapter.MessageViewHolder viewHolder;

            OpenAttachmentListener(MessageAdapter.MessageViewHolder messageViewHolder) {
                this.viewHolder = messageViewHolder;
            }

            @Override
            public final void onClick(View view) {
                MessageAdapter.MessageViewHolder clickedHolder = (MessageAdapter.MessageViewHolder) view.getTag();
                AppUtils.openFile(this.viewHolder.adapter.context, clickedHolder.file, clickedHolder.fileName);
            }
        }

        /**
         * Saves a downloaded message attachment and resets that row's progress and download icons for each
         * outcome.
         */
        static final class DownloadCallback extends AuthAwareCallback {
            final MessageAdapter.MessageViewHolder viewHolder;
            final View view;
            final boolean outgoing;
            final String fileName;
            final int position;


            DownloadCallback(MessageAdapter.MessageViewHolder messageViewHolder, Context context, Call call, View view, boolean outgoing, String fileName, int position) {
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
                    // The row is refreshed and the success snackbar is shown before the icons are hidden.
                    this.viewHolder.adapter.notifyItemChanged(this.position);
                    Snackbar.make(this.view, R.string.string_message_attachment_download_success, Snackbar.LENGTH_LONG).show();
                    // Outgoing and incoming messages use separate views, so only the side this download
                    // belongs to is changed.
                    if (this.outgoing) {
                        this.viewHolder.binding.progressOutgoing.setVisibility(View.GONE);
                        this.viewHolder.binding.imageOutgoingAttachment.setVisibility(View.GONE);
                        this.viewHolder.binding.imageOutgoingDownload.setVisibility(View.GONE);
                        return;
                    }
                    this.viewHolder.binding.progressIncoming.setVisibility(View.GONE);
                    this.viewHolder.binding.imageIncomingDownload.setVisibility(View.GONE);
                    this.viewHolder.binding.viewIncomingAttachment.setVisibility(View.GONE);
                } catch (Exception e) {
                    Snackbar.make(this.view, R.string.string_message_attachment_download_failed, Snackbar.LENGTH_LONG).show();
                    new StringBuilder("onResponse: ").append(e.getLocalizedMessage());
                    showDownloadControls();
                }
            }

            @Override
            public final void onError(Call call, Response response) {


                // The parent handles the error response first; then the download controls are made visible
                // again and the progress is hidden.
                super.onError(call, response);
                Snackbar.make(this.view, R.string.string_message_attachment_download_failed, Snackbar.LENGTH_LONG).show();
                showDownloadControls();
            }

            @Override
            public final void onFailure(Call call, Throwable th) {
                // A call failure shows a generic error message instead of the download-failed one, but it
                // restores the same icons.
                Snackbar.make(this.view, R.string.error_something_problem, Snackbar.LENGTH_LONG).show();
                showDownloadControls();
            }

            /**
             * Hides the progress and shows the attachment overlay and download icon again on this
             * download's side of the row, so the download can be retried.
             */
            private void showDownloadControls() {
                if (this.outgoing) {
                    this.viewHolder.binding.progressOutgoing.setVisibility(View.GONE);
                    this.viewHolder.binding.imageOutgoingAttachment.setVisibility(View.VISIBLE);
                    this.viewHolder.binding.imageOutgoingDownload.setVisibility(View.VISIBLE);
                } else {
                    this.viewHolder.binding.progressIncoming.setVisibility(View.GONE);
                    this.viewHolder.binding.viewIncomingAttachment.setVisibility(View.VISIBLE);
                    this.viewHolder.binding.imageIncomingDownload.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
