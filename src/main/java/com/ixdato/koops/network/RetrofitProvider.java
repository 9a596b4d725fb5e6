/*
 * Builds the Retrofit client for the app's API. Each createApi call makes a fresh OkHttpClient
 * with one-minute connect and read timeouts and optional body logging. It also adds an interceptor
 * that appends fixed and per-user query parameters, and optionally a device id, to every URL, plus
 * a network interceptor that sets the Authorization header. Responses are parsed with a lenient
 * Gson. The base URL passes through serverUrl, so a system property can point the whole API at
 * another server.
 */
package com.ixdato.koops.network;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.permission.PermissionChecker;
import com.ixdato.koops.prefs.SettingPrefs;

import in.koops.bbm.cust.R;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {

    /**
     * With the system property koops.server set (e.g. http://127.0.0.1:8089/), its value replaces
     * the scheme://host/ prefix of url; otherwise url is returned unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("koops.server");
        if (server == null) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1);
    }

    public static RetrofitInterfaces createApi(Context context) {
        // Same as createApi(context, true): device_id is added to every request.
        return buildRetrofit(context, true).create(RetrofitInterfaces.class);
    }

    public static RetrofitInterfaces createApi(Context context, boolean getDeviceId) {
        return buildRetrofit(context, getDeviceId).create(RetrofitInterfaces.class);
    }

    public static Retrofit buildRetrofit(final Context context, final boolean getDeviceId) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES);
        // HTTP logging when enabled in settings
        if (SettingPrefs.isLogEnabled(context)) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // OkHttp runs application interceptors in the order they are added, and this one comes
            // before the URL interceptor. The logged request therefore shows neither the added
            // query parameters nor the Authorization header.
            clientBuilder.addInterceptor(interceptor);
        }
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                HttpUrl.Builder urlBuilder = url.newBuilder();
                urlBuilder.addQueryParameter("request_from", "custAppAnd");
                urlBuilder.addQueryParameter("app_version", AppInfo.getAppVersion(context));
                // These values are read on every request, not once when the client is built.
                urlBuilder.addQueryParameter("username", AccountAuthenticator.getUserData(context, "email"));
                urlBuilder.addQueryParameter("global_user_id", AccountAuthenticator.getUserData(context, "global_user_id"));
                urlBuilder.addQueryParameter("skip_maintenance_check", "1");
                if (getDeviceId) {
                    String deviceId;
                    PermissionChecker helper = new PermissionChecker(context);
                    if (helper.lacksPermission(Manifest.permission.READ_PHONE_STATE)) {
                        // Without READ_PHONE_STATE, device_id is still sent, but empty, and a
                        // toast is shown. This runs on the HTTP client's thread, which has no
                        // looper, so the toast is posted to the main one.
                        deviceId = "";
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.string_help_text), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // device id derived from the telephony device id and the Android id
                        String tmDevice, androidId;
                        // Concatenating with "" turns a null device id into the text "null"
                        // instead of throwing.
                        tmDevice = "" + ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
                                android.provider.Settings.Secure.ANDROID_ID);
                        // The hash of androidId, sign-extended from int, forms the high 64 bits.
                        // The telephony hash fills the upper half of the low 64 bits, whose lower
                        // 32 bits are always zero. The same inputs always give the same UUID
                        // string.
                        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32));
                        deviceId = deviceUuid.toString();
                    }
                    urlBuilder.addQueryParameter("device_id", deviceId);
                }
                url = urlBuilder.build();
                request = request.newBuilder().url(url).build();
                return chain.proceed(request);
            }
        });
        // As a network interceptor, this runs for each request actually sent, redirects included.
        // It reads getAuthHeader at that moment, so a call cloned after a token refresh uses
        // whatever value is current then.
        clientBuilder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .header("Authorization", AccountAuthenticator.getAuthHeader(context))
                        .build();
                return chain.proceed(request);
            }
        });
        // setLenient lets Gson accept slightly malformed JSON instead of failing the parse.
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .baseUrl(serverUrl("https://app.example/server/public/common/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();
    }
}
