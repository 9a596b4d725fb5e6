/*
 * Handles the server response for one attribute attachment download. On success it writes the
 * response body into the app's attribute attachment directory, using the attribute value as the
 * file name. It then updates the row's download icon, progress bar and tag and shows a snackbar.
 * The constructor stores the context, value and row binding that all three callback methods read,
 * while the auth context and call go to AuthAwareCallback. Every outcome hides the progress bar;
 * only a completed write hides the download icon, while HTTP errors, transport failures and thrown
 * exceptions show it again.
 */
package com.ixdato.koops.attribute;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.databinding.AbstractSubAttributeBinding;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.network.AuthAwareCallback;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Response;

final class AttachmentDownloadCallback extends AuthAwareCallback {
    final AttributeValue value;
    final AbstractSubAttributeBinding holder;
    final Context context;

    /**
     * authContext and call are handed to the superclass; context is kept separately for resolving
     * the directory and string resources.
     */
    AttachmentDownloadCallback(Context authContext, Call call, Context context, AttributeValue value, AbstractSubAttributeBinding holder) {
        super(authContext, call);
        this.context = context;
        this.value = value;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;

        try {
            File parentDir = new File(AppInfo.getDirectoryPath(this.context, "Attribute Attachment"));
            // The attribute value is taken as a path relative to parentDir, so it may contain
            // separators or '..' segments.
            File attachmentFile = new File(parentDir, this.value.getValue());

            // Both paths are resolved canonically and the file must lie under the directory: with
            // base /d/, a value of ../a.pdf resolves to /a.pdf and is rejected. The trailing
            // separator keeps a sibling such as /d2/a.pdf from passing the prefix test.
            String basePath = parentDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            if (!attachmentFile.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid attachment name");
            }

            // The stream is opened outside the inner try, so if opening fails, the outer catch
            // reports it and nothing is deleted.
            FileOutputStream out = new FileOutputStream(attachmentFile);
            try {
                // body.bytes() reads the whole response into memory before anything is written.
                IOUtils.write(body.bytes(), out);
                out.close();
            } catch (IOException e) {
                // On a write error the partial file is removed and the exception rethrown, so the
                // outer catch shows the failure.
                IOUtils.closeQuietly(out);
                attachmentFile.delete();
                throw e;
            }

            this.holder.attachmentDownloadImageView.setVisibility(View.GONE);
            this.holder.attachmentProgressBar.setVisibility(View.GONE);
            // The value becomes the view's tag only after a complete write.
            this.holder.attachmentView.setTag(this.value);

            Snackbar.make(this.holder.getRoot(), R.string.news_attachment_download_success, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            new StringBuilder("Download Error : ").append(e.getLocalizedMessage());

            this.holder.attachmentDownloadImageView.setVisibility(View.VISIBLE);
            this.holder.attachmentProgressBar.setVisibility(View.GONE);
            Snackbar.make(this.holder.getRoot(), R.string.news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onError(Call call, Response response) {
        super.onError(call, response);
        new StringBuilder("Download Error : ").append(response.errorBody().toString());

        // HTTP errors, transport failures and an exception in onSuccess all show the download
        // icon again.
        this.holder.attachmentDownloadImageView.setVisibility(View.VISIBLE);
        this.holder.attachmentProgressBar.setVisibility(View.GONE);
        Snackbar.make(this.holder.getRoot(), R.string.news_attachment_download_fail, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        new StringBuilder("Download Error : ").append(t.getLocalizedMessage());

        this.holder.attachmentDownloadImageView.setVisibility(View.VISIBLE);
        this.holder.attachmentProgressBar.setVisibility(View.GONE);
        // Unlike onError, a transport failure shows the generic problem string rather than the
        // download-failure string.
        Snackbar.make(this.holder.getRoot(), this.context.getString(R.string.error_something_problem), Snackbar.LENGTH_LONG).show();
    }
}
