/*
 * Declares the app's server API for Retrofit. Each method describes one endpoint and returns a
 * Call that is sent later. @FormUrlEncoded methods send their @Field values as a form body, and
 * @Path values fill the braces in the path. The multipart method sends parts, and the download
 * method takes a full URL. Paths are relative to the base URL that RetrofitProvider sets, and its
 * interceptors add the same query parameters and Authorization header to every call declared here.
 */
package com.ixdato.koops.network;

import com.ixdato.koops.model.firstsync.FirstSync;
import com.ixdato.koops.model.firstsync.forceupdate.ForceUpdate;
import com.ixdato.koops.model.forgotpassword.ForgotPassword;
import com.ixdato.koops.model.logout.Logout;
import com.ixdato.koops.model.message.MessageResponse;
import com.ixdato.koops.model.news.NewsResponse;
import com.ixdato.koops.model.order.FilterOrderResponse;
import com.ixdato.koops.model.order.OrderList;
import com.ixdato.koops.model.order.OrderResponseForId;
import com.ixdato.koops.model.outstanding.OutstandingResponse;
import com.ixdato.koops.model.payment.PaymentCollection;
import com.ixdato.koops.model.payment.PaymentCollectionResponse;
import com.ixdato.koops.model.reponse.InsertedServerResponse;
import com.ixdato.koops.model.reponse.TableResponse;
import com.ixdato.koops.model.report.ReportResponse;
import com.ixdato.koops.model.user.User;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime from these annotations, and createApi in
 * RetrofitProvider returns one. The paths have no leading slash, so they are appended below the
 * base URL's path rather than replacing it.
 */
public interface RetrofitInterfaces {

    /**
     * The User response exposes getAccessToken and getRefreshToken, which AuthAwareCallback reads
     * after a refresh.
     */
    @FormUrlEncoded
    @POST("login")
    Call<User> login(@Field("username") String username,
                     @Field("password") String password,
                     @Field("grant_type") String grant_type,
                     @Field("client_id") String client_id,
                     @Field("client_secret") String client_secret,
                     @Field("device_name") String device_name,
                     @Field("app_version") String app_version,
                     @Field("db_version") String db_version,
                     @Field("fcm_id") String fcm_id
    );

    /**
     * Called by AuthAwareCallback on a 401 with the refresh token, user id and email stored on the
     * account. It returns a User of the same shape as login, whose tokens then replace the stored
     * ones. Unlike login, it sends no fcm_id field.
     */
    @FormUrlEncoded
    @POST("loginWithRefreshToken")
    Call<User> loginWithRefreshToken(@Field("refresh_token") String refresh_token,
                                     @Field("user_id") String user_id,
                                     @Field("username") String username,
                                     @Field("grant_type") String grant_type,
                                     @Field("client_id") String client_id,
                                     @Field("client_secret") String client_secret,
                                     @Field("device_name") String device_name,
                                     @Field("app_version") String app_version,
                                     @Field("db_version") String db_version
    );

    /**
     * Has no body or fields, so the request carries only what the interceptors add: the query
     * parameters and the Authorization header.
     */
    @POST("logout")
    Call<Logout> logout();

    /**
     * Sends username and email as form fields and parses the reply as ForgotPassword, the same
     * type changePassword returns.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ForgotPassword> getForgotPasswordResponse(@Field("username") String username, @Field("email") String email);

    /**
     * The new and confirm values go as separate fields, and nothing here compares them.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<ForgotPassword> changePassword(@Field("email") String email,
                                        @Field("old_password") String old_password,
                                        @Field("new_password") String new_password,
                                        @Field("confirm_password") String confirm_password
    );

    /**
     * tables is one string, so the caller encodes the table list itself. fcm_id is sent here as
     * well as at login.
     */
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/firstSync")
    Call<FirstSync> firstSync(@Field("tables") String tables, @Field("fcm_id") String fcmId);

    /**
     * Takes the same tables string as firstSync but no fcm_id, and is answered with a
     * TableResponse. The saveData methods that follow post to one path, either as a form field or,
     * with attachments, as multipart parts named by the PartMap keys.
     */
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getData")
    Call<TableResponse> getData(@Field("tables") String tables);

