/*
 * Connects the app to the Android sync framework for the account returned by AccountAuthenticator.
 * The static helpers either register a daily periodic sync or request an immediate one, passing in
 * extras the names of the data to fetch and the data to send. onPerformSync reads those extras and
 * chains asynchronous Retrofit calls: it either uploads unsynced local data built by
 * UnsyncDataBuilder and then fetches server tables, or fetches first and uploads afterwards.
 * Fetched tables are stored through SyncDataHandler.saveSyncResponse, and upload results through
 * the same builder's saveServerResponse. The context field is set only in onPerformSync and is
 * read by pushLocalChanges and fetchData, so those helpers depend on onPerformSync having run
 * first.
 */
package com.ixdato.koops.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.model.reponse.InsertedServerResponse;
import com.ixdato.koops.model.reponse.TableResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitInterfaces;
import com.ixdato.koops.network.RetrofitProvider;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class DataSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Filled from getContext() at the start of each onPerformSync, not in the constructor; the
     * enqueued callbacks and both private helpers read it.
     */
    private Context context;

    public DataSyncAdapter(Context context) {
        // Passing true as autoInitialize lets the base class answer initialization requests by
        // marking the account syncable, without calling onPerformSync.
        super(context, true);

    }

    /**
     * Periodic runs carry an empty Bundle, so onPerformSync finds both keys null and no
     * local-first flag, and no request is enqueued.
     */
    public static void schedulePeriodicSync(Context context) {
        // The poll interval is in seconds, so 86400 schedules one run per day.
        ContentResolver.addPeriodicSync(
                AccountAuthenticator.getAccount(context),
                "in.koops.bbm.cust.provider",
                new Bundle(),
                86400L);

        // Without a syncable state of 1 and automatic sync enabled, the framework would not run
        // the periodic entry.
        ContentResolver.setIsSyncable(
                AccountAuthenticator.getAccount(context), "in.koops.bbm.cust.provider", 1);
        ContentResolver.setSyncAutomatically(
                AccountAuthenticator.getAccount(context), "in.koops.bbm.cust.provider", true);
    }

    public static void cancelPeriodicSync(Context context) {
        // The framework matches periodic syncs by account, authority and extras, so the empty
        // Bundle here must match the one passed in schedulePeriodicSync.
        ContentResolver.removePeriodicSync(
                AccountAuthenticator.getAccount(context),
                "in.koops.bbm.cust.provider",
                new Bundle());
    }

    /**
     * Either string may be null; a null value makes onPerformSync skip that side of the sync. The
     * expedited and manual flags ask the framework to run the sync at once rather than on its own
     * schedule.
     */
    public static void requestExpeditedSync(Context context, String getNewData, String sendNewData) {
        Bundle extras = new Bundle();
        extras.putString("key_get_new_data", getNewData);
        extras.putString("key_send_new_data", sendNewData);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        if (AccountAuthenticator.getAccount(context) != null) {
            ContentResolver.requestSync(
                    AccountAuthenticator.getAccount(context),
                    "in.koops.bbm.cust.provider",
                    extras);
        } else {
            // With no account there is nothing to sync against, so the user is logged out instead.
            AccountAuthenticator.logout(context, true);
        }
    }

    public static void requestExpeditedSyncLocalFirst(Context context, String getNewData, String sendNewData) {
        Bundle extras = new Bundle();
        extras.putString("key_get_new_data", getNewData);
        extras.putString("key_send_new_data", sendNewData);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // This flag makes onPerformSync upload local changes before fetching, instead of its
        // default fetch-first order.
        extras.putBoolean("local_data_sync_first", true);
        if (AccountAuthenticator.getAccount(context) != null) {
            ContentResolver.requestSync(
                    AccountAuthenticator.getAccount(context),
                    "in.koops.bbm.cust.provider",
                    extras);
        } else {
            AccountAuthenticator.logout(context, true);
        }

    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        context = getContext();
        String getNewData = extras.getString("key_get_new_data");
        String sendNewData = extras.getString("key_send_new_data");

        // The flag is absent from ordinary requests, so the default false selects the fetch-first
        // branch.
        if (extras.getBoolean("local_data_sync_first", false)) {

            // Push local changes first, then fetch the server data
            RetrofitInterfaces api = RetrofitProvider.createApi(context);
            // With nothing named to send, the branch goes straight to the fetch.
            if (sendNewData != null) {
                // The builder is final because the callback needs the same instance to store the
                // server's response for the rows it collected.
                final UnsyncDataBuilder builder = new UnsyncDataBuilder(context);
                final JSONObject postData = builder.getUnsyncData(sendNewData);
                HashMap<String, RequestBody> attachment = builder.getAttachmentRequestBodies();
                // An empty JSON object means there is nothing unsynced, so the upload is skipped
                // and the fetch runs at once.
                if (postData.length() > 0) {
                    Call<InsertedServerResponse> insertNewDateCall;
                    // With attachments, the JSON is sent as a text/plain request body next to the
                    // attachment map; otherwise it is sent as a plain string.
                    if (attachment.size() > 0) {
                        RequestBody attachmentData = RequestBody.create(MediaType.parse("text/plain"), postData.toString());
                        insertNewDateCall = api.sendDataWithAttachment(attachmentData, attachment);

                    } else {
                        insertNewDateCall = api.sendData(postData.toString());
                    }

                    insertNewDateCall.enqueue(new AuthAwareCallback(context, insertNewDateCall) {
                        @Override
                        public void onSuccess(Object o) {
                            InsertedServerResponse insertedResponse = (InsertedServerResponse) o;
                            builder.saveServerResponse(insertedResponse);
                            // The fetch starts only after a successful upload, so an upload error
                            // or failure also leaves the server data unfetched in this branch.
                            fetchData(getNewData);

                        }

                        @Override
                        public void onError(Call call, Response response) {
                            super.onError(call, response);
                            new StringBuilder("Error in Failure : ").append(response.body());
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                            new StringBuilder("Error in Failure : ").append(t.getLocalizedMessage());
                        }
                    });
                } else {
                    fetchData(getNewData);
                }
            } else {
                fetchData(getNewData);
            }

        } else {
            // Fetch the server data first, then push local changes
            RetrofitInterfaces api = RetrofitProvider.createApi(context);
            // With no data named to fetch, the else branch below only uploads.
            if (getNewData != null) {
                Call<TableResponse> getNewDateCall = api.getData(getNewData);
                getNewDateCall.enqueue(new AuthAwareCallback(context, getNewDateCall) {
                    @Override
                    public void onSuccess(Object o) {
                        TableResponse tableResponse = (TableResponse) o;
                        // The server tables are saved before the upload starts, so the upload is
                        // built from local data that already holds the fetched rows.
                        SyncDataHandler.saveSyncResponse(context, tableResponse, true);
                        if (sendNewData != null) {
                            // The upload is only enqueued here; the "synced" event below is posted
                            // before its result arrives.
                            pushLocalChanges(sendNewData);
                        }
                        EventBus.getDefault().post("synced");

                    }

                    @Override
                    public void onError(Call call, Response response) {
                        super.onError(call, response);
                        new StringBuilder("Error in Fail 1 : ").append(response.body());
                        // The event is posted on error and on failure too, so its subscribers hear
                        // that this attempt ended whatever the outcome.
                        EventBus.getDefault().post("synced");
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        new StringBuilder("Error in Fail 2 : ").append(t.getLocalizedMessage());
                        EventBus.getDefault().post("synced");
                    }
                });

            } else {
                // This path posts no "synced" event.
                if (sendNewData != null) {
                    pushLocalChanges(sendNewData);
                }

            }
        }

    }

    /**
     * Performs the same upload as the local-first branch but starts nothing after it; a success
     * only stores the server's response through the builder.
     */
    private void pushLocalChanges(String sendNewData) {
        RetrofitInterfaces api = RetrofitProvider.createApi(context);
        if (sendNewData != null) {
            final UnsyncDataBuilder builder = new UnsyncDataBuilder(context);
            final JSONObject postData = builder.getUnsyncData(sendNewData);
            HashMap<String, RequestBody> attachment = builder.getAttachmentRequestBodies();
            // An empty JSON object means no request is sent.
            if (postData.length() > 0) {
                Call<InsertedServerResponse> insertNewDateCall;
                if (attachment.size() > 0) {
                    RequestBody attachmentData = RequestBody.create(MediaType.parse("text/plain"), postData.toString());
                    insertNewDateCall = api.sendDataWithAttachment(attachmentData, attachment);

                } else {
                    insertNewDateCall = api.sendData(postData.toString());
                }

                insertNewDateCall.enqueue(new AuthAwareCallback(context, insertNewDateCall) {
                    @Override
                    public void onSuccess(Object o) {
                        InsertedServerResponse insertedResponse = (InsertedServerResponse) o;
                        builder.saveServerResponse(insertedResponse);
                    }

                    @Override
                    public void onError(Call call, Response response) {
                        super.onError(call, response);
                        new StringBuilder("Error in Failure : ").append(response.body());
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        new StringBuilder("Error in Failure : ").append(t.getLocalizedMessage());
                    }
                });
            }
        }
    }

    /**
     * Fetches and stores server tables without posting the "synced" event the fetch-first branch
     * posts; a null name sends nothing.
     */
    private void fetchData(String getNewData) {
        RetrofitInterfaces api = RetrofitProvider.createApi(context);
        if (getNewData != null) {
            Call<TableResponse> getNewDateCall = api.getData(getNewData);
            getNewDateCall.enqueue(new AuthAwareCallback(context, getNewDateCall) {
                @Override
                public void onSuccess(Object o) {
                    TableResponse tableResponse = (TableResponse) o;
                    SyncDataHandler.saveSyncResponse(context, tableResponse, true);
                }

                @Override
                public void onError(Call call, Response response) {
                    super.onError(call, response);
                    new StringBuilder("Error in Fail 1 : ").append(response.body());
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    new StringBuilder("Error in Fail 2 : ").append(t.getLocalizedMessage());
                }
            });

        }
    }


}
