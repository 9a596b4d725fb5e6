/*
 * Persists an order being built, its products and its chosen attributes, as JSON strings in a
 * private SharedPreferences file so that it survives restarts. Products are written field by field
 * with org.json and read back with Gson into a SparseArray keyed by product id. Attributes are
 * kept under three keys (single, multiple, multi-select), and getAttributes merges them into one
 * flat array of attribute objects. Products are read back only once saveProducts has set the
 * is_saved marker, and clear writes empty arrays so that later reads parse.
 */
package com.ixdato.koops.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.ixdato.koops.model.local.SaveAttribute;
import com.ixdato.koops.model.local.SaveMultiSelectAttribute;
import com.ixdato.koops.model.local.SaveProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderPrefs {

    private static final String ORDER_DETAIL_PREF = "ORDER_PREF";

    private static final String ORDER_PRODUCT_KEY = "order_products";

    private static final String SINGLE_ATTRIBUTE_KEY = "single_attributes";

    private static final String MULTIPLE_ATTRIBUTE_KEY = "multiple_attributes";

    private static final String MULTI_SELECT_ATTRIBUTE_KEY = "multi_select_attributes";

    private static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).edit();
    }

    /**
     * The SparseArray is walked by index: keyAt gives each key, whose value is then fetched.
     * org.json rejects NaN or infinite doubles with a JSONException, which drops only that product
     * from the list.
     */
    public static void saveProducts(Context context, SparseArray<SaveProduct> data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                SaveProduct product = data.get(data.keyAt(i));
                jsonObject.put("id", product.getId());
                jsonObject.put("name", product.getName());
                jsonObject.put("code", product.getCode());
                jsonObject.put("unit", product.getUnit());
                jsonObject.put("unit_id", product.getUnitId());
                jsonObject.put("display_unit_id", product.getDisplayUnitId());
                jsonObject.put("display_unit_name", product.getDisplayUnitName());
                jsonObject.put("quantity", product.getQuantity());
                jsonObject.put("display_quantity", product.getDisplayQuantity());
                jsonObject.put("discount", product.getDiscount());
                jsonObject.put("offer_discount", product.getOfferDiscount());
                jsonObject.put("conversation_rate", product.getConversationRate());
                jsonObject.put("rate", product.getRate());
                jsonObject.put("display_rate", product.getDisplayRate());
                jsonObject.put("url", product.getUrl());
                jsonObject.put("bundle_quantity", product.getBundleQuantity());
                jsonObject.put("tax", product.getTax());
                jsonObject.put("remark", product.getRemark());
                jsonObject.put("default_decimal_point", product.getDefaultDecimalPoint());
                jsonObject.put("decimal_point", product.getUnitDecimalPoint());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // skip products that cannot be converted
            }
        }
        // Replaces the whole saved list and sets is_saved, which getSavedProducts needs before it
        // reads anything. apply writes in the background, unlike the commit used by clear.
        getEditor(context).putString(ORDER_PRODUCT_KEY, jsonArray.toString()).putBoolean("is_saved", true).apply();
    }

    /**
     * isSingle picks the key: true writes single_attributes, false writes multiple_attributes.
     * Each call replaces that key's whole list and leaves the other key untouched.
     */
    public static void saveAttributes(Context context, SparseArray<SaveAttribute> data, boolean isSingle) {

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                SaveAttribute attribute = data.get(data.keyAt(i));
                jsonObject.put("attribute_id", attribute.getAttributeId());
                jsonObject.put("attribute_option_id", attribute.getAttributeOptionId());
                jsonObject.put("value", attribute.getValue());
                jsonObject.put("foreign_id", attribute.getForeignId());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // skip attributes that cannot be converted
            }
        }
        getEditor(context).putString((((isSingle) ? SINGLE_ATTRIBUTE_KEY : MULTIPLE_ATTRIBUTE_KEY)), jsonArray.toString()).apply();
    }

    /**
     * Each stored object goes through Gson, so the keys written in saveProducts decide which
     * SaveProduct fields are filled. Entries are keyed by getId, so when two entries share an id
     * only the later one is kept.
     */
    public static SparseArray<SaveProduct> getProducts(Context context) {
        SparseArray<SaveProduct> savedProducts = new SparseArray<>();
        JSONArray jsonArray = getSavedProducts(context);
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                SaveProduct saveProduct = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), SaveProduct.class);
                savedProducts.put(saveProduct.getId(), saveProduct);
            } catch (JSONException e) {
                // skip entries that are not JSON objects
            }
        }
        return savedProducts;
    }

    /**
     * Each attribute becomes an object holding its id and an attribute_options array, with each
     * option written under the same four keys as saveAttributes. A JSONException inside the
     * options loop drops the whole attribute, not just that option.
     */
    public static void saveMultiSelectAttributes(Context context, SparseArray<SaveMultiSelectAttribute> data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray optionsJson = new JSONArray();
                SaveMultiSelectAttribute attribute = data.get(data.keyAt(i));
                int attributeId = attribute.getAttributeId();
                SparseArray<SaveAttribute> options = attribute.getAttributeOptions();
                for (int j = 0; j < options.size(); j++) {
                    JSONObject optionJson = new JSONObject();
                    SaveAttribute saveAttribute = options.get(options.keyAt(j));
                    optionJson.put("attribute_id", saveAttribute.getAttributeId());
                    optionJson.put("attribute_option_id", saveAttribute.getAttributeOptionId());
                    optionJson.put("value", saveAttribute.getValue());
                    optionJson.put("foreign_id", saveAttribute.getForeignId());
                    optionsJson.put(optionJson);
                }
                jsonObject.put("attribute_id", attributeId);
                jsonObject.put("attribute_options", optionsJson);
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                // skip attributes that cannot be converted
            }
        }
        getEditor(context).putString(MULTI_SELECT_ATTRIBUTE_KEY, jsonArray.toString()).apply();
    }

    /**
     * Builds a fresh array: single entries first, then multiple entries, then the options of each
     * multi-select attribute flattened in, so every element carries the same four keys. Example:
     * one single, two multiple and one multi-select attribute with three options give 1 + 2 + 3 =
     * 6 elements.
     */
    public static JSONArray getAttributes(Context context) {
        try {
            JSONArray attributes = new JSONArray();
            // A key that was never written returns the empty default, which does not parse as a
            // JSON array. The JSONException then makes the whole method return an empty array,
            // even when the other keys hold data; clear stores [] under each key for this reason.
            JSONArray single_array = new JSONArray(context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).getString(SINGLE_ATTRIBUTE_KEY, ""));
            JSONArray multiple_array = new JSONArray(context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).getString(MULTIPLE_ATTRIBUTE_KEY, ""));
            JSONArray multi_select_array = new JSONArray(context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).getString(MULTI_SELECT_ATTRIBUTE_KEY, ""));

            for (int i = 0; i < single_array.length(); i++) {
                attributes.put(single_array.get(i));
            }
            for (int i = 0; i < multiple_array.length(); i++) {
                attributes.put(multiple_array.get(i));
            }
            for (int i = 0; i < multi_select_array.length(); i++) {
                JSONArray options = multi_select_array.getJSONObject(i).getJSONArray("attribute_options");
                for (int j = 0; j < options.length(); j++) {
                    attributes.put(options.get(j));
                }
            }
            return attributes;

        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Within one editor, clear is applied before the puts whatever order they are called in, so
     * the file ends with exactly four empty arrays. is_saved is gone, so getProducts returns
     * nothing until saveProducts runs again.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.putString(ORDER_PRODUCT_KEY, new JSONArray().toString());
        editor.putString(SINGLE_ATTRIBUTE_KEY, new JSONArray().toString());
        editor.putString(MULTIPLE_ATTRIBUTE_KEY, new JSONArray().toString());
        editor.putString(MULTI_SELECT_ATTRIBUTE_KEY, new JSONArray().toString());
        editor.commit();
    }

    private static JSONArray getSavedProducts(Context context) {
        // Without the is_saved marker, the products key is ignored even if it is present; a stored
        // value that does not parse also gives an empty array.
        if (context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).contains("is_saved"))
            try {
                return new JSONArray(context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).getString(ORDER_PRODUCT_KEY, ""));
            } catch (JSONException e) {
                return new JSONArray();
            }
        else return new JSONArray();
    }
}
