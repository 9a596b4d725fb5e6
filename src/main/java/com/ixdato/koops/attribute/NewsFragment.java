/*
 * Shows a paged list of news read from the local content provider, and fetches the full news list
 * from the server when the local rows run short and a server fetch is still flagged. A
 * CursorLoader queries newsUri with an offset query parameter. onLoadFinished either replaces the
 * adapter cursor or appends the new page to the rows already shown, and a short page leads either
 * to fetchNews or to the empty view. fetchNews replaces the local news and attachment tables,
 * clears the server flag and restarts the loader. A content observer, registered from onResume to
 * onPause, starts again from the first page whenever newsUri changes, and progressShowing tracks
 * the progress dialog across all these paths.
 */
package com.ixdato.koops.attribute;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdato.koops.adapter.NewsAdapter;
import com.ixdato.koops.databinding.NewsBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.news.News;
import com.ixdato.koops.model.news.NewsAttachment;
import com.ixdato.koops.model.news.NewsResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the raw LoaderCallbacks interface, so onLoadFinished receives an Object and has to
 * cast it to Cursor.
 */
public final class NewsFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    /**
     * One id is shared by initLoader, every restartLoader and destroyLoader, so each reload reuses
     * the same loader slot.
     */
    private final int loaderId = 3;
    private Context context;
    private Bundle searchArgs;
    private NewsBindingBase binding;
    /**
     * pageSize comes from SettingPrefs, and offset is the row offset of the page being loaded;
     * offset 0 means the first page, whose cursor replaces the list instead of being appended.
     */
    private int pageSize;
    private int offset = 0;
    private NewsAdapter adapter;
    private EndlessScrollListener scrollListener;
    private ProgressDialog progressDialog;
    private Call newsCall;
    /**
     * hasServer starts from the saved preference. While it is true, a short local page triggers a
     * server fetch; a successful fetch clears it.
     */
    private boolean syncPending = true, hasServer = true, progressShowing;

    /**
     * Stays null until the first onResume, which is why onPause checks it before unregistering.
     */
    private NewsObserver observer = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_news, container, false);
        context = getActivity();
        pageSize = SettingPrefs.getLimit(context);
        hasServer = SettingPrefs.hasServerNews(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new NewsAdapter(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page number is turned into a row offset: with pageSize 20, page 2 gives
                // offset 40. onCreateLoader reads this field when restartLoader runs.
                offset = pageSize * page;
                LoaderManager.getInstance(NewsFragment.this).restartLoader(loaderId, searchArgs, NewsFragment.this);
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.order_in_process, R.color.order_pending, R.color.order_close, R.color.order_cancel);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(NetworkUtils.isConnected(context)){
                    SyncDataHandler.sendTables(context, new String[]{"news", "news_attachment"});
                }else {
                    AppUtils.showNoInternetSnackbar(context, binding.getRoot());
                }
                // The spinner is stopped at once and does not wait for the table sync to finish.
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
        // onCreateLoader ignores these args, so the empty search string has no effect on the query
        // and only offset changes it.
        searchArgs = new Bundle();
        searchArgs.putString("searchString", "");
        LoaderManager.getInstance(this).initLoader(loaderId, searchArgs, this);
        return binding.getRoot();
    }

    private void fetchNews(){
        if(NetworkUtils.isConnected(context)){
            // A new dialog is shown unless one is already flagged as showing while the swipe
            // spinner is also active.
            if(!(progressShowing && binding.swipeRefreshLayout.isRefreshing()))
                showProgress();
            Call call = RetrofitProvider.createApi(context).getNewsHistory();
            // Kept so that onDestroy can cancel the request if it is still in flight.
            newsCall = call;
            call.enqueue(new AuthAwareCallback(getActivity(), call ){
                @Override
                public void onSuccess(Object result) {
                    NewsResponse response = (NewsResponse) result;
                    List<News> list = response.getNews();
                    int noOfRecords = list.size();
                    // Local tables are wiped only when the server returns at least one news item,
                    // so an empty server list keeps the existing rows. Attachments are replaced
                    // only together with news and are inserted only when there are some.
                    if (noOfRecords > 0) {
                        // Both tables are emptied before inserting, so the server list replaces
                        // the local rows instead of adding to them.
                        context.getContentResolver().delete(KOOPSContentProvider.newsUri, null, null);
                        context.getContentResolver().delete(KOOPSContentProvider.newsAttachmentUri, null, null);
                        ContentValues[] values = new ContentValues[noOfRecords];
                        for (int i = 0; i < noOfRecords; i++) {
                            News news = list.get(i);
                            ContentValues contentValues = news.getContentValues();
                            values[i] = contentValues;
                        }
                        context.getContentResolver().bulkInsert(KOOPSContentProvider.newsUri, values);

                        List<NewsAttachment> attachmentList = response.getNewsAttachment();
                        int noOfAttachments = attachmentList.size();
                        if (noOfAttachments > 0) {
                            ContentValues[] attachmentValues = new ContentValues[noOfAttachments];
                            for (int i = 0; i < noOfAttachments; i++) {
                                NewsAttachment attachment = attachmentList.get(i);
                                ContentValues contentValues = attachment.getContentValues();
                                attachmentValues[i] = contentValues;
                            }
                            context.getContentResolver().bulkInsert(KOOPSContentProvider.newsAttachmentUri, attachmentValues);
                        }
                    }
                    // Clearing both the field and the preference means later short pages show the
                    // empty view instead of fetching again, even after the fragment is recreated.
                    hasServer = false;
                    SettingPrefs.clearServerNews(context);
                    binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                    binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                    binding.errorViewLayout.rootLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    if(!progressShowing)
                        showProgress();
                    // The reload uses the current offset. On success the lists are made visible
                    // first, so the new rows are not hidden behind a stale empty or error view.
                    LoaderManager.getInstance(NewsFragment.this).restartLoader(loaderId, searchArgs, NewsFragment.this);
                }

                @Override
                public void onError(Call call,Response response) {
                    super.onError(call, response);
                    // The error view replaces the list only when nothing is shown; rows that are
                    // already loaded stay visible.
                    if(adapter.getItemCount()<=0){
                        binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.GONE);
                        binding.errorViewLayout.rootLayout.setVisibility(View.VISIBLE);
                    }
                    if (progressShowing)
                        hideProgress();
                }

                @Override
                public void onFailure(Call call,Throwable t) {
                    super.onFailure(call, t);
                    if (progressShowing)
                        hideProgress();
                }
            });
        }else{
            if(adapter.getItemCount()>0){
                AppUtils.showNoInternetSnackbar(context, binding.getRoot());
            }else{
                binding.syncNowViewLayout.syncNowTextView.setText(getString(R.string.string_news_sync_message));
                binding.syncNowViewLayout.rootLayout.setVisibility(View.VISIBLE);
                // Each tap calls fetchNews again, which checks connectivity again and either
                // fetches or leaves this view in place.
                binding.syncNowViewLayout.syncNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchNews();
                    }
                });
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The only varying part of the query is the offset query parameter, for example
        // newsUri?offset=40; projection, selection and sort order are all left null.
        Uri uri = KOOPSContentProvider.newsUri.buildUpon().appendQueryParameter("offset", String.valueOf(offset)).build();
        CursorLoader cursorLoader = new CursorLoader(context, uri, null, null, null, null);
        return cursorLoader;
    }

    /**
     * Copies every row as strings into dest, in the column order of News.NEWS_COLUMN.
     * MatrixCursor.addRow throws IllegalArgumentException if the array length differs from the
     * column count. A null source, such as an adapter without a cursor, adds nothing.
     */
    private static void copyCursorRows(Cursor source, MatrixCursor dest) {
        if (source == null) return;
        // Rewinds before the first row, so all rows are copied wherever earlier reads left the
        // cursor.
        source.moveToPosition(-1);
        while (source.moveToNext()) {
            dest.addRow(new Object[] {
                    source.getString(source.getColumnIndex("_id")),
                    source.getString(source.getColumnIndex("id")),
                    source.getString(source.getColumnIndex("title")),
                    source.getString(source.getColumnIndex("text")),
                    source.getString(source.getColumnIndex("to_date")),
                    source.getString(source.getColumnIndex("created_by")),
                    source.getString(source.getColumnIndex("status")),
                    source.getString(source.getColumnIndex("itp")),
                    source.getString(source.getColumnIndex("utp")) });
        }
    }
    @Override
    public void onLoadFinished(Loader loader, Object result) {
        Cursor data = (Cursor) result;
        if(progressShowing)
            hideProgress();
        // Counts only the newly loaded page, before it is merged, because that count decides
        // whether local rows have run out.
        int noOfRecords = data.getCount();
        if (offset == 0) {
            adapter.swapCursor(data);
        } else {
            // append the newly loaded page to the rows already shown
            Cursor oldCursor = adapter.cursor;
            // For a later page, the rows already shown are copied first and the new page follows,
            // so the list grows in load order.
            MatrixCursor matrixCursor = new MatrixCursor(News.NEWS_COLUMN);
            copyCursorRows(oldCursor, matrixCursor);
            copyCursorRows(data, matrixCursor);
            adapter.swapCursor(matrixCursor);
        }

        // A page with fewer rows than pageSize marks the end of local data. For example, with
        // pageSize 20 a page of 12 rows leads to a server fetch while hasServer is true, or to the
        // empty-state check otherwise. A full page of 20 leaves further loading to the scroll
        // listener.
        if (noOfRecords < pageSize){
            if(hasServer){
                fetchNews();
            }else {
                syncPending = false;
                // The empty view is shown only when nothing at all has been loaded; otherwise the
                // list is shown.
                if (adapter.getItemCount() == 0) {
                    binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.ic_nav_news);
                    binding.emptyViewLayout.emptyTextView.setText(getString(R.string.error_message_news_not_found));
                }else {
                    binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }

    private void showProgress(){
        progressShowing = true;
        // Each call builds a new dialog and replaces the reference to the previous one, so callers
        // check progressShowing first.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.string_progress_title_getting_news_data));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgress(){
        progressShowing = false;
        // The dialog is dismissed only if it exists and is visible, but the flag is reset in every
        // case.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        // A fetch answered after this would build its dialog with no activity.
        if (newsCall != null)
            newsCall.cancel();
        // Destroys the loader so that no further load can reach this fragment's views.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        observer = new NewsObserver(new Handler());
        // notifyForDescendants is true, so changes to URIs under newsUri also reach the observer.
        context.getContentResolver().registerContentObserver(KOOPSContentProvider.newsUri, true, observer);
    }
    final class NewsObserver extends ContentObserver {

        NewsObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback delegates to the two-argument one, so both platform
            // callback forms run the same reload.
            this.onChange(selfChange, null);
        }
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The offset is reset so that the reloaded cursor replaces the list rather than being
            // appended to it.
            offset = 0;
            syncPending = true;
            binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
            binding.syncNowViewLayout.rootLayout.setVisibility(View.GONE);
            binding.errorViewLayout.rootLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            if(!progressShowing)
                showProgress();
            LoaderManager.getInstance(NewsFragment.this).restartLoader(loaderId, searchArgs, NewsFragment.this);
            // Resets the scroll listener's page count along with the offset, so the next load-more
            // asks for page 1 again instead of continuing from an old page.
            scrollListener.resetState();
        }
    }
}
