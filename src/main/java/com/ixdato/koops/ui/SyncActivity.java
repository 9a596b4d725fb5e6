/*
 * Runs a two-phase sync on a full-screen screen that ignores Back. In the push phase, locally
 * unsynced data is sent through Retrofit, as multipart when attachments exist, and the server's
 * reply is stored. In the pull phase, a payload of every tables-provider row with its last_id and
 * utp is posted. Each response is saved, and the request repeats with whatever tables the server
 * still reports as pending. Once nothing remains, the product table may be reset and pulled again
 * if the price group changed; otherwise success is shown and a "synced" event is posted. Any error
 * shows a status, retry and close buttons, and an error log that viewErrorLog displays.
 */
package com.ixdato.koops.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.databinding.AbstractSyncBinding;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.reponse.InsertedServerResponse;
import com.ixdato.koops.model.reponse.TableResponse;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitInterfaces;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.sync.UnsyncDataBuilder;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.CircularProgressBar;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SyncActivity extends AppCompatActivity {
    AbstractSyncBinding binding;
    Context context;
    /**
     * Holds the last server error body or exception message. Retry clears it, and viewErrorLog
     * renders it as HTML.
     */
    String errorLog = "";

    private RetrofitInterfaces retrofitInterfaces;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        //Ignore
    }

    /**
     * Returns one {name, last_id, utp} object per tables-provider row. A null pullTables means no
     * selection, so every row is included. A null cursor gives an empty array. A JSONException
     * ends the loop, and the objects built so far are still returned.
     */
    private static JSONArray buildSyncPayload(Context appContext, String[] pullTables) {
        JSONArray tablesToSend = new JSONArray();
        String whereClause = null;
        if (pullTables != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String pullTable : pullTables) {
                // Each name becomes an equality joined by OR. For example, ["a","b"] builds
                // "name='a' OR name='b' OR ".
                stringBuilder.append("name".concat("='" + pullTable + "'"));
                stringBuilder.append(" OR ");
            }
            if (stringBuilder.length() > 0) {
                // Dropping the last 3 characters removes the trailing "OR " and keeps one space.
                // The example above becomes "name='a' OR name='b' ". An empty array never enters
                // the loop, so it yields an empty string instead.
                whereClause = stringBuilder.substring(0, stringBuilder.length() - 3);
            } else {
                whereClause = "";
            }
        }

        Cursor cursor = appContext.getContentResolver().query(KOOPSContentProvider.tablesUri, null, whereClause, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    JSONObject table = new JSONObject();
                    table.put("name", cursor.getString(cursor.getColumnIndex("name")));
                    table.put("last_id", cursor.getInt(cursor.getColumnIndex("last_id")));
                    // A null utp column is sent as an empty string, so every object carries all
                    // three keys.
                    String utp = cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp"));
                    table.put("utp", utp);

                    tablesToSend.put(table);
                }
            } else {
                return new JSONArray();
            }
        } catch (JSONException e) {
            new StringBuilder("JSON EXCEPTION  ").append(e.getLocalizedMessage());
        } finally {
            // Runs on both the normal and the JSONException path, so the cursor is always
            // released.
            if (cursor != null) {
                cursor.close();
            }
        }

        new StringBuilder("Array to Send : ").append(tablesToSend);

        return tablesToSend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the screen starts without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync);
        context = getApplicationContext();

        // One API instance serves both the push and the pull requests for the life of the
        // activity.
        retrofitInterfaces = RetrofitProvider.createApi(context);

        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the error state, hides the result views, shows the progress views
                // and zeroes both bars. It then restarts from the push phase, not from the step
                // that failed.
                errorLog = "";
                binding.errorLogTextView.setVisibility(View.GONE);
                binding.statusText.setVisibility(View.GONE);
                binding.syncProgressLayout.setVisibility(View.VISIBLE);
                binding.syncingText.setVisibility(View.VISIBLE);

                binding.retryButton.setVisibility(View.GONE);
                binding.closeButton.setVisibility(View.GONE);
                binding.doneButton.setVisibility(View.GONE);
                binding.sendProgressBar.setProgress(0);
                binding.sendProgressBar.setTitle("0%");
                binding.receiveProgressBar.setProgress(0);
                binding.receiveProgressBar.setTitle("0%");
                syncData();
            }
        });

        syncData();
    }

    /**
     * Push phase. Connectivity is checked first. When offline, no request is made and the
     * retry/close state is shown directly.
     */
    private void syncData() {
        if (NetworkUtils.isConnected(context)){
            final UnsyncDataBuilder unsyncDataBuilder = new UnsyncDataBuilder(context);
            JSONObject unsyncData = unsyncDataBuilder.getUnsyncData("all");
            HashMap<String, RequestBody> attachmentRequestBodies = unsyncDataBuilder.getAttachmentRequestBodies();

            // An empty unsynced object means there is nothing to push, so the send bar is filled
            // and the pull phase starts at once.
            if (unsyncData.length() > 0) {
                Call<InsertedServerResponse> call;

                // With attachments, the JSON travels as a text/plain part next to the attachment
                // parts. Otherwise it is sent as a plain string.
                if (attachmentRequestBodies.size() > 0) {
                    RequestBody body_unsynced_data = RequestBody.create(MediaType.parse("text/plain"), unsyncData.toString());
                    call = retrofitInterfaces.sendDataWithAttachment(body_unsynced_data, attachmentRequestBodies);
                } else {
                    call = retrofitInterfaces.sendData(unsyncData.toString());
                }

                call.enqueue(new AuthAwareCallback<InsertedServerResponse>(context, call) {
                    @Override
                    public void onSuccess(InsertedServerResponse insertedServerResponse) {
                        // The server's reply is stored before the pull phase begins, so the later
                        // table requests run after local records are updated from it.
                        unsyncDataBuilder.saveServerResponse(insertedServerResponse);
                        animateProgress(binding.sendProgressBar, 100);
                        startTableSync();
                    }

                    @Override
                    public void onError(Call<InsertedServerResponse> call, Response<InsertedServerResponse> response) {
                        // The base handling runs first, then this screen switches to its error
                        // state.
                        super.onError(call, response);

                        binding.doneButton.setVisibility(View.GONE);
                        binding.syncProgressLayout.setVisibility(View.GONE);
                        binding.syncingText.setVisibility(View.GONE);
                        binding.statusText.setText(R.string.string_sync_sync_error);
                        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
                        binding.statusText.setVisibility(View.VISIBLE);
                        try {
                            // The raw error body becomes the log. If reading it fails, a generic
                            // message is used instead.
                            errorLog = response.errorBody().string();
                        } catch (IOException e) {
                            errorLog = getString(R.string.error_something_problem);
                            e.printStackTrace();
                        }

                        binding.errorLogTextView.setVisibility(View.VISIBLE);
                        binding.retryButton.setVisibility(View.VISIBLE);
                        binding.closeButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<InsertedServerResponse> call, Throwable t) {
                        super.onFailure(call, t);

                        binding.doneButton.setVisibility(View.GONE);
                        binding.syncProgressLayout.setVisibility(View.GONE);
                        binding.syncingText.setVisibility(View.GONE);
                        binding.statusText.setText(R.string.string_sync_sync_error);
                        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
                        errorLog = t.getLocalizedMessage();
                        binding.errorLogTextView.setVisibility(View.VISIBLE);
                        binding.retryButton.setVisibility(View.VISIBLE);
                        binding.closeButton.setVisibility(View.VISIBLE);
                        binding.statusText.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                animateProgress(binding.sendProgressBar, 100);
                startTableSync();
            }
        } else {
            binding.doneButton.setVisibility(View.GONE);
            binding.syncProgressLayout.setVisibility(View.GONE);
            binding.syncingText.setVisibility(View.GONE);
            binding.errorLogTextView.setVisibility(View.GONE);
            binding.retryButton.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.statusText.setText(R.string.error_no_internet_connection);
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
            binding.statusText.setVisibility(View.VISIBLE);
            AppUtils.showNoInternetSnackbar(context,binding.getRoot());
        }
    }

    /**
     * Animates from the bar's current value to the target and writes each step as the title. For
     * example, 30 to 40 shows "30%" through "40%".
     */
    private void animateProgress(final CircularProgressBar progressBar, int to) {
        progressBar.animateProgressTo(progressBar.getProgress(), to, new CircularProgressBar.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setTitle(progress + "%");
            }
        });
    }

    /**
     * Pull phase. Each successful response is saved and, while the server flags more pending
     * tables, the request is sent again with that list.
     */
    private void fetchTableData(String pullTablesPayload) {


        if (NetworkUtils.isConnected(context)){

            Call<TableResponse> call = retrofitInterfaces.getData(pullTablesPayload);
            call.enqueue(new AuthAwareCallback<TableResponse>(context,call) {
                @Override
                public void onSuccess(TableResponse tableResponse) {
                    SyncDataHandler.saveSyncResponse(context, tableResponse, false);

                    // More rounds run only when the flag is true and the pending list is
                    // non-empty. Either condition failing ends the loop.
                    if (tableResponse.getFlag() && tableResponse.getNTables().size() > 0) {
                        // The receive bar moves 10 points per round and stops at 90. From 0 it
                        // goes 10, 20 … 90 and then holds there until the final step fills it to
                        // 100.
                        if (binding.receiveProgressBar.getProgress() != 90) {
                            animateProgress(binding.receiveProgressBar, binding.receiveProgressBar.getProgress() + 10);
                        }

                        // The pending tables are handed on as a JSON list to the next round,
                        // which this screen runs itself.
                        String to_send = new Gson().toJson(tableResponse.getNTables(), new TypeToken<ArrayList<TableResponse.NTable>>() {
                        }.getType());
                        fetchTableData(to_send);

                    } else {

                        // After the pending tables are exhausted, a changed price group forces one
                        // more pull of the product table from scratch.
                        if (UserPrefs.isPriceGroupChanged(context)) {

                            if (binding.receiveProgressBar.getProgress() != 90) {
                                animateProgress(binding.receiveProgressBar, binding.receiveProgressBar.getProgress() + 10);
                            }

                            ContentValues values = new ContentValues();
                            values.putNull("last_id");
                            values.putNull("utp");
                            values.putNull("min_id");
                            values.putNull("min_utp");
                            // Nulling the sync markers only on the product row makes its next pull
                            // start from empty values, matching the request sent below.
                            context.getContentResolver().update(KOOPSContentProvider.tablesUri, values, "name = 'product'", null);

                            // The flag is cleared before the request, so when this method
                            // completes again it takes the success branch instead of repeating the
                            // reset.
                            UserPrefs.setPriceGroupChanged(context, false);

                            // fetchTableData shows the offline screen itself when there is no connection.
                            JSONArray jsonArray = new JSONArray();
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("name", "product");
                                jsonObject.put("last_id", "");
                                jsonObject.put("utp", "");
                                jsonArray.put(jsonObject);
                                fetchTableData(jsonArray.toString());
                            } catch (JSONException e) {
                                new StringBuilder("ReceiveDataFromServer : ").append(e.getLocalizedMessage());
                            }
                        } else {
                            // Final step: fills the bar to 100. The success status and done button
                            // appear only when the listener reports 100, at the end of the
                            // animation.
                            binding.receiveProgressBar.animateProgressTo(binding.receiveProgressBar.getProgress(), 100, new CircularProgressBar.ProgressListener() {
                                @Override
                                public void onProgress(int progress) {
                                    binding.receiveProgressBar.setTitle(progress + "%");
                                    if (progress == 100) {
                                        binding.statusText.setText(R.string.string_sync_sync_success);
                                        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_green));
                                        binding.statusText.setVisibility(View.VISIBLE);
                                        binding.syncProgressLayout.setVisibility(View.GONE);
                                        binding.syncingText.setVisibility(View.GONE);
                                        binding.doneButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // Posted right after the final animation starts, not when it finishes.
                            EventBus.getDefault().post("synced");
                        }
                    }
                }

                @Override
                public void onError(Call<TableResponse> call, Response<TableResponse> response) {
                    // Same error state as the push phase, with the response body as the log.
                    super.onError(call, response);

                    binding.doneButton.setVisibility(View.GONE);
                    binding.syncProgressLayout.setVisibility(View.GONE);
                    binding.syncingText.setVisibility(View.GONE);
                    binding.statusText.setText(R.string.string_sync_sync_error);
                    binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
                    binding.statusText.setVisibility(View.VISIBLE);
                    try {
                        errorLog = response.errorBody().string();
                    } catch (IOException e) {
                        errorLog = getString(R.string.error_something_problem);
                        e.printStackTrace();
                    }

                    binding.errorLogTextView.setVisibility(View.VISIBLE);
                    binding.retryButton.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Call<TableResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    binding.doneButton.setVisibility(View.GONE);
                    binding.syncProgressLayout.setVisibility(View.GONE);
                    binding.syncingText.setVisibility(View.GONE);
                    binding.statusText.setText(R.string.string_sync_sync_error);
                    binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
                    binding.statusText.setVisibility(View.VISIBLE);
                    errorLog = t.getLocalizedMessage();
                    binding.errorLogTextView.setVisibility(View.VISIBLE);
                    binding.retryButton.setVisibility(View.VISIBLE);
                    binding.closeButton.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Going offline during the pull shows the no-internet state. Retry then restarts from
            // the push phase.
            binding.doneButton.setVisibility(View.GONE);
            binding.retryButton.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.VISIBLE);
            binding.syncProgressLayout.setVisibility(View.GONE);
            binding.syncingText.setVisibility(View.GONE);
            binding.errorLogTextView.setVisibility(View.GONE);

            binding.statusText.setText(R.string.error_no_internet_connection);
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_koops_red));
            binding.statusText.setVisibility(View.VISIBLE);
            AppUtils.showNoInternetSnackbar(context,binding.getRoot());
        }

    }

    /**
     * Collects every table name from the provider and builds the first pull payload from them.
     * Each name feeds buildSyncPayload's OR selection.
     */
    private void startTableSync() {
        ArrayList<String> allTables = new ArrayList<>();

        Cursor allTableCursor = getContentResolver().query(KOOPSContentProvider.tablesUri, new String[]{"name"}, null, null, null);
        if (allTableCursor != null && allTableCursor.getCount() > 0) {
            while (allTableCursor.moveToNext()) {
                allTables.add(allTableCursor.getString(allTableCursor.getColumnIndex("name")));
            }
        }
        if (allTableCursor != null) {
            allTableCursor.close();
        }

        JSONArray jsonArray = buildSyncPayload(context, allTables.toArray(new String[0]));
        fetchTableData(jsonArray.toString());
    }

    /**
     * Renders errorLog as HTML in a WebView inside a non-cancelable dialog, so only the Close
     * button dismisses it.
     */
    public void viewErrorLog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        WebView webView = new WebView(SyncActivity.this);
        webView.loadData(errorLog, "text/html", "UTF-8");
        builder.setView(webView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        // Copying the dialog window's current attributes before overriding width and height keeps
        // its other settings.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void closeSyncActivity(View view) {
        finish();
    }

    /**
     * Starts the splash screen and finishes this one, so the splash routing runs again.
     */
    public void openSplashScreen(View view) {
        Intent sync = new Intent(SyncActivity.this, SplashScreenActivity.class);
        startActivity(sync);
        finish();
    }
}
