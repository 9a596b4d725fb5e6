/*
 * Shows a list of done activities for one record, either from a list handed in or by querying the
 * content provider. Each factory method stores its inputs in the arguments, with filter_status
 * recording which source to use. onCreateView reads the database when filter_status is false,
 * falls back to the JSON copy of a passed-in list, then shows rows or an empty message. toText
 * fills the placeholders of each activity text for display. logActivity inserts a new done
 * activity through the same content provider, independent of any fragment instance.
 */
package com.ixdato.koops.attribute;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.databinding.AbstractActivityPastBinding;
import com.ixdato.koops.databinding.ActivityRowBindingBase;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.utils.DateFormatUtils;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ACTIVITY tab of the order and payment collection details (the done activities of one
 * record), and the writer of the local activity log.
 */
public final class ActivityLogger extends Fragment {
    /**
     * Set directly by newInstanceFromActivities, and read back from its JSON copy in the arguments
     * when the system recreates the fragment.
     */
    private ArrayList<Activity> activities;

    /**
     * Shows the given activities, as received from the server with the record.
     */
    public static ActivityLogger newInstanceFromActivities(int id, String module, ArrayList<Activity> activities) {
        // filter_status true tells onCreateView to skip the database query. The JSON copy lets a
        // fragment recreated by the system, whose field starts as null, restore the list.
        ActivityLogger fragment = new ActivityLogger();
        Bundle arguments = new Bundle();
        arguments.putBoolean("filter_status", true);
        arguments.putInt("id", id);
        arguments.putString("module", module);
        arguments.putString("activities", new Gson().toJson(activities));
        fragment.setArguments(arguments);
        fragment.activities = activities;
        return fragment;
    }

    /**
     * Reads the done activities of the record from the database: by server id when the record has
     * one, otherwise by its local row id.
     */
    public static ActivityLogger newInstanceByIds(int rowId, int id, String module, String serialNo) {
        ActivityLogger fragment = new ActivityLogger();
        Bundle arguments = new Bundle();
        // Both ids are stored; onCreateView queries by the server id when it is above 0, otherwise
        // by the local row id.
        arguments.putBoolean("filter_status", false);
        arguments.putInt("_id", rowId);
        arguments.putInt("id", id);
        arguments.putString("module", module);
        arguments.putString("serial_no", serialNo);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Writes a done activity for a record saved on the device. is_edited = 1 makes the next sync
     * send it; the text keeps its placeholders (e.g. ":module_name") for the server.
     */
    public static void logActivity(Context context, String module, long moduleRowId, long referenceId, String reference, String activity) {
        // The row is marked done with the current date and status 0. moduleRowId fills the column
        // that onCreateView queries when a record has no server id.
        ContentValues values = new ContentValues();
        values.put(Activity.ACTIVITY_MODULE, module);
        values.put(Activity.ACTIVITY_M_MODULE_ID, moduleRowId);
        values.put(Activity.ACTIVITY_REFERENCE, reference);
        values.put(Activity.ACTIVITY_REFERENCE_ID, referenceId);
        values.put(Activity.ACTIVITY_ACTIVITY, activity);
        values.put(Activity.ACTIVITY_DONE_STATUS, 1);
        values.put(Activity.ACTIVITY_DONE_DATE, DateFormatUtils.getCurrentDateTime());
        values.put("status", 0);
        values.put(Activity.ACTIVITY_IS_EDITED, 1);
        context.getContentResolver().insert(KOOPSContentProvider.activityUri, values);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractActivityPastBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity, container, false);
        Bundle bundle = getArguments();
        // Without arguments, no query runs and the tab shows the empty message.
        if (bundle != null && !bundle.getBoolean("filter_status")) {
            int id = bundle.getInt("id");
            // Example: id 0 with _id 7 queries the local module-id column with module_id "7"; id
            // 42 queries the server module-id column with "42".
            Uri uri = KOOPSContentProvider.doneActivityUri.buildUpon()
                    .appendQueryParameter("module", bundle.getString("module"))
                    .appendQueryParameter("column_name", id > 0 ? Activity.ACTIVITY_MODULE_ID : Activity.ACTIVITY_M_MODULE_ID)
                    .appendQueryParameter("module_id", String.valueOf(id > 0 ? id : bundle.getInt("_id")))
                    .appendQueryParameter("activity_type_id", "a.activity_type_id")
                    .appendQueryParameter("serial_no", bundle.getString("serial_no"))
                    .build();
            // Reset on every view creation, so a recreated view re-reads the database instead of
            // adding to old rows.
            activities = new ArrayList<>();
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            // A null cursor leaves the list empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Activity activity = new Activity();
                    activity.setActivity(cursor.getString(cursor.getColumnIndex("activity")));
                    activity.setModuleName(cursor.getString(cursor.getColumnIndex("module_name")));
                    activity.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                    activity.setDoneDate(cursor.getString(cursor.getColumnIndex("done_date")));
                    activities.add(activity);
                }
                cursor.close();
            }
        }
        // Reached with a null list only by a recreated fragment built from a passed-in list,
        // because a database read always sets the list above.
        if (activities == null && bundle != null && bundle.getString("activities") != null) {
            activities = new Gson().fromJson(bundle.getString("activities"), new TypeToken<ArrayList<Activity>>() {
            }.getType());
        }
        if (activities == null) {
            activities = new ArrayList<>();
        }
        // Loading finishes synchronously above, so the progress bar is hidden straight away.
        binding.progressBar.setVisibility(View.GONE);
        if (activities.size() > 0) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.recyclerView.setAdapter(new ActivityAdapter(activities));
            binding.emptyTextView.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyTextView.setText(R.string.string_activity_not_found);
            binding.emptyTextView.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    /**
     * Fills the placeholders of an activity text: ":module_name"/":reference_name" with "#" and the
     * serial number, and ":status", ":order_status", ":order_dispatch" from the detail JSON.
     */
    static String toText(Activity activity) {
        // A null text or module name counts as empty. Example: ":module_name created" with module
        // name "SO-12" becomes "#SO-12 created".
        String text = activity.getActivity() == null ? "" : activity.getActivity();
        String serialNo = activity.getModuleName() == null ? "" : activity.getModuleName();
        text = text.replace(":module_name", "#" + serialNo).replace(":reference_name", "#" + serialNo);
        if (!TextUtils.isEmpty(activity.getDetail())) {
            try {
                JSONObject detail = new JSONObject(activity.getDetail());
                Iterator<String> keys = detail.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each key of the detail object replaces ":" plus that key, e.g.
                    // {"status":"Approved"} turns ":status" into "Approved".
                    text = text.replace(":" + key, String.valueOf(detail.get(key)));
                }
            } catch (JSONException e) {
                // the text keeps its placeholders
            }
        }
        return text;
    }

    static final class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
        private final ArrayList<Activity> activities;

        ActivityAdapter(ArrayList<Activity> activities) {
            this.activities = activities;
        }

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ActivityRowBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_activity_layout, parent, false);
            return new ActivityViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            Activity activity = activities.get(position);
            holder.binding.nameTextView.setText(toText(activity));
            // The done date is formatted for display by DateFormatUtils.
            holder.binding.dateTextView.setText(DateFormatUtils.toDisplayDate(activity.getDoneDate()));
            // The divider is hidden under the last row only.
            holder.binding.divider.setVisibility(position == activities.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        static final class ActivityViewHolder extends RecyclerView.ViewHolder {
            final ActivityRowBindingBase binding;

            ActivityViewHolder(ActivityRowBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
