/*
 * Persists a product filter in the private "FILTER_PREF" shared preferences: a saved flag, minimum
 * and maximum price, a date range and the selected attribute items. Getters return "0" for missing
 * prices, an empty string for missing dates and false for a missing saved flag. Attribute
 * selections are a SparseArray of FilterState keyed by data id, stored as one JSON array string.
 * saveFilterAttributes writes it and loadFilterAttributes rebuilds it. clearFilters wipes every
 * key at once, attributes included.
 */
package com.ixdato.koops.filterstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ixdato.koops.model.local.filter.FilterState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterPrefs {

    // Filter preference file and keys
    private static final String PREF_NAME = "FILTER_PREF";
    private static final String IS_SAVED = "is_saved";
    private static final String MIN_PRICE = "min_price";
    private static final String MAX_PRICE = "max_price";
    private static final String FILTER_ATTRIBUTES = "filter_attributes";
    private static final String FILTER_FROM_DATE = "filter_from_date";
    private static final String FILTER_TO_DATE = "filter_to_date";

    /**
     * Each setter gets a fresh editor and applies it asynchronously with apply, so a write is
     * visible to getters in this process right away but reaches disk later.
     */
    private static SharedPreferences.Editor getEditor(Context context){
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
    }

    /**
     * A missing key reads as false, the same as an explicitly unsaved filter.
     */
    public static boolean isSaved(Context context) {
        if (context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).contains(IS_SAVED)) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(IS_SAVED, false);
        }
        return false;
    }

    public static void setSaved(Context context, boolean isSaved) {
        getEditor(context).putBoolean(IS_SAVED,isSaved).apply();
    }

    /**
     * Prices are stored as strings exactly as passed; no numeric check is made here.
     */
    public static void setMinPrice(Context context, String minPrice) {
        getEditor(context).putString(MIN_PRICE,minPrice).apply();
    }

    public static void setMaxPrice(Context context, String maxPrice) {
        getEditor(context).putString(MAX_PRICE,maxPrice).apply();
    }

    /**
     * Returns "0" when no minimum price has been stored.
     */
    public static String getMinPrice(Context context) {
        if (context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).contains(MIN_PRICE)) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(MIN_PRICE, "0");
        }
        return "0";
    }

    /**
     * Returns "0" when no maximum price has been stored.
     */
    public static String getMaxPrice(Context context) {
        if (context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).contains(MAX_PRICE)) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(MAX_PRICE, "0");
        }
        return "0";
    }

    public static void setFromDate(Context context, String fromDate) {
        getEditor(context).putString(FILTER_FROM_DATE,fromDate).apply();
    }

    public static void setToDate(Context context, String toDate) {
        getEditor(context).putString(FILTER_TO_DATE,toDate).apply();
    }

    /**
     * Returns an empty string when no from-date has been stored.
     */
    public static String getFromDate(Context context) {
        if (context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).contains(FILTER_FROM_DATE)) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(FILTER_FROM_DATE, "");
        }
        return "";
    }

    /**
     * Returns an empty string when no to-date has been stored.
     */
    public static String getToDate(Context context) {
        if (context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE).contains(FILTER_TO_DATE)) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(FILTER_TO_DATE, "");
        }
        return "";
    }

    /**
     * Removes every key in the file, including the saved flag and the attribute JSON; commit
     * writes synchronously, so the file is cleared before the method returns.
     */
    public static void clearFilters(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    // Filter Attributes
    public static JSONArray getFilterAttributesJson(Context context) {
        JSONArray data;
        try {
            String dataString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(FILTER_ATTRIBUTES, "");
            data = new JSONArray(dataString);
        } catch (JSONException e) {
            data = new JSONArray();
        }

        return data;
    }

    /**
     * Expects entries shaped like {"data_id":5,"item_id":[3,7]}; that entry becomes key 5 with a
     * FilterState holding a SparseIntArray {3→3, 7→7}, each item id stored as both key and value.
     */
    public static SparseArray<FilterState> loadFilterAttributes(Context context) {

        SparseArray<FilterState> filterStateArray = new SparseArray<>();
        JSONArray array = getFilterAttributesJson(context);
        for (int i = 0; i < array.length(); i++) {
            try {
                SparseIntArray itemIdArray = new SparseIntArray();
                JSONObject obj = array.getJSONObject(i);
                // An entry missing "item_id" or "data_id", or holding a non-integer value, throws
                // JSONException and only that entry is skipped.
                JSONArray dataJsonArray = obj.getJSONArray("item_id");
                int dataId = obj.getInt("data_id");
                for (int c = 0; c < dataJsonArray.length(); c++) {
                    int id = dataJsonArray.getInt(c);
                    itemIdArray.put(id,id);
                }
                // A repeated data_id overwrites the earlier entry, so the last one in the array
                // wins.
                filterStateArray.put(dataId, new FilterState(dataId,itemIdArray));
            } catch (JSONException e) {
                new StringBuilder("Error getExpenseArray: ").append(e.getLocalizedMessage());
            }


        }
        new StringBuilder("Getting Saved Array Length...: ").append(filterStateArray.size());
        return filterStateArray;

    }

    /**
     * Inverse of loadFilterAttributes: each key of dataArray becomes "data_id", and the values,
     * not the keys, of that FilterState's getRightMenuList array become "item_id" in key order.
     */
    public static void saveFilterAttributes(Context context, SparseArray<FilterState> dataArray) {

        JSONArray jsonArray = new JSONArray();

        int len = dataArray.size();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject object = new JSONObject();
                int dataId = dataArray.keyAt(i);
                new StringBuilder("===> dataArray.keyAt(").append(i).append(") : ").append(dataId);
                // Getting data
                SparseIntArray attributeItemIdArray = dataArray.get(dataId).getRightMenuList();
                int attributeItemIdArrayLength = attributeItemIdArray.size();
                JSONArray attributeItemIdJsonArray = new JSONArray();
                for (int c = 0; c < attributeItemIdArrayLength; c++){
                    int itemId = attributeItemIdArray.get(attributeItemIdArray.keyAt(c));
                    attributeItemIdJsonArray.put(itemId);
                }

                object.put("data_id",dataId);
                object.put("item_id",attributeItemIdJsonArray);
                jsonArray.put(object);
            } catch (JSONException e) {
                new StringBuilder("Error in converting json : ").append(e.getLocalizedMessage());
            }
        }
        new StringBuilder("Saved Array : ").append(jsonArray);
        // Replaces the whole stored attribute list with this one; an empty dataArray stores "[]".
        getEditor(context).putString(FILTER_ATTRIBUTES,jsonArray.toString()).apply();
    }

}
