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

    public static void saveProducts(Context context, SparseArray<SaveProduct> data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                SaveProduct saveProduct1 = data.get(data.keyAt(i));
                jsonObject.put("id", saveProduct1.getId());
                jsonObject.put("name", saveProduct1.getName());
                jsonObject.put("code", saveProduct1.getCode());
                jsonObject.put("unit", saveProduct1.getUnit());
                jsonObject.put("unit_id", saveProduct1.getUnitId());
                jsonObject.put("display_unit_id", saveProduct1.getDisplayUnitId());
                jsonObject.put("display_unit_name", saveProduct1.getDisplayUnitName());
                jsonObject.put("quantity", saveProduct1.getQuantity());
                jsonObject.put("display_quantity", saveProduct1.getDisplayQuantity());
                jsonObject.put("discount", saveProduct1.getDiscount());
                jsonObject.put("offer_discount", saveProduct1.getOfferDiscount());
                jsonObject.put("conversation_rate", saveProduct1.getConversationRate());
                jsonObject.put("rate", saveProduct1.getRate());
                jsonObject.put("display_rate", saveProduct1.getDisplayRate());
                jsonObject.put("url", saveProduct1.getUrl());
                jsonObject.put("bundle_quantity", saveProduct1.getBundleQuantity());
                jsonObject.put("tax", saveProduct1.getTax());
                jsonObject.put("remark", saveProduct1.getRemark());
                jsonObject.put("default_decimal_point", saveProduct1.getDefaultDecimalPoint());
                jsonObject.put("decimal_point", saveProduct1.getUnitDecimalPoint());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // skip products that cannot be converted
            }
        }
        getEditor(context).putString(ORDER_PRODUCT_KEY, jsonArray.toString()).putBoolean("is_saved", true).apply();
    }

    public static void saveAttributes(Context context, SparseArray<SaveAttribute> data, boolean isSingle) {

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                SaveAttribute attribute1 = data.get(data.keyAt(i));
                jsonObject.put("attribute_id", attribute1.getAttributeId());
                jsonObject.put("attribute_option_id", attribute1.getAttributeOptionId());
                jsonObject.put("value", attribute1.getValue());
                jsonObject.put("foreign_id", attribute1.getForeignId());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // skip attributes that cannot be converted
            }
        }
        getEditor(context).putString((((isSingle) ? SINGLE_ATTRIBUTE_KEY : MULTIPLE_ATTRIBUTE_KEY)), jsonArray.toString()).apply();
    }

    public static SparseArray<SaveProduct> getProducts(Context context) {
        SparseArray<SaveProduct> mArray = new SparseArray<>();
        JSONArray jsonArray = getSavedProducts(context);
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                SaveProduct saveProduct = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), SaveProduct.class);
                mArray.put(saveProduct.getId(), saveProduct);
            } catch (JSONException e) {
                // skip entries that are not JSON objects
            }
        }
        return mArray;
    }

    public static void saveMultiSelectAttributes(Context context, SparseArray<SaveMultiSelectAttribute> data) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray1 = new JSONArray();
                SaveMultiSelectAttribute attribute1 = data.get(data.keyAt(i));
                int aId = attribute1.getAttributeId();
                SparseArray<SaveAttribute> options = attribute1.getAttributeOptions();
                for (int j = 0; j < options.size(); j++) {
                    JSONObject jsonObject1 = new JSONObject();
                    SaveAttribute saveAttribute = options.get(options.keyAt(j));
                    jsonObject1.put("attribute_id", saveAttribute.getAttributeId());
                    jsonObject1.put("attribute_option_id", saveAttribute.getAttributeOptionId());
                    jsonObject1.put("value", saveAttribute.getValue());
                    jsonObject1.put("foreign_id", saveAttribute.getForeignId());
                    jsonArray1.put(jsonObject1);
                }
                jsonObject.put("attribute_id", aId);
                jsonObject.put("attribute_options", jsonArray1);
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                // skip attributes that cannot be converted
            }
        }
        getEditor(context).putString(MULTI_SELECT_ATTRIBUTE_KEY, jsonArray.toString()).apply();
    }

    public static JSONArray getAttributes(Context context) {
        try {
            JSONArray attributes = new JSONArray();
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
        if (context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).contains("is_saved"))
            try {
                return new JSONArray(context.getSharedPreferences(ORDER_DETAIL_PREF, Context.MODE_PRIVATE).getString(ORDER_PRODUCT_KEY, ""));
            } catch (JSONException e) {
                return new JSONArray();
            }
        else return new JSONArray();
    }
}
