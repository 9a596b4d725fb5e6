/*
 * Binds news rows from a cursor and, for each row, asks the content provider for that news item's
 * attachments with status 0. One attachment view is inflated per result into the row's container;
 * images get a Picasso thumbnail, and other files show their name and a type icon. Each
 * attachment's download, thumbnail and pause views carry the attachment's AttachmentViewHolder as
 * their tag. Download starts an asynchronous Retrofit request whose body is saved in the News
 * Attachment folder, pause cancels that request, and a thumbnail click opens the saved file. Every
 * write, open and delete first checks the name with isInsideFolder.
 */
package com.ixdato.koops.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdato.koops.databinding.OrderHeaderBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds news rows and their attachments from a cursor.
 */

public final class NewsAdapter extends CursorRecyclerAdapter {


    /**
     * Used for the content resolver, folder lookups, Picasso and network checks, and captured by
     * every attachment listener.
     */
    final Context context;
    /**
     * Read once from UserPrefs and inserted into both the thumbnail path and the download path.
     */
    String companyPath;

    public NewsAdapter(Context context) {
        super(context);
        this.context = context;
        companyPath = UserPrefs.getFileTenant(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderHeaderBindingBase rowBinding = (OrderHeaderBindingBase) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_news_layout, parent, false);

        return new NewsViewHolder(rowBinding);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same news layout.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        // Re-seeks to the position the cursor already reports, so the column reads below stay on
        // this row.
        int position = cursor.getPosition();

        final NewsViewHolder holder = (NewsViewHolder) viewHolder;
        cursor.moveToPosition(position);

        // Null columns become empty strings, and itp is turned into relative-time text by
        // DateFormatUtils.
        String title = cursor.isNull(cursor.getColumnIndex("title")) ? "" : cursor.getString(cursor.getColumnIndex("title"));
        String insertDate = cursor.isNull(cursor.getColumnIndex("itp")) ? "" : DateFormatUtils.getRelativeTime(cursor.getString(cursor.getColumnIndex("itp")));
        String text = cursor.isNull(cursor.getColumnIndex("text")) ? "" : cursor.getString(cursor.getColumnIndex("text"));

        holder.titleView.setText(title);
        holder.dateView.setText(insertDate);
        // Empty text hides the description; otherwise the HTML is reduced to plain text and
        // trimmed.
        if (TextUtils.isEmpty(text)) {

            holder.descriptionView.setVisibility(View.GONE);

        } else {

            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(Html.fromHtml(text).toString().trim());
        }

        String newsId = cursor.getString(cursor.getColumnIndex("id"));

        // Runs on every bind and selects only this news item's attachments that have status 0.
        Cursor attachmentCursor = context.getContentResolver().query(KOOPSContentProvider.newsAttachmentUri, null, "news_id = ? AND status= ?", new String[]{newsId, "0"}, null);

        if (attachmentCursor != null) {
            if (attachmentCursor.getCount() > 0) {

                // Clears attachment views left from an earlier bind of this recycled row before
                // new ones are added.
                holder.attachmentContainer.removeAllViews();

                while (attachmentCursor.moveToNext()) {

                    View view = LayoutInflater.from(holder.attachmentContainer.getContext()).inflate(R.layout.row_news_attachment_layout, null);

                    // attachmentHolder is replaced for each attachment, so after the loop it
                    // refers only to the last one; the listeners therefore read their holder back
                    // from the view tag.
                    holder.attachmentHolder = holder.new AttachmentViewHolder(view);

                    String fileName = attachmentCursor.getString(attachmentCursor.getColumnIndex("name"));
                    String fileUrl = attachmentCursor.getString(attachmentCursor.getColumnIndex("url"));
                    String fileType = AppUtils.getFileExtension(fileUrl);

                    File file = new File(AppInfo.getFolderPath(context, "News Attachment") + fileName);

                    // An existing local file counts as already downloaded, so the download button
                    // is hidden.
                    if (!file.exists()) {

                        holder.attachmentHolder.downloadButton.setVisibility(View.VISIBLE);

                    } else {

                        holder.attachmentHolder.downloadButton.setVisibility(View.GONE);
                    }

                    holder.attachmentHolder.pauseButton.setVisibility(View.GONE);
                    // Image extensions load the server thumbnail into the image view; other files
                    // show the file name and an icon chosen from the extension.
                    if (AppUtils.isImageExtension(fileType)) {

                        String photoUrl = RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + companyPath + "news/thumbnail/" + fileUrl);

                        Picasso.with(context)
                                .load(photoUrl)
                                .error(R.drawable.ic_no_image).placeholder(R.drawable.ic_no_image)
                                .into(holder.attachmentHolder.thumbnailView, null);

                    } else {

                        holder.attachmentHolder.titleView.setText(fileName);
                        holder.attachmentHolder.titleView.setVisibility(View.VISIBLE);
                        holder.attachmentHolder.typeIconView.setImageResource(AppUtils.getFileIconResource(fileType));
                        holder.attachmentHolder.typeIconView.setVisibility(View.VISIBLE);
                    }
                    holder.attachmentHolder.fileName = fileName;
                    holder.attachmentHolder.fileUrl = fileUrl;
                    holder.attachmentHolder.fileType = fileType;

                    // Putting the holder on the tag lets each click act on its own attachment
                    // rather than on the last one bound.
                    holder.attachmentHolder.downloadButton.setTag(holder.attachmentHolder);

                    holder.attachmentHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            // Without a connection nothing is requested, and only the no-internet
                            // snackbar is shown.
                            if (NetworkUtils.isConnected(context)) {

                                final NewsViewHolder.AttachmentViewHolder tag = (NewsViewHolder.AttachmentViewHolder) view.getTag();

                                // Uses the content path rather than the thumbnail path, so the
                                // full file is fetched.
                                Call<ResponseBody> request = RetrofitProvider.createApi(context, false)
                                        .downloadAttachment(RetrofitProvider.serverUrl("https://app.vendor.example/upload/" + companyPath + "news/content/" + tag.fileUrl));

                                request.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // A non-success response writes nothing and restores the
                                        // download button so the user can retry.
                                        if (response.isSuccessful()) {
                                            try {
                                                File dir = new File(AppInfo.getFolderPath(context, "News Attachment"));
                                                File file = new File(dir, tag.fileName);
                                                // Rejects names that resolve outside the folder,
                                                // such as one containing ../. The thrown IOException
                                                // lands in the catch below and shows the failure
                                                // message.
                                                if (!isInsideFolder(dir, file)) {
                                                    throw new IOException("Invalid attachment name: " + tag.fileName);
                                                }
                                                FileOutputStream out = new FileOutputStream(file);
                                                try {
                                                    // bytes() reads the whole body into memory, and it
                                                    // is written out in one call.
                                                    IOUtils.write(response.body().bytes(), out);
                                                } catch (IOException e) {
                                                    // A partial file would show as downloaded
                                                    // on the next bind.
                                                    file.delete();
                                                    throw e;
                                                } finally {
                                                    out.close();
                                                }

                                                // The progress bar, download button and pause button
                                                // are all hidden only after a complete write, which
                                                // matches the bind-time state of an existing file.
                                                Snackbar.make(view, R.string.news_attachment_download_success, Snackbar.LENGTH_LONG).show();

                                                tag.progressBar.setVisibility(View.GONE);
                                                tag.downloadButton.setVisibility(View.GONE);
                                                tag.pauseButton.setVisibility(View.GONE);

                                            } catch (Exception e) {

                                                // Any failure in this block, including the folder
                                                // check or a write error, brings the download button
                                                // back.
                                                Snackbar.make(view, R.string.news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                                                Log.d(TAG, "onResponse: " + e.getLocalizedMessage());

                                                tag.progressBar.setVisibility(View.GONE);
                                                tag.downloadButton.setVisibility(View.VISIBLE);
                                                tag.pauseButton.setVisibility(View.GONE);
                                            }
                                        } else {

                                            Snackbar.make(view, R.string.news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
                                            tag.progressBar.setVisibility(View.GONE);
                                            tag.pauseButton.setVisibility(View.GONE);
                                            tag.downloadButton.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                        // Covers transport errors and the pause button's
                                        // cancel. A generic error is shown for the former,
                                        // instead of the download-fail text.
                                        tag.progressBar.setVisibility(View.GONE);
                                        tag.pauseButton.setVisibility(View.GONE);
                                        tag.downloadButton.setVisibility(View.VISIBLE);

                                        if (!call.isCanceled())
                                            Snackbar.make(view, context.getString(R.string.error_something_problem), Snackbar.LENGTH_LONG).show();

                                    }
                                });
                                // Stored so the pause button can cancel this request.
                                tag.request = request;
                                // While the request runs, only the progress bar and the pause
                                // button are visible.
                                tag.progressBar.setVisibility(View.VISIBLE);
                                tag.pauseButton.setVisibility(View.VISIBLE);
                                tag.downloadButton.setVisibility(View.GONE);
                            } else {

                                AppUtils.showNoInternetSnackbar(context, view);
                            }
                        }
                    });

