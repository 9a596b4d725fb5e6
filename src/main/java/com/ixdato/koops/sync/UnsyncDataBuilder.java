/*
 * Gathers locally created or edited records that the server does not yet have into one JSON object
 * keyed by module, and writes the server's reply back into the local rows. Collection and
 * write-back both go through the content resolver, and rows are matched by their local _id. While
 * it collects, it also records attachment files in attachmentUrls, so getAttachmentRequestBodies
 * only returns files after getUnsyncData has run on the same instance. Entries in that map build
 * up across calls on one instance. saveServerResponse stores server ids and utp values, and that
 * is what drops rows out of the next collection.
 */
package com.ixdato.koops.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.activity.Activity;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.message.Message;
import com.ixdato.koops.model.order.Order;
import com.ixdato.koops.model.order.OrderProduct;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.reponse.InsertedServerResponse;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.utils.NotificationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnsyncDataBuilder  This class is used to build the unsync data
 *
 */
public final class UnsyncDataBuilder {
    /**
     * Used for every content resolver query and update, for the message attachment directory
     * lookup and for notifications.
     */
    private Context context;
    // Local file path -> name the file is uploaded under
    private HashMap<String, String> attachmentUrls;

    /**
     * The attachment map starts empty and is filled only as a side effect of the unsync queries.
     */
    public UnsyncDataBuilder(Context context) {
        this.context = context;
        attachmentUrls = new HashMap<>();
    }

    /**
     * This method is used to get unsync data
     *
     * @param module contain module from which need to fetch unsync data
     * @return JSONObject
     */
    public final JSONObject getUnsyncData(String module) {
        // A key is added only when its array is non-empty, so nothing pending yields an empty
        // object rather than empty arrays.
        JSONObject data = new JSONObject();
        try {
            JSONArray array;
            // A switch on a String throws NullPointerException when module is null. Any name other
            // than the three cases, for example "all", falls to the default branch, which collects
            // every module.
            switch (module) {
                case "order":
                    array = getUnsyncOrders();
                    if (array.length() > 0)
                        data.put("order", array);
                    break;
                case "message":
                    array = getUnsyncMessages();
                    if (array.length() > 0)
                        data.put("message", array);
                    break;
                case "payment_collection":
                    array = getUnsyncPaymentCollections();
                    if (array.length() > 0)
                        data.put("payment_collection", array);
                    break;
                // Orders, then payment collections, then messages are queried, and each fills
                // attachmentUrls as it goes. The key order in the resulting JSONObject carries no
                // meaning.
                default:
                    JSONArray order = getUnsyncOrders();
                    if (order.length() > 0)
                        data.put("order", order);

                    JSONArray payment = getUnsyncPaymentCollections();
                    if (payment.length() > 0)
                        data.put("payment_collection", payment);

                    JSONArray message = getUnsyncMessages();
                    if (message.length() > 0)
                        data.put("message", message);

                    break;
            }

            // Activity
            JSONArray activity = getUnsyncActivities();
            // Edited activities are added whatever module was asked for. For example, module
            // "message" can return both the "message" and "activity" keys.
            if (activity.length() > 0) {
                data.put("activity", activity);
            }
        } catch (JSONException e) {
            // Whatever was collected before the failure is returned
        }
        return data;
    }