    //send data to server
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/saveData")
    Call<InsertedServerResponse> sendData(@Field("data") String data);

    //send data to server with attachment
    @Multipart
    @POST("customer/ws/1.2.1/saveData")
    Call<InsertedServerResponse> sendDataWithAttachment(@Part("data") RequestBody dataRequest, @PartMap Map<String, RequestBody> files);

    //download attachment
    @GET
    Call<ResponseBody> downloadAttachment(@Url String url);

    //get messages from minId to higher
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getMessageHistory")
    Call<MessageResponse> getMessageHistory(@Field("min_id") String min_id, @Field("min_utp") String min_utp);

    //get orders from minId to higher
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getOrderHistory")
    Call<OrderList> getOrderHistory(@Field("min_id") String min_id, @Field("min_utp") String min_utp);

    //get re sync order by server Id
    @POST("customer/ws/1.2.1/resyncOrderById/{orderId}")
    Call<OrderList> getReSyncOrderById(@Path("orderId") int orderId);

    //get order detail by server Id
    @POST("customer/ws/1.2.1/getOrderById/{orderId}")
    Call<OrderResponseForId> getOrderDetail(@Path("orderId") int orderId);

    //get filtered Order
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getOrderFilter")
    Call<FilterOrderResponse> getFilteredOrder
    (@Field("serial_no") String serialNo,
     @Field("from_date") String fromDate,
     @Field("to_date") String toDate,
     @Field("from_amount") String fromAmount,
     @Field("to_amount") String toAmount,
     @Field("order_status") String orderStatus,
     @Field("attribute") String attribute,
     @Field("offset") String offset
    );

    /**
     * Takes no parameters, so the account and user are identified only by the query parameters and
     * header the interceptors add. The report methods that follow send account_id and offset as
     * ints, which Retrofit writes as decimal strings. The filter methods send every value, offset
     * included, as a String.
     */
    @POST("customer/ws/1.2.1/getOutstanding")
    Call<OutstandingResponse> getOutstandingReport();

    //get sales report
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getSaleReport")
    Call<ReportResponse> getSalesReport(
            @Field("from_date") String from_date,
            @Field("to_date") String to_date,
            @Field("account_id") int account_id,
            @Field("sort_by") String sort_by,
            @Field("product_name") String product_name,
            @Field("offset") int offset
    );

    //get order report
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getOrderReport")
    Call<ReportResponse> getOrderReport(
            @Field("from_date") String from_date,
            @Field("to_date") String to_date,
            @Field("account_id") int account_id,
            @Field("sort_by") String sort_by,
            @Field("product_name") String product_name,
            @Field("offset") int offset
    );

    //get pending report
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getPendingReport")
    Call<ReportResponse> getPendingReport(
            @Field("account_id") int account_id,
            @Field("product_name") String product_name,
            @Field("offset") int offset
    );

    //get news history
    @POST("customer/ws/1.2.1/getNewsHistory")
    Call<NewsResponse> getNewsHistory();

    //get payment collection history
    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getPaymentCollectionHistory")
    Call<PaymentCollectionResponse> getPaymentCollectionHistory(@Field("min_id") String min_id, @Field("min_utp") String min_utp);

    //get payment collection detail by Id
    @POST("customer/ws/1.2.1/getPaymentCollectionById/{paymentId}")
    Call<PaymentCollection> getPaymentCollectionDetail(@Path("paymentId") String paymentId);

    //get filtered pay collection

    @FormUrlEncoded
    @POST("customer/ws/1.2.1/getPaymentCollectionFilter")
    Call<PaymentCollectionResponse> getPaymentCollectionFilter
    (@Field("serial_no") String serialNo,
     @Field("payment_type_id") String paymentTypeId,
     @Field("from_date") String fromDate,
     @Field("to_date") String toDate,
     @Field("from_amount") String fromAmount,
     @Field("to_amount") String toAmount,
     @Field("status") String status,
     @Field("attribute") String attribute,
     @Field("offset") String offset
    );

    //check maintenance
    @POST("checkMaintenance")
    Call<ForceUpdate> checkMaintenance();

}