                    holder.attachmentHolder.thumbnailView.setTag(holder.attachmentHolder);

                    holder.attachmentHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final NewsViewHolder.AttachmentViewHolder tag = (NewsViewHolder.AttachmentViewHolder) view.getTag();

                            // Opens only a file that exists and resolves inside the folder;
                            // otherwise the click does nothing.
                            File file = new File(AppInfo.getFolderPath(context, "News Attachment") + tag.fileName);
                            if (file.exists() && isInsideFolder(new File(AppInfo.getFolderPath(context, "News Attachment")), file)) {
                                AppUtils.openFile(context, file, tag.fileType);
                            }

                        }
                    });

                    holder.attachmentHolder.pauseButton.setTag(holder.attachmentHolder);
                    holder.attachmentHolder.pauseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            NewsViewHolder.AttachmentViewHolder tag = (NewsViewHolder.AttachmentViewHolder) view.getTag();

                            // Removes any file present for this attachment, so the next bind shows
                            // the download button again.
                            File file = new File(AppInfo.getFolderPath(context, "News Attachment") + tag.fileName);
                            if (file.exists() && isInsideFolder(new File(AppInfo.getFolderPath(context, "News Attachment")), file)) {
                                file.delete();

                            }
                            // request is null if no download was started from this holder.
                            // Cancelling a running call ends in onFailure with isCanceled true,
                            // which suppresses the error snackbar.
                            if (tag.request != null) {
                                tag.request.cancel();
                            }
                            tag.progressBar.setVisibility(View.GONE);
                            tag.pauseButton.setVisibility(View.GONE);
                            tag.downloadButton.setVisibility(View.VISIBLE);
                        }
                    });
                    holder.attachmentContainer.addView(view);
                }
                // The container is shown only when at least one attachment was added; an empty
                // result hides it.
                holder.attachmentContainer.setVisibility(View.VISIBLE);
            } else {

                holder.attachmentContainer.setVisibility(View.GONE);
            }

            // When the query returns null, neither the close nor any visibility change happens, so
            // the container keeps its previous state.
            attachmentCursor.close();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The added
     * separator stops a sibling such as News Attachment2 from passing as inside News Attachment.
     * Any IOException is treated as outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    final class NewsViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView dateView;
        final TextView descriptionView;
        final LinearLayout attachmentContainer;
        AttachmentViewHolder attachmentHolder;

        private NewsViewHolder(OrderHeaderBindingBase rowBinding) {
            super(rowBinding.getRoot());

            // Maps the shared binding's generic views onto news roles: the third text is the
            // title, the second the date, the first the description, and the secondary layout
            // holds the attachments.
            this.titleView = rowBinding.thirdTextView;
            this.dateView = rowBinding.secondTextView;
            this.descriptionView = rowBinding.firstTextView;
            this.attachmentContainer = rowBinding.secondaryLayout;
        }

        /**
         * Holds one attachment's views plus its file name, URL and extension set during bind, and
         * its running download call for pause to cancel.
         */
        final class AttachmentViewHolder {

            final ImageView thumbnailView;
            final ImageView typeIconView;
            final TextView titleView;
            final ImageView downloadButton;
            final ImageView pauseButton;
            final ProgressBar progressBar;
            String fileName;
            String fileUrl;
            String fileType;
            /**
             * Null until a download starts, and not cleared when the call finishes.
             */
            Call<ResponseBody> request;

            AttachmentViewHolder(View view) {
                super();
                this.thumbnailView = view.findViewById(R.id.sub_news_attachment_image_view);
                this.typeIconView = view.findViewById(R.id.sub_news_attachment_type_image_view);
                this.titleView = view.findViewById(R.id.sub_news_attachment_title_view);
                this.downloadButton = view.findViewById(R.id.sub_news_attachment_download);
                this.pauseButton = view.findViewById(R.id.sub_news_attachment_pause);
                this.progressBar = view.findViewById(R.id.sub_attachment_progressbar);
            }
        }
    }
}
