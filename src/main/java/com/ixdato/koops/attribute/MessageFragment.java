/*
 * Shows the account's message conversation as a reversed list with the newest message at the
 * bottom, fed in pages from the local content provider and, once local rows run out, from the
 * server. A CursorLoader pages older local rows using the last row's date, id and row id plus an
 * offset. When a page comes back short, loadMessages fetches older messages from the server,
 * bulk-inserts them and restarts the loader. A ContentObserver, registered between onResume and
 * onPause, prepends newly arrived rows and marks them read. Sent text and picked attachments are
 * written straight to the provider and prepended to the shared list, with an expedited sync
 * requested when online.
 */
package com.ixdato.koops.attribute;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdato.koops.adapter.MessageAdapter;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.databinding.MessageBindingBase;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.message.MessageResponse;
import com.ixdato.koops.model.user.Profile;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.DateFormatUtils;
import com.ixdato.koops.utils.EndlessScrollListener;
import com.ixdato.koops.utils.NetworkUtils;
import com.ixdato.koops.utils.filepicker.FilePickerBuilder;

import in.koops.bbm.cust.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public final class MessageFragment extends Fragment
        implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    /**
     * Paths returned by the photo or document picker; replaced on each result and read by
     * sendAttachments.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Backing list shared with MessageAdapter; index 0 is the newest message and, with the
     * reversed layout, sits at the bottom.
     */
    private ArrayList<Message> messages;
    private MessageBindingBase binding;
    private MessageObserver observer;
    private MessageAdapter adapter;
    private LinearLayout attachmentMenu;
    private Context context;

    /**
     * Server paging cursor, read from the 'message' row of the tables provider and rewritten after
     * each server response; minId falls back to an empty string when the column is null.
     */
    private String minId;
    private String minUtp;

    private String accountName;
    /**
     * Date, id and row id of the last row of the latest local page, sent with the next loader
     * query; empty strings before the first page.
     */
    private String lastId;
    private String lastRowId;
    private String lastDate;

    /**
     * Row offset for the next local page, set to pageSize * page by the scroll listener.
     */
    private int offset;
    private int pageSize;
    private int senderId;

    /**
     * Set on the worker thread when a server fetch starts and cleared in onLoadFinished or the
     * error and failure callbacks; the scroll listener skips server fetches while it is true.
     */
    private boolean loading;
    /**
     * True when the last local page had no rows, which stops further local paging.
     */
    private boolean empty;
    /**
     * hasLocal means the last local page was full, so more local rows may exist. hasServer starts
     * from SettingPrefs and turns false once the server returns fewer rows than a page.
     */
    private boolean hasLocal = true;
    private boolean hasServer;

    private void loadMessages() {
        // Offline, nothing is fetched, and the empty view is shown only if the list has no items.
        if (NetworkUtils.isConnected(this.context)) {
            this.binding.progressBarLayout.setVisibility(View.VISIBLE);

            // The provider query runs on a background thread, and the network request is enqueued
            // from there.
            new Thread() {
                @Override
                public final void run() {
                    super.run();
                    loading = true;

                    // Reads the stored message paging cursor from the tables row named 'message'.
                    Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.tablesUri,
                            new String[]{"min_id", "min_utp"}, "name='message'", null, null);
                    minId = "";

                    // Without a 'message' row, minId stays empty and minUtp keeps its previous
                    // value.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        minId = cursor.isNull(cursor.getColumnIndex("min_id")) ? "" : cursor.getString(cursor.getColumnIndex("min_id"));
                        minUtp = cursor.getString(cursor.getColumnIndex("min_utp"));
                    }

                    if (cursor != null) {
                        cursor.close();
                    }

                    new StringBuilder("GETTING DATA FROM SERVER : ").append(minId).append(" : ").append(minUtp);

                    Call call = RetrofitProvider.createApi(context).getMessageHistory(MessageFragment.this.minId, MessageFragment.this.minUtp);
                    call.enqueue(new AuthAwareCallback(context, call) {
                        @Override
                        public final void onSuccess(Object response) {
                            MessageResponse messageResponse = (MessageResponse) response;
                            ArrayList<Message> messages = messageResponse.getMessageList();
                            int size = messages.size();

                            if (size > 0) {
                                ContentValues[] values = new ContentValues[size];
                                for (int i = 0; i < size; i++) {
                                    ContentValues value = messages.get(i).getContentValues();
                                    // Server rows are stored already marked read, so they never
                                    // count as unread.
                                    value.put("is_read", 1);

                                    values[i] = value;
                                }

                                context.getContentResolver().bulkInsert(KOOPSContentProvider.messageUri, values);
                            }

                            // Saving the new min_id and min_utp makes the next request continue
                            // from where this response ended.
                            ContentValues value = new ContentValues();
                            value.put("min_id", messageResponse.getMinId());
                            value.put("min_utp", messageResponse.getMinUtp());

                            context.getContentResolver().update(KOOPSContentProvider.tablesUri, value, "name=?", new String[]{"message"});

                            // A short response means the server has no older messages. With
                            // pageSize 20 and 7 rows returned, hasServer becomes false and the
                            // stored flag is cleared, so later scrolls stop asking the server.
                            if (size < MessageFragment.this.pageSize) {
                                MessageFragment.this.hasServer = false;
                                SettingPrefs.clearServerMessage(context);
                            }

                            // New rows were inserted, so the loader is restarted to read them; its
                            // onLoadFinished clears loading.
                            if (size > 0) {
                                MessageFragment.this.hasLocal = true;

                                if (MessageFragment.this.hasLocal) {
                                    LoaderManager.getInstance(MessageFragment.this).restartLoader(5, Bundle.EMPTY, MessageFragment.this);
                                } else if (MessageFragment.this.hasServer) {
                                    MessageFragment.this.loadMessages();
                                }
                            } else {
                                // With nothing returned, only the spinner is hidden, plus the
                                // no-conversation view is shown for an empty list.
                                MessageFragment.this.binding.progressBarLayout.setVisibility(View.GONE);

                                if (adapter.getItemCount() == 0) {
                                    MessageFragment.this.binding.emptyViewLayout.emptyImageView
                                            .setImageResource(R.drawable.ic_nav_message);
                                    MessageFragment.this.binding.emptyViewLayout.emptyTextView
                                            .setText(R.string.string_message_no_conversation);
                                    MessageFragment.this.binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
                                    MessageFragment.this.binding.messageRecyclerView.setVisibility(View.GONE);
                                }
                            }

                            new StringBuilder("Message Size : ").append(size).append(", HasLocal : ").append(MessageFragment.this.hasLocal).append(", HasServer : ").append(MessageFragment.this.hasServer);
                        }

                        @Override
                        public final void onError(Call call, Response response) {
                            super.onError(call, response);
                            MessageFragment.this.loading = false;
                            MessageFragment.this.binding.progressBarLayout.setVisibility(View.GONE);

                            // The error view replaces the list only when nothing is displayed;
                            // messages already shown stay visible.
                            if (adapter.getItemCount() <= 0) {
                                MessageFragment.this.binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                                MessageFragment.this.binding.messageRecyclerView.setVisibility(View.GONE);
                                MessageFragment.this.binding.errorViewLayout.rootLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public final void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                            MessageFragment.this.loading = false;
                            MessageFragment.this.binding.progressBarLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }.start();
        } else if (adapter.getItemCount() == 0) {
            MessageFragment.this.binding.emptyViewLayout.emptyImageView
                    .setImageResource(R.drawable.ic_nav_message);
            MessageFragment.this.binding.emptyViewLayout.emptyTextView
                    .setText(R.string.string_message_no_conversation);
            MessageFragment.this.binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
            MessageFragment.this.binding.messageRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each cursor row into a Message, with null text columns becoming empty strings. With
     * first true each row is inserted at index 0, so rows A, B end up as B, A at the front, which
     * is the bottom of the screen. With first false rows are appended as older history. Iteration
     * uses moveToNext from the cursor's current position, so rows at or before that position are
     * skipped.
     */
    private void addMessages(Cursor data, boolean first) {
        if (data.getCount() > 0) {
            while (data.moveToNext()) {
                Message message = new Message();

                message.setId(data.getInt(data.getColumnIndex("id")));
                message.setMessage(data.isNull(data.getColumnIndex("message")) ? "" : data.getString(data.getColumnIndex("message")));
                message.setDate(data.isNull(data.getColumnIndex("date")) ? "" : data.getString(data.getColumnIndex("date")));
                message.setSenderId(data.getInt(data.getColumnIndex("sender_id")));
                message.setSenderType(data.isNull(data.getColumnIndex("sender_type")) ? "" : data.getString(data.getColumnIndex("sender_type")));
                message.setAttachmentUrl(data.isNull(data.getColumnIndex("attachment_url")) ? "" : data.getString(data.getColumnIndex("attachment_url")));
                message.setAttachmentName(data.isNull(data.getColumnIndex("attachment_name")) ? "" : data.getString(data.getColumnIndex("attachment_name")));
                message.setmAttachmentUrl(data.isNull(data.getColumnIndex("_attachment_url")) ? "" : data.getString(data.getColumnIndex("_attachment_url")));
                message.setUserName(data.isNull(data.getColumnIndex("name")) ? "" : data.getString(data.getColumnIndex("name")));
                message.setUserImage(data.isNull(data.getColumnIndex("image")) ? "" : data.getString(data.getColumnIndex("image")));

                if (first) {
                    this.messages.add(0, message);
                } else {
                    this.messages.add(message);
                }
            }

            new StringBuilder("Message Data : ").append((new Gson()).toJson(messages));

            this.adapter.notifyDataSetChanged();

            // Reveals the list the first time rows arrive.
            if (this.binding.messageRecyclerView.getVisibility() != View.VISIBLE) {
                this.binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                this.binding.messageRecyclerView.setVisibility(View.VISIBLE);
            }

            // Jumps to the newest message only while the list holds at most one page, so loading
            // older pages leaves the scroll position alone.
            if (this.adapter.getItemCount() <= this.pageSize) {
                this.binding.messageRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * hide true always hides the menu, while hide false toggles it; the animation starts before
     * the visibility changes.
     */
    private void toggleAttachmentMenu(boolean hide) {
        if (hide || this.attachmentMenu.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom_animation);
            this.attachmentMenu.startAnimation(animation);

            this.attachmentMenu.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top_animation);
            this.attachmentMenu.startAnimation(animation);

            this.attachmentMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each picked file into the message attachment directory under a generated name, stores
     * it as an outgoing message row and prepends it to the list.
     */
    private void sendAttachments() {
        String dir = AppInfo.getDirectoryPath(this.context, "Message Attachment");

        if (this.adapter.getItemCount() == 0) {
            this.binding.messageRecyclerView.setVisibility(View.VISIBLE);
            this.binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
        }

        int countBefore = this.messages.size();

        for (String path : this.selectedPaths) {
            String filename = path.substring(path.lastIndexOf("/") + 1);
            long time = (new Date()).getTime();
            int random = Math.abs((new Random()).nextInt());

            // time and random are both numbers, so they are added before string concatenation:
            // time 1000 and random 5 give 1005, then the dot and the original extension, e.g.
            // 1005.pdf.
            String attachmentName = time + random + "." + AppUtils.getFileExtension(filename.trim());

            try {
                // The copy happens first; if it throws, no row is inserted and a toast reports the
                // file as discarded.
                FileUtils.copyFile(new File(path), new File(dir + attachmentName));

                ContentValues values = new ContentValues();

                // id and attachment_url are left null here; the local copy is referenced through
                // _attachment_url and the original file name through attachment_name.
                values.putNull("id");
                values.putNull("message");
                values.put("date", DateFormatUtils.getCurrentDateTime());
                values.put("sender_type", "account");
                values.put("sender_id", this.senderId);
                values.putNull("receiver_type");
                values.putNull("receiver_id");
                values.put("attachment_name", filename);
                values.putNull("attachment_url");
                values.put("_attachment_url", attachmentName);
                values.put("is_read", 1);

                this.context.getContentResolver().insert(KOOPSContentProvider.messageUri, values);

                Message message = new Message();
                message.setMessage("");
                message.setDate(DateFormatUtils.getCurrentDateTime());
                message.setSenderId(this.senderId);
                message.setSenderType("account");
                message.setAttachmentUrl("");
                message.setAttachmentName(filename);
                message.setmAttachmentUrl(attachmentName);
                message.setAccountName(this.accountName);

                this.messages.add(0, message);
            } catch (IOException e) {
                Toast.makeText(this.context, filename + " Discard", Toast.LENGTH_LONG).show();
            }
        }

        // Counts only the messages actually added: three picked paths with one failed copy notify
        // two inserted items.
        this.adapter.notifyItemRangeInserted(0, this.messages.size() - countBefore);
        this.binding.messageRecyclerView.scrollToPosition(0);

        // A sync is requested only when a connection is available.
        if (NetworkUtils.isConnected(this.context)) {
            DataSyncAdapter.requestExpeditedSync(this.context, null, "message");
        }
    }

    /**
     * Marks every unread stored message as read and sets the read preference flag to false.
     */
    private void markMessagesRead() {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);

        this.context.getContentResolver().update(KOOPSContentProvider.messageUri, values, "is_read = 0", null);
        SettingPrefs.setRead(this.context, false);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The paging keys and offset travel as query parameters; new_message is false here, unlike
        // the observer's query, which passes true.
        Uri.Builder builder = KOOPSContentProvider.accountMessageUri.buildUpon();
        builder.appendQueryParameter("new_message", "false");
        builder.appendQueryParameter("date", this.lastDate);
        builder.appendQueryParameter("id", this.lastId);
        builder.appendQueryParameter("_id", this.lastRowId);
        builder.appendQueryParameter("offset", String.valueOf(this.offset));

        return new android.support.v4.content.CursorLoader(this.context, builder.build(), null, null, null, null);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        this.binding.progressBarLayout.setVisibility(View.GONE);
        this.binding.errorViewLayout.rootLayout.setVisibility(View.GONE);

        // The list stays visible if either this page has rows or earlier pages are already shown.
        if (cursor.getCount() > 0 || this.adapter.getItemCount() > 0) {
            this.binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
            this.binding.messageRecyclerView.setVisibility(View.VISIBLE);
        } else {
            this.binding.emptyViewLayout.emptyImageView
                    .setImageResource(R.drawable.ic_nav_message);
            this.binding.emptyViewLayout.emptyTextView
                    .setText(R.string.string_message_no_conversation);
            this.binding.emptyViewLayout.rootLayout.setVisibility(View.VISIBLE);
            this.binding.messageRecyclerView.setVisibility(View.GONE);
        }

        // empty is captured before addMessages moves the cursor to its end.
        this.empty = cursor.getCount() == 0;
        this.addMessages(cursor, false);

        // The last row of the page supplies the keys for the next page query.
        if (cursor.moveToLast() && !this.empty) {
            this.lastDate = cursor.getString(cursor.getColumnIndex("date"));
            this.lastId = cursor.getString(cursor.getColumnIndex("id"));
            this.lastRowId = cursor.getString(cursor.getColumnIndex("_id"));
        }

        this.loading = false;

        // A page shorter than pageSize means local rows are exhausted. With pageSize 20 and 12
        // rows, hasLocal becomes false and, if the server may still hold older messages,
        // loadMessages fetches them.
        if (cursor.getCount() < this.pageSize) {
            this.hasLocal = false;

            if (this.hasServer) {
                loadMessages();
            }
        } else {
            this.hasLocal = true;
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // photo picker result
            case 233:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Each picker result replaces the earlier selection rather than adding to
                        // it.
                        this.selectedPaths = new ArrayList<>();
                        this.selectedPaths
                                .addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));

                        if (this.selectedPaths.size() > 0) {
                            sendAttachments();
                        }
                    }
                }
                break;

            // document picker result
            case 234:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        this.selectedPaths = new ArrayList<>();
                        this.selectedPaths
                                .addAll(data.getStringArrayListExtra("SELECTED_DOCS"));

                        if (this.selectedPaths.size() > 0) {
                            sendAttachments();
                        }
                    }
                }
                break;
        }

        new StringBuilder("IMAGE/FILE PICKER PATH ").append((new Gson()).toJson(this.selectedPaths));
    }

    @Override
    public final void onClick(View v) {
        // Handles the send button and both attachment choices; taps on the list close the
        // attachment menu, and the attachment button toggles it.
        switch (v.getId()) {
            case R.id.message_send_button:
                // Whitespace-only input counts as empty, so nothing is sent.
                String message = this.binding.messageEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(message)) {
                    if (this.adapter.getItemCount() == 0) {
                        this.binding.messageRecyclerView.setVisibility(View.VISIBLE);
                        this.binding.emptyViewLayout.rootLayout.setVisibility(View.GONE);
                    }

                    String date = DateFormatUtils.getCurrentDateTime();

                    ContentValues values = new ContentValues();

                    // The provider row and the in-memory Message share the same date string, so
                    // the list entry matches the stored row.
                    values.putNull("id");
                    values.put("message", message);
                    values.put("date", date);
                    values.put("sender_type", "account");
                    values.put("sender_id", this.senderId);
                    values.putNull("receiver_type");
                    values.putNull("receiver_id");
                    values.putNull("attachment_url");
                    values.putNull("attachment_name");
                    values.put("is_read", 1);

                    Message data = new Message();
                    data.setMessage(message);
                    data.setDate(date);
                    data.setSenderId(this.senderId);
                    data.setSenderType("account");
                    data.setAttachmentUrl("");
                    data.setAttachmentName("");
                    data.setAccountName(this.accountName);

                    this.messages.add(0, data);

                    // The list is updated before the insert, so the message appears at once.
                    this.adapter.notifyItemInserted(0);
                    this.binding.messageRecyclerView.scrollToPosition(0);
                    this.context.getContentResolver().insert(KOOPSContentProvider.messageUri, values);

                    if (NetworkUtils.isConnected(this.context)) {
                        DataSyncAdapter.requestExpeditedSync(this.context, null, "message");
                    }
                }

                // The field is cleared whether or not a message was sent.
                this.binding.messageEditText.setText("");
                break;

            case R.id.message_activity_attachment_file:
                (new FilePickerBuilder()).setMaxCount(10)
                        .setSelectedFiles(null).build().pickFile(this);

                toggleAttachmentMenu(true);
                break;

            case R.id.message_activity_attachment_image:
                (new FilePickerBuilder()).setMaxCount(5)
                        .setSelectedFiles(null).build().pickPhoto(this);

                toggleAttachmentMenu(true);
                break;

            case R.id.message_recycler_view:
                toggleAttachmentMenu(true);
                break;

            case R.id.message_attachment_button:
                toggleAttachmentMenu(false);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets vector drawables be used through resource calls such as the setBackgroundResource
        // calls below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        this.binding = (MessageBindingBase) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        this.context = this.getActivity();

        this.senderId = UserPrefs.getAccountId(this.context);
        this.accountName = UserPrefs.getName(this.context);
        String image = "";

        Profile profile = UserPrefs.getProfile(this.context);
        if (profile != null) {
            image = profile.getProfilePic();
        }

        // pageSize is the threshold for deciding whether a local or server page was full.
        this.pageSize = SettingPrefs.getLimit(this.context);
        this.hasServer = SettingPrefs.hasServerMessage(this.context);
        this.offset = 0;
        this.selectedPaths = new ArrayList<>();
        this.attachmentMenu = this.binding.attachmentLayout;

        // Unread rows are marked read on open only when the read preference flag is set.
        if (SettingPrefs.isRead(this.context)) {
            markMessagesRead();
        }

        this.binding.emptyViewLayout.emptyImageView
                .setImageResource(R.drawable.ic_nav_message);
        this.binding.emptyViewLayout.emptyTextView
                .setText(R.string.string_message_no_conversation);

        this.messages = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // Reverse layout with stack-from-end puts position 0, the newest message, at the bottom
        // and starts the view there.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        this.binding.messageRecyclerView.setLayoutManager(layoutManager);
        this.binding.messageRecyclerView.setHasFixedSize(true);

        // The adapter holds the same messages list, so every change to that list must be followed
        // by a notify call.
        this.adapter = new MessageAdapter(this.context, this.messages, this.accountName, image);
        this.binding.messageRecyclerView.setAdapter(this.adapter);

        this.binding.messageRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore(int page) {
                // Local pages come first. The offset is pageSize * page, so with pageSize 20 and
                // page 2 the next query starts at row 40. Once local rows are exhausted, the
                // server is asked unless a fetch is already running.
                if (MessageFragment.this.hasLocal) {
                    if (MessageFragment.this.empty) {
                        return;
                    }

                    MessageFragment.this.offset = (MessageFragment.this.pageSize * page);
                    LoaderManager.getInstance(MessageFragment.this).restartLoader(5, Bundle.EMPTY, MessageFragment.this);
                } else if (MessageFragment.this.hasServer && !MessageFragment.this.loading) {
                    loadMessages();
                }
            }
        });

        // These must be set before initLoader, because onCreateLoader reads them for the first
        // query.
        this.lastDate = "";
        this.lastRowId = "";
        this.lastId = "";

        // Loader id 5 is the same id restarted for paging and destroyed in onDestroy.
        LoaderManager.getInstance(this).initLoader(5, Bundle.EMPTY, this);

        this.binding.sendButton.setOnClickListener(this);
        this.binding.attachmentButton.setOnClickListener(this);

        this.binding.messageRecyclerView.setOnClickListener(this);

        this.binding.attachmentImageButton.setOnClickListener(this);
        this.binding.attachmentImageButton.setBackgroundResource(R.drawable.ic_message_camera);

        this.binding.attachmentFileButton.setOnClickListener(this);
        this.binding.attachmentFileButton.setBackgroundResource(R.drawable.ic_message_file);

        this.binding.emptyViewLayout.emptyImageView.setImageResource(R.drawable.ic_nav_message);

        return this.binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroys the loader so it no longer delivers cursors to this fragment.
        LoaderManager.getInstance(this).destroyLoader(5);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // While paused, provider changes are not pushed into the list.
        if (this.observer != null) {
            this.context.getContentResolver().unregisterContentObserver(this.observer);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A Handler created in onResume uses the main thread's looper, so onChange runs on the
        // main thread and can update the adapter. Passing true also delivers changes to URIs below
        // messageUri.
        this.observer = new MessageObserver(new Handler());
        this.context.getContentResolver().registerContentObserver(KOOPSContentProvider.messageUri,
                true, this.observer);
    }

    /**
     * On any change under the message URI, queries the rows flagged as new, prepends them and
     * marks all stored messages read.
     */
    final class MessageObserver extends ContentObserver {
        MessageObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            Uri.Builder builder = KOOPSContentProvider.accountMessageUri.buildUpon();
            builder.appendQueryParameter("new_message", "true");

            Cursor cursor = MessageFragment.this.context.getContentResolver().query(builder.build(),
                    null, null, null, null);

            if (cursor != null) {
                MessageFragment.this.addMessages(cursor, true);
                cursor.close();

                // Rows just shown are marked read in storage.
                MessageFragment.this.markMessagesRead();
            }
        }
    }
}