    /**
     * This method is used to get unsync activity data
     *
     * @return JSONArray
     */
    private JSONArray getUnsyncActivities() {
        // Each column is copied as a string, and SQL NULL becomes "". Only _id is sent as a
        // number.
        JSONArray data = new JSONArray();
        // Rows are chosen by the is_edited flag rather than by a missing server id, so edited rows
        // that already have one are sent again. saveServerResponse sets the flag back to 0 once
        // the server answers for that row.
        Cursor cursor = context.getContentResolver().query(KOOPSContentProvider.activityUri, null, "is_edited = 1", null, null);
        try {
            if (cursor != null)
                while (cursor.moveToNext()) {
                    JSONObject obj = new JSONObject();
                    // The local _id travels with each row, and saveServerResponse later finds the
                    // row by the mid value the response carries.
                    obj.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
                    obj.put("id", cursor.isNull(cursor.getColumnIndex("id")) ? "" : cursor.getString(cursor.getColumnIndex("id")));
                    obj.put("module", cursor.isNull(cursor.getColumnIndex("module")) ? "" : cursor.getString(cursor.getColumnIndex("module")));
                    obj.put("_module_id", cursor.isNull(cursor.getColumnIndex("_module_id")) ? "" : cursor.getString(cursor.getColumnIndex("_module_id")));
                    obj.put("module_id", cursor.isNull(cursor.getColumnIndex("module_id")) ? "" : cursor.getString(cursor.getColumnIndex("module_id")));
                    obj.put("reference", cursor.isNull(cursor.getColumnIndex("reference")) ? "" : cursor.getString(cursor.getColumnIndex("reference")));
                    obj.put("_reference_id", cursor.isNull(cursor.getColumnIndex("_reference_id")) ? "" : cursor.getString(cursor.getColumnIndex("_reference_id")));
                    obj.put("reference_id", cursor.isNull(cursor.getColumnIndex("reference_id")) ? "" : cursor.getString(cursor.getColumnIndex("reference_id")));
                    obj.put("activity_type_id", cursor.isNull(cursor.getColumnIndex("activity_type_id")) ? "" : cursor.getString(cursor.getColumnIndex("activity_type_id")));
                    obj.put("activity", cursor.isNull(cursor.getColumnIndex("activity")) ? "" : cursor.getString(cursor.getColumnIndex("activity")));
                    obj.put("due_date", cursor.isNull(cursor.getColumnIndex("due_date")) ? "" : cursor.getString(cursor.getColumnIndex("due_date")));
                    obj.put("alert", cursor.isNull(cursor.getColumnIndex("alert")) ? "" : cursor.getString(cursor.getColumnIndex("alert")));
                    obj.put("assigned_to", cursor.isNull(cursor.getColumnIndex("assigned_to")) ? "" : cursor.getString(cursor.getColumnIndex("assigned_to")));
                    obj.put("created_by", cursor.isNull(cursor.getColumnIndex("created_by")) ? "" : cursor.getString(cursor.getColumnIndex("created_by")));
                    obj.put("note", cursor.isNull(cursor.getColumnIndex("note")) ? "" : cursor.getString(cursor.getColumnIndex("note")));
                    obj.put("detail", cursor.isNull(cursor.getColumnIndex("detail")) ? "" : cursor.getString(cursor.getColumnIndex("detail")));
                    obj.put("done_status", cursor.isNull(cursor.getColumnIndex("done_status")) ? "" : cursor.getString(cursor.getColumnIndex("done_status")));
                    obj.put("done_date", cursor.isNull(cursor.getColumnIndex("done_date")) ? "" : cursor.getString(cursor.getColumnIndex("done_date")));
                    obj.put("done_by", cursor.isNull(cursor.getColumnIndex("done_by")) ? "" : cursor.getString(cursor.getColumnIndex("done_by")));
                    obj.put("status", cursor.isNull(cursor.getColumnIndex("status")) ? "" : cursor.getString(cursor.getColumnIndex("status")));
                    obj.put("utp", cursor.isNull(cursor.getColumnIndex("utp")) ? "" : cursor.getString(cursor.getColumnIndex("utp")));
                    obj.put("module_mitp", cursor.isNull(cursor.getColumnIndex("module_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("module_mitp")));
                    obj.put("reference_mitp", cursor.isNull(cursor.getColumnIndex("reference_mitp")) ? "" : cursor.getString(cursor.getColumnIndex("reference_mitp")));
                    obj.put("mitp", cursor.isNull(cursor.getColumnIndex("mitp")) ? "" : cursor.getString(cursor.getColumnIndex("mitp")));

                    data.put(obj);
                }
            if (cursor != null) {
                cursor.close();
            }
        } catch (JSONException e) {
            // Whatever was collected before the failure is returned
        }
        return data;
    }

    /**
     * This method is use to get unsync order data
     *
     * @return JSONArray
     */
    private JSONArray getUnsyncOrders() {
        // Each order becomes an object with nested "order_product" and "attribute" arrays. Both
        // keys are present even when their cursor is null or empty.
        JSONArray orderArray = new JSONArray();
        // An order counts as new only while both the server id and utp are still NULL. Only the
        // date and mitp of the order header are sent.
        Cursor order = context.getContentResolver().query(KOOPSContentProvider.notSyncOrderUri, new String[]{"_id", "date", "mitp"}, "id IS NULL AND utp IS NULL", null, null);
        try {
            if (order != null) {
                while (order.moveToNext()) {

                    JSONObject orderObject = new JSONObject();
                    // This local row id links the children: products by m_order_id, attributes by
                    // m_reference_id.
                    int orderId = order.getInt(order.getColumnIndex("_id"));

                    orderObject.put("_id", orderId);
                    orderObject.put("date", order.getString(order.getColumnIndex("date")));
                    orderObject.put("mitp", order.getString(order.getColumnIndex("mitp")));

                    // Order Product
                    JSONArray orderProducts;
                    // Products use the same new-row filter, so products already saved on the
                    // server are left out even when their order is still new.
                    Cursor orderProduct = context.getContentResolver().query(KOOPSContentProvider.notSyncOrderProductUri, null, "id IS NULL AND utp IS NULL AND m_order_id = ? ", new String[]{orderId + ""}, null);
                    if (orderProduct != null) {
                        orderProducts = new JSONArray();
                        try {
                        while (orderProduct.moveToNext()) {
                            JSONObject opObj = new JSONObject();
                            opObj.put("_id", orderProduct.getInt(orderProduct.getColumnIndex("_id")));
                            opObj.put("product_id", orderProduct.getInt(orderProduct.getColumnIndex("product_id")));
                            opObj.put("quantity", orderProduct.getDouble(orderProduct.getColumnIndex("quantity")));
                            opObj.put("rate", orderProduct.getDouble(orderProduct.getColumnIndex("rate")));
                            opObj.put("discount", orderProduct.getDouble(orderProduct.getColumnIndex("discount")));
                            opObj.put("tax", orderProduct.getDouble(orderProduct.getColumnIndex("tax")));
                            opObj.put("tax_amount", orderProduct.getDouble(orderProduct.getColumnIndex("tax_amount")));
                            opObj.put("amount_with_tax", orderProduct.getDouble(orderProduct.getColumnIndex("amount_with_tax")));
                            opObj.put("amount_without_tax", orderProduct.getDouble(orderProduct.getColumnIndex("amount_without_tax")));
                            // Remark is the only product column turned from NULL into "". The
                            // other columns are read as plain numbers or strings.
                            opObj.put("remark", orderProduct.isNull(orderProduct.getColumnIndex("remark")) ? "" : orderProduct.getString(orderProduct.getColumnIndex("remark")));
                            opObj.put("unit_id", orderProduct.getInt(orderProduct.getColumnIndex("unit_id")));
                            opObj.put("display_unit_id", orderProduct.getInt(orderProduct.getColumnIndex("display_unit_id")));
                            opObj.put("display_quantity", orderProduct.getDouble(orderProduct.getColumnIndex("display_quantity")));
                            opObj.put("display_rate", orderProduct.getDouble(orderProduct.getColumnIndex("display_rate")));
                            opObj.put("mitp", orderProduct.getString(orderProduct.getColumnIndex("mitp")));

                            orderProducts.put(opObj);
                        }
                        } finally {
                            // Closing in finally releases the product cursor even when a
                            // JSONException leaves the loop early.
                            orderProduct.close();
                        }
                    } else {
                        orderProducts = new JSONArray();
                    }
                    orderObject.put("order_product", orderProducts);

                    // Attribute
                    JSONArray attributesJsonArray;
                    // _url is queried only to find the local file to upload. It is never written
                    // into the JSON sent for the attribute.
                    Cursor attributeValueCursor = context.getContentResolver().query(KOOPSContentProvider.notSyncAttributeUri, new String[]{"_id", "attribute_id", "attribute_option_id", "foreign_id", "value", "_url"},
                            "id IS NULL AND utp IS NULL AND m_reference_id = ? ", new String[]{String.valueOf(orderId)}, null);
                    if (attributeValueCursor != null) {
                        attributesJsonArray = new JSONArray();
                        try {
                        while (attributeValueCursor.moveToNext()) {
                            JSONObject attribute = new JSONObject();
                            attribute.put("_id", attributeValueCursor.getInt(attributeValueCursor.getColumnIndex("_id")));
                            attribute.put("attribute_id", attributeValueCursor.getInt(attributeValueCursor.getColumnIndex("attribute_id")));
                            attribute.put("attribute_option_id", attributeValueCursor.getInt(attributeValueCursor.getColumnIndex("attribute_option_id")));
                            attribute.put("foreign_id", attributeValueCursor.getInt(attributeValueCursor.getColumnIndex("foreign_id")));
                            attribute.put("value", attributeValueCursor.getString(attributeValueCursor.getColumnIndex("value")));

                            // Holds the local file path behind an attachment attribute. For a
                            // plain attribute it is null or empty.
                            String url = attributeValueCursor.getString(attributeValueCursor.getColumnIndex("_url"));

                            attributesJsonArray.put(attribute);
                            // The local path is mapped to the attribute's value, which is the file
                            // name. With value "photo1.jpg", the upload part becomes
                            // attachment_url[photo1.jpg].
                            if (!TextUtils.isEmpty(url)) {
                                // optString gives "" when "value" is absent, which happens when
                                // the column was NULL, because org.json's put removes a key given
                                // a null value.
                                attachmentUrls.put(url, attribute.optString("value"));
                            }
                        }
                        // Stored inside the try, so a JSONException in this loop skips the key but
                        // the cursor is still closed.
                        orderObject.put("attribute", attributesJsonArray);
                        } finally {
                            attributeValueCursor.close();
                        }
                    } else {
                        attributesJsonArray = new JSONArray();
                        orderObject.put("attribute", attributesJsonArray);
                    }

                    // Add in the Order Array
                    orderArray.put(orderObject);
                }
            }
        } catch (JSONException e) {
            // Whatever was collected before the failure is returned
        } finally {
            // The order cursor is closed whether the loop ends normally or through a
            // JSONException.
            if (order != null) {
                order.close();
            }
        }
        return orderArray;

    }

    /**
     * This method is using to fetch the unsync message
     *
     * @return JSONArray
     */
    private JSONArray getUnsyncMessages() {
        // Messages use the same new-row test as orders: no server id and no utp.
        Cursor messageCursor = context.getContentResolver().query(KOOPSContentProvider.messageUri, null, "id IS NULL AND utp IS NULL ", null, null);
        JSONArray messageArray = new JSONArray();
        try {
            if (messageCursor != null) {
                while ((messageCursor.moveToNext())) {
                    // The attachment is read first because it is needed both for the JSON and for
                    // the upload map below.
                    String url = messageCursor.isNull(messageCursor.getColumnIndex("_attachment_url")) ? "" :
                            messageCursor.getString(messageCursor.getColumnIndex("_attachment_url"));
                    JSONObject object = new JSONObject();
                    object.put("_id", messageCursor.getInt(messageCursor.getColumnIndex("_id")));
                    object.put("message", messageCursor.isNull(messageCursor.getColumnIndex("message")) ? "" :
                            messageCursor.getString(messageCursor.getColumnIndex("message")));
                    object.put("date", messageCursor.getString(messageCursor.getColumnIndex("date")));
                    object.put("sender_type", messageCursor.getString(messageCursor.getColumnIndex("sender_type")));
                    object.put("sender_id", messageCursor.getInt(messageCursor.getColumnIndex("sender_id")));
                    // Only the stored name is sent. The full local path is built just for the
                    // upload map.
                    object.put("_attachment_url", url);
                    object.put("attachment_name", messageCursor.isNull(messageCursor.getColumnIndex("attachment_name")) ? "" :
                            messageCursor.getString(messageCursor.getColumnIndex("attachment_name")));
                    object.put("mitp", messageCursor.getString(messageCursor.getColumnIndex("mitp")));

                    messageArray.put(object);

                    if (!TextUtils.isEmpty(url)) {
                        // The key is the directory string joined straight to the stored name with
                        // no separator added, and the value is the bare name. That name then
                        // becomes the part name in getAttachmentRequestBodies.
                        attachmentUrls.put(AppInfo.getDirectoryPath(context, "Message Attachment") + url, url);
                    }

                }
            }
        } catch (JSONException e) {
            // Whatever was collected before the failure is returned
        } finally {
            if (messageCursor != null) {
                messageCursor.close();
            }
        }

        return messageArray;

    }

    /**
     * This method is using to fetch the unsync payment collection
     *
     * @return JSONArray
     */
    private JSONArray getUnsyncPaymentCollections() {
        // Each payment collection carries its own "attribute" array, built the same way as for
        // orders but with NULL handling on every attribute column.
        JSONArray jsonArray = new JSONArray();
        // No selection is passed, so which rows come back is decided only by what the provider
        // returns for this URI.
        Cursor paymentCollection = context.getContentResolver().query(KOOPSContentProvider.notSyncPaymentCollectionUri, null, null, null, null);
        try {
            if (paymentCollection != null) {
                while (paymentCollection.moveToNext()) {

                    // Used as the m_reference_id when fetching this payment's attributes.
                    int id = paymentCollection.getInt(paymentCollection.getColumnIndex("_id"));

                    JSONObject object = new JSONObject();

                    object.put("_id", id);
                    // A nullable integer column is sent as "" when NULL and as a number otherwise,
                    // so the JSON type of these fields varies by row.
                    object.put("account_id", paymentCollection.isNull(paymentCollection.getColumnIndex("account_id")) ? "" :
                            paymentCollection.getInt(paymentCollection.getColumnIndex("account_id")));
                    object.put("payment_type_id", paymentCollection.isNull(paymentCollection.getColumnIndex("payment_type_id")) ? "" :
                            paymentCollection.getInt(paymentCollection.getColumnIndex("payment_type_id")));
                    // Amount has no NULL check and is always sent as a double.
                    object.put("amount", paymentCollection.getDouble(paymentCollection.getColumnIndex("amount")));
                    object.put("date", paymentCollection.isNull(paymentCollection.getColumnIndex("date")) ? "" :
                            paymentCollection.getString(paymentCollection.getColumnIndex("date")));
                    object.put("description", paymentCollection.isNull(paymentCollection.getColumnIndex("description")) ? "" :
                            paymentCollection.getString(paymentCollection.getColumnIndex("description")));
                    object.put("created_by", paymentCollection.isNull(paymentCollection.getColumnIndex("created_by")) ? "" :
                            paymentCollection.getInt(paymentCollection.getColumnIndex("created_by")));
                    // mitp is read with no NULL check, and org.json drops a key whose value is
                    // null.
                    object.put("mitp", paymentCollection.getString(paymentCollection.getColumnIndex("mitp")));

                    // Attribute
                    Cursor attributeCursor = context.getContentResolver().query(KOOPSContentProvider.notSyncAttributeUri, null, "id IS NULL AND m_reference_id = ? ",
                            new String[]{String.valueOf(id)}, null);
                    // This attribute filter checks only that id is NULL, not utp as the order
                    // query does. The "attribute" key is added only when the cursor is non-null.
                    if (attributeCursor != null) {
                        JSONArray attributes = new JSONArray();
                        while (attributeCursor.moveToNext()) {
                            JSONObject attribute = new JSONObject();
                            attribute.put("_id", attributeCursor.getInt(attributeCursor.getColumnIndex("_id")));
                            attribute.put("attribute_id", attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_id")));
                            attribute.put("attribute_option_id", attributeCursor.isNull(attributeCursor.getColumnIndex("attribute_option_id")) ? "" :
                                    attributeCursor.getInt(attributeCursor.getColumnIndex("attribute_option_id")));
                            attribute.put("foreign_id", attributeCursor.isNull(attributeCursor.getColumnIndex("foreign_id")) ? "" :
                                    attributeCursor.getInt(attributeCursor.getColumnIndex("foreign_id")));
                            // Mapping NULL to "" keeps "value" always present, so the getString
                            // call below cannot throw for a missing key.
                            attribute.put("value", attributeCursor.isNull(attributeCursor.getColumnIndex("value")) ? "" :
                                    attributeCursor.getString(attributeCursor.getColumnIndex("value")));

                            String url = attributeCursor.getString(attributeCursor.getColumnIndex("_url"));

                            attributes.put(attribute);
                            if (!TextUtils.isEmpty(url)) {
                                // As with order attributes, the local file path is mapped to the
                                // attribute value that serves as its upload name.
                                attachmentUrls.put(url, attribute.getString("value"));
                            }
                        }
                        object.put("attribute", attributes);
                        // The attribute cursor is closed only on the normal path, after its loop
                        // has finished.
                        attributeCursor.close();
                    }
                    jsonArray.put(object);
                }
            }
        } catch (JSONException e) {
            // Whatever was collected before the failure is returned
        } finally {
            if (paymentCollection != null) {
                paymentCollection.close();
            }
        }
        return jsonArray;
    }

    /**
     * Builds the multipart bodies for the collected attachment files that exist on disk.
     *
     * @return map of multipart part names to file bodies
     */
    public final HashMap<String, RequestBody> getAttachmentRequestBodies() {
        // The result is empty if getUnsyncData has not run yet, or if none of the recorded paths
        // exists.
        HashMap<String, RequestBody> uploadingFiles = new HashMap<>();
        // Each key is a local path and each value the upload name. Two paths with the same name
        // still give one part, because the later entry replaces the earlier one.
        for (Map.Entry<String, String> entry : attachmentUrls.entrySet()) {
            File file = new File(entry.getKey());
            // Paths whose file is gone are skipped with no error, so the server gets the JSON
            // without that file.
            if (file.exists()) {
                uploadingFiles.put("attachment_url[" + entry.getValue() + "]\"; filename=\"" + entry.getValue(),
                        RequestBody.create(MediaType.parse("*/*"), file));
            }
        }
        return uploadingFiles;
    }

    /**
     * This method is used to store the server ids of the synced attribute values
     *
     * @param attributes ArrayList
     */
    private void updateAttributeValues(ArrayList<AttributeValue> attributes) {
        // Each returned attribute is written to the local row whose _id equals its mid. A null
        // list throws NullPointerException at size().
        int size = attributes.size();
        int i = 0;
        while (i < size) {
            AttributeValue attVal = attributes.get(i);

            ContentValues attVals = new ContentValues();
            // A non-null server id and utp mark the row as synced, which stops the "id IS NULL"
            // attribute queries from picking it up again.
            attVals.put("id", attVal.getId());
            attVals.put("reference_id", attVal.getReferenceId());
            attVals.put("utp", attVal.getUtp());
            // Update the File Name
            if (!TextUtils.isEmpty(attVal.getValue())) {
                attVals.put("value", attVal.getValue());
            }

            // Update
            context.getContentResolver().update(KOOPSContentProvider.attributeValueUri, attVals, "_id=?",
                    new String[]{String.valueOf(attVal.getMid())});
            i++;
        }
    }

    /**
     * This method is used to save the server response
     *
     * @param response InsertedServerResponse
     */
    public final void saveServerResponse(InsertedServerResponse response) {

        // Order
        ArrayList<Order> orderList = response.getData().getOrderList();
        // A null or empty order list skips the whole block, including the change notification.
        if (orderList != null && orderList.size() > 0) {
            for (Order order : orderList) {

                ContentValues orderValues = new ContentValues();
                // Once a non-null server id and utp are written, getUnsyncOrders' "id IS NULL AND
                // utp IS NULL" filter no longer matches this order.
                orderValues.put("id", order.getId());
                orderValues.put("serial_no", order.getSerialNo());
                orderValues.put("tnc", order.getTnc());
                // The row is matched by concatenating the local mid into the selection rather than
                // binding it as an argument.
                orderValues.put("utp", order.getUtp());

                // Update the Order Table
                context.getContentResolver().update(KOOPSContentProvider.orderTabUri, orderValues,
                        "_id=" + order.getMid(), null);

                // Order Product
                ArrayList<OrderProduct> orderProducts = order.getOrderProductList();
                // The product list must be non-null, or size() throws NullPointerException.
                int size = orderProducts.size();
                for (int i = 0; i < size; i++) {
                    OrderProduct orderProduct = orderProducts.get(i);

                    ContentValues orderProductValues = new ContentValues();
                    // Storing the server id, parent order_id and utp keeps this product out of the
                    // next product query, as long as the values are non-null.
                    orderProductValues.put("id", orderProduct.getId());
                    orderProductValues.put("order_id", orderProduct.getOrderId());
                    orderProductValues.put("utp", orderProduct.getUtp());

                    // Update the Order Product
                    context.getContentResolver().update(KOOPSContentProvider.orderProductUri, orderProductValues, "_id=?",
                            new String[]{String.valueOf(orderProduct.getMid())});
                }

                // Attribute Value
                ArrayList<AttributeValue> attVals = order.getAttributeList();
                // The attribute list must be non-null as well, because updateAttributeValues calls
                // size() on it.
                updateAttributeValues(attVals);
            }
            // One notification is sent after all orders are updated, so observers reload once
            // rather than once per order.
            context.getContentResolver().notifyChange(KOOPSContentProvider.orderTabUri, null);
        }

        // Payment Collection
        ArrayList<PaymentCollection> pcs = response.getData().getPaymentCollections();
        // This list is only checked for null. An empty list still leads to notifyChange on the
        // payment collection URI.
        if (pcs != null) {
            for (PaymentCollection pc : pcs) {

                ContentValues payCValues = new ContentValues();
                // The server's account_id replaces the local one, and serial_no, tnc and utp are
                // filled in as for orders.
                payCValues.put("id", pc.getId());
                payCValues.put("account_id", pc.getAccountId());
                payCValues.put("serial_no", pc.getSerialNo());
                payCValues.put("tnc", pc.getTnc());
                payCValues.put("utp", pc.getUtp());

                // Update the Payment Collection Table
                context.getContentResolver().update(KOOPSContentProvider.paymentCollectionUri,
                        payCValues, "_id = " + pc.getmId(), null);

                // Attribute Value
                ArrayList<AttributeValue> attVals = pc.getAttribute();
                // Payment attributes are stored by the same local-_id update used for order
                // attributes.
                updateAttributeValues(attVals);
            }
            // Sent after the loop, whether or not any row was actually changed.
            context.getContentResolver().notifyChange(KOOPSContentProvider.paymentCollectionUri, null);
        }

        // Activity
        ArrayList<Activity> activities = response.getData().getActivityList();
        // A null or empty activity list skips both the updates and the notifications.
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {

                ContentValues activityValue = new ContentValues();
                activityValue.put("id", activity.getId());
                activityValue.put("reference_id", activity.getReferenceId());
                activityValue.put("module_id", activity.getModuleId());
                activityValue.put("utp", activity.getUtp());
                // Clearing is_edited is what stops getUnsyncActivities from sending this activity
                // again.
                activityValue.put("is_edited", 0);

                // Update the Activity Table
                context.getContentResolver().update(KOOPSContentProvider.activityUri, activityValue,
                        "_id = " + activity.getmId(), null);

                // getModule() must be non-null here. Only "order" and "payment_collection"
                // activities raise a notification, and modules with other names are updated
                // without one.
                if (activity.getModule().equals("order")) {
                    NotificationHelper.showOrderNotification(context, activity, true);
                } else if (activity.getModule().equals("payment_collection")) {
                    NotificationHelper.showPaymentCollectionNotification(context, activity, true);
                }
            }
        }

        // Message
        ArrayList<Message> messages = response.getData().getMessagesList();
        // Unlike orders and payment collections, no change notification is sent for messages.
        if (messages != null && messages.size() > 0) {
            for (Message message : messages) {

                ContentValues cv = new ContentValues();
                cv.put("id", message.getId());
                // The server's value is stored in attachment_url, a different column from the
                // _attachment_url that getUnsyncMessages sends.
                cv.put("attachment_url", message.getAttachmentUrl());
                cv.put("utp", message.getUtp());

                // Update the Message Table
                context.getContentResolver().update(KOOPSContentProvider.messageUri, cv,
                        "_id = " + message.getMid(), null);


            }
        }
    }
}
