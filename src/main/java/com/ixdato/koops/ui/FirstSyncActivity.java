/*
 * Runs the app's initial data download and then opens the main navigation screen. After the
 * required permissions are granted and AccountManager returns an auth token, FirstSyncTask posts a
 * JSON list of table names and their sync state to the server. It writes each returned batch of
 * rows into content-provider tables and repeats while the response flag asks for another cycle.
 * The fields syncCycle, tablesJson, needsProfile and fcmToken carry state between cycles and
 * decide what the next request contains. On a failed request, a thrown exception or no
 * connectivity, the task wipes the local database, resets the cycle, marks the first sync pending
 * and shows the retry layout. The retry button restarts the whole chain through
 * checkPermissionAndSync.
 */
package com.ixdato.koops.ui;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.database.KoopsDbHelper;
import com.ixdato.koops.databinding.ProgressBindingBase;
import com.ixdato.koops.model.activity.ActivityType;
import com.ixdato.koops.model.firstsync.Attribute;
import com.ixdato.koops.model.firstsync.AttributeOption;
import com.ixdato.koops.model.firstsync.AttributeValue;
import com.ixdato.koops.model.firstsync.Company;
import com.ixdato.koops.model.firstsync.CompanySettings;
import com.ixdato.koops.model.firstsync.FirstSync;
import com.ixdato.koops.model.firstsync.Product;
import com.ixdato.koops.model.firstsync.ProductCategory;
import com.ixdato.koops.model.firstsync.ProductDescription;
import com.ixdato.koops.model.firstsync.ProductImage;
import com.ixdato.koops.model.firstsync.ProductToUnit;
import com.ixdato.koops.model.firstsync.ProductUnit;
import com.ixdato.koops.model.firstsync.Table;
import com.ixdato.koops.model.firstsync.Transport;
import com.ixdato.koops.model.firstsync.User;
import com.ixdato.koops.model.payment.PaymentType;
import com.ixdato.koops.model.user.Profile;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitInterfaces;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.permission.PermissionChecker;
import com.ixdato.koops.permission.PermissionsActivity;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Drives the chain onCreate → checkPermissionAndSync → (permission screen → onActivityResult) →
 * fetchAuthToken → FirstSyncTask, which re-executes itself until the server clears its flag.
 */
public class FirstSyncActivity extends AppCompatActivity {
    /**
     * Application context set in onCreate; used for preferences, database resets and connectivity
     * checks from the account callback, the background task and the network callbacks.
     */
    Context context;
    private PermissionChecker permissionHelper;
    private RetrofitInterfaces api;
    /**
     * Request payload for the next cycle. Cycle 1 builds it from table names with empty last_id
     * values. Each successful response replaces it with the server's returned tables,
     * re-serialized through Gson.
     */
    JSONArray tablesJson;
    ProgressBindingBase binding;
    /**
     * True only when USER_PREF has no "account" entry. It adds "profile" to the first request and
     * is cleared once a returned profile has been stored.
     */
    boolean needsProfile;
    /**
     * Starts at 1 and is incremented on each successful response. Every failure path sets it back
     * to 1 so the next attempt rebuilds the table list instead of reusing tablesJson.
     */
    int syncCycle = 1;
    /**
     * Filled asynchronously by a Firebase listener and sent with every request. It is set to null
     * after the first successful response, so later cycles send null.
     */
    String fcmToken;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so views inflated
        // by this activity go through that library's wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The request code is not checked, so any result delivered to this activity lands here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled result proceeds to the token fetch; any other result code reopens the
        // permission screen with the same permission list.
        if (resultCode == RESULT_CANCELED) {
            fetchAuthToken();
        } else {
            PermissionsActivity.startForResult(this, PermissionChecker.REQUIRED_PERMISSIONS);
        }
    }


    /**
     * Shared start point for onCreate and the retry button. If a permission is missing, the flow
     * continues asynchronously in onActivityResult; otherwise it goes straight to the token fetch.
     */
    private void checkPermissionAndSync() {
        if (permissionHelper.lacksAnyPermission(PermissionChecker.REQUIRED_PERMISSIONS)) {
            PermissionsActivity.startForResult(this, PermissionChecker.REQUIRED_PERMISSIONS);
        } else {
            fetchAuthToken();
        }
    }

    /**
     * Requests a token for the app's account type and the "Full access" token type. Passing the
     * activity lets AccountManager show its own account picker or add-account screens. The null
     * handler makes the callback run on the main thread, which the view changes and
     * AsyncTask.execute below depend on.
     */
    private void fetchAuthToken() {
        AccountManager accountManager = AccountManager.get(FirstSyncActivity.this);
        accountManager.getAuthTokenByFeatures("in.koops.bbm.cust", "Full access", null, FirstSyncActivity.this,
                null, null, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        Bundle tokenResult = null;
                        try {
                            // getResult throws if the request was canceled or failed, which sends
                            // control to the catch block below.
                            tokenResult = future.getResult();
                            String authToken = tokenResult.getString(AccountManager.KEY_AUTHTOKEN);
                            new StringBuilder("--->").append(authToken);
                            // With a token in hand, the pending flag decides between downloading
                            // data and going straight to navigation with the data already stored
                            // locally.
                            if (authToken != null) {
                                if (SettingPrefs.isFirstSyncPending(context)) {
                                    binding.progressBar.setVisibility(View.VISIBLE);
                                    binding.titleText.setVisibility(View.VISIBLE);
                                    // Shows the progress views before the task starts; the task
                                    // itself only enqueues the request and returns.
                                    FirstSyncTask firstSyncTask = new FirstSyncTask();
                                    firstSyncTask.execute();
                                } else {
                                    // Finishing first removes this screen from the back stack; the
                                    // zero transition suppresses the switch animation.
                                    finish();
                                    startActivity(new Intent(FirstSyncActivity.this, NavigationActivity.class));
                                    overridePendingTransition(0, 0);
                                }
                            } else {
                                // A null token only shows a message; the screen stays open with no
                                // automatic retry.
                                Toast.makeText(context, R.string.string_error_clear_data, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any failure, including the user canceling the account picker, closes
                            // the activity and leaves the first sync marked pending, so the next
                            // start resets the database and tries again.
                            finish();
                            SettingPrefs.setFirstSyncPending(context, true);
                        }
                    }
                }, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout through data binding; the binding's views (progress bar, title, root
        // and content layouts, action button) are reused by every callback in this class.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_first_sync);
        context = getApplicationContext();
        // Clears local data on every start while a sync is still needed, so a sync that was
        // interrupted earlier never leaves partial rows behind for this run.
        if (SettingPrefs.isFirstSyncPending(context)) {
            KoopsDbHelper.reset(context);
        }
        permissionHelper = new PermissionChecker(this);
        // Retrofit API built once; every sync cycle issues its request through this instance.
        api = RetrofitProvider.createApi(context);
        // The presence of the "account" key alone decides whether the profile table must be
        // fetched; its value is not read here.
        SharedPreferences userPref = context.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE);
        if (!userPref.contains("account")) {
            needsProfile = true;
            // The token arrives asynchronously. If it has not arrived by the time cycle 1 builds
            // its request, fcmToken is still null, and the task registers another listener.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    fcmToken = instanceIdResult.getToken();
                }
            });
        }
        // Starts the permission/token/sync chain immediately on creation.
        checkPermissionAndSync();


        // The retry button only restarts when connected. It then swaps the retry layout
        // (contentLayout) back out for the progress layout (rootLayout); offline, it shows a
        // snackbar and changes nothing else.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(context)) {
                    checkPermissionAndSync();
                    binding.rootLayout.setVisibility(View.VISIBLE);
                    binding.contentLayout.setVisibility(View.GONE);
                } else {
                    AppUtils.showNoInternetSnackbar(context, binding.rootLayout);
                }
            }
        });
    }

    /**
     * Raw AsyncTask used for its background thread. doInBackground prepares the request, enqueues
     * it with Retrofit and returns right away, so completion and chaining happen in the network
     * callbacks, not in onPostExecute.
     */
    final class FirstSyncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Connectivity is checked before each cycle. When offline, the else branch at the end
            // resets everything, just like a failed request.
            if (NetworkUtils.isConnected(context)) {
                try {
                    new StringBuilder("First Cycle : ").append(syncCycle);
                    // Only the first cycle builds the table list; later cycles send the tablesJson
                    // captured from the previous response.
                    if (syncCycle == 1) {
                        if (needsProfile) {
                            if (TextUtils.isEmpty(fcmToken)) {
                                // This listener is also asynchronous, so a token it delivers may
                                // not yet be set when this same call stores and sends fcmToken
                                // below.
                                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                    @Override
                                    public void onSuccess(InstanceIdResult instanceIdResult) {
                                        fcmToken = instanceIdResult.getToken();
                                    }
                                });
                            }
                        }

                        // Builds the tables requested in cycle 1. With needsProfile true the list
                        // has 16 names with "profile" first; otherwise it has the 15 product,
                        // company, user and lookup tables.
                        ArrayList<String> tableNames = new ArrayList<>();
                        if (needsProfile) {
                            tableNames.add("profile");
                            // Stores whatever fcmToken holds at this moment, which may still be
                            // null.
                            UserPrefs.setGcmId(context, fcmToken);
                        }
                        tableNames.add("product_category");
                        tableNames.add("product_unit");
                        tableNames.add("product");
                        tableNames.add("product_image");
                        tableNames.add("product_description");
                        tableNames.add("attribute");
                        tableNames.add("attribute_option");
                        tableNames.add("attribute_value");
                        tableNames.add("company");
                        tableNames.add("company_settings");
                        tableNames.add("user");
                        tableNames.add("transport");
                        tableNames.add("activity_type");
                        tableNames.add("payment_type");
                        tableNames.add("product_to_unit");

                        // Each entry becomes {"name": <table>, "last_id": ""}. For example, with a
                        // profile the array starts
                        // [{"name":"profile","last_id":""},{"name":"product_category","last_id":""},…].
                        // A new JSONObject is created after each put because JSONArray keeps the
                        // reference; reusing one object would make every entry show the last table
                        // name.
                        JSONObject tableJsonRow = new JSONObject();
                        try {
                            tablesJson = new JSONArray();
                            for (String tableName : tableNames) {
                                tableJsonRow.put("name", tableName);
                                tableJsonRow.put("last_id", "");
                                tablesJson.put(tableJsonRow);
                                tableJsonRow = new JSONObject();
                            }
                        } catch (JSONException e) {
                            new StringBuilder("Errors :").append(e.getLocalizedMessage());
                        }
                    } else {
                        tablesJson = tablesJson;
                    }
                    new StringBuilder("Array of Table : ").append(tablesJson.toString());
                    // The table list travels as a JSON string together with the current token; the
                    // same call shape is used for every cycle.
                    Call<FirstSync> call = api.firstSync(tablesJson.toString(), fcmToken);
                    call.enqueue(new AuthAwareCallback(FirstSyncActivity.this, call) {
                        @Override
                        public void onSuccess(Object o) {
                            FirstSync firstSync = (FirstSync) o;
                            // Updates cycle state first, so a re-run started below reuses
                            // tablesJson and sends no token.
                            syncCycle++;
                            fcmToken = null;
                            // The flag and the current utp are read now; the flag decides at the
                            // end whether another cycle runs, and the utp is written to the tables
                            // table after all inserts.
                            boolean isFlag = firstSync.getFlag();
                            String currUtp = firstSync.getCurrentUtp();
                            List<Table> table = firstSync.getTables();
                            new StringBuilder("Size : ").append(table.size());
                            Gson gson = new Gson();
                            // The TypeToken keeps the ArrayList<Table> element type for Gson. The
                            // list is turned into a JSON string and then into a JSONArray, so the
                            // next request echoes the server's table state. If parsing fails,
                            // tablesJson keeps the previous value.
                            Type listType = new TypeToken<ArrayList<Table>>() {
                            }.getType();
                            String tablesJsonText = gson.toJson(table, listType);
                            try {
                                tablesJson = new JSONArray(tablesJsonText);
                            } catch (JSONException e) {
                                new StringBuilder("Error While Converting JSON : ").append(e.getLocalizedMessage());
                            }
                            new StringBuilder("Converted JSON : ").append(tablesJson);
                            // Only the first returned profile is saved, as JSON through UserPrefs.
                            // needsProfile is cleared only when at least one profile row came
                            // back.
                            if (needsProfile) {
                                if (firstSync.getFirstSyncData().getProfile().size() > 0) {
                                    Profile profile = firstSync.getFirstSyncData().getProfile().get(0);
                                    UserPrefs.setAccount(context, new Gson().toJson(profile));
                                    needsProfile = false;
                                }
                            }
                            // A single ContentValues array is reallocated for each table. Each
                            // block converts its model list with getContentValues and issues one
                            // bulkInsert, and an empty list skips the insert. Order: company,
                            // user, category, product, unit, image, description, attribute,
                            // option, value, settings, transport, activity type, payment type,
                            // product-to-unit.
                            ContentValues[] c;
                            List<Company> CompanyList = firstSync.getFirstSyncData().getCompany();
                            int company_size = CompanyList.size();
                            if (company_size > 0) {
                                c = new ContentValues[company_size];
                                for (int i = 0; i < company_size; i++) {
                                    Company company = CompanyList.get(i);
                                    c[i] = company.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.companyUri, c);
                            }
                            List<User> userList = firstSync.getFirstSyncData().getUser();
                            int user_size = userList.size();
                            if (user_size > 0) {
                                c = new ContentValues[user_size];
                                for (int i = 0; i < user_size; i++) {
                                    User user = userList.get(i);
                                    c[i] = user.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.userUri, c);
                            }
                            List<ProductCategory> productCategoryList = firstSync.getFirstSyncData().getProductCategory();
                            int product_category_size = productCategoryList.size();
                            if (product_category_size > 0) {
                                c = new ContentValues[product_category_size];
                                for (int i = 0; i < product_category_size; i++) {
                                    ProductCategory product = productCategoryList.get(i);
                                    c[i] = product.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.productCategoryUri, c);
                            }
                            List<Product> productList = firstSync.getFirstSyncData().getProduct();
                            int product_size = productList.size();
                            if (product_size > 0) {
                                c = new ContentValues[product_size];
                                for (int i = 0; i < product_size; i++) {
                                    Product product = productList.get(i);
                                    c[i] = product.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.productUri, c);
                            }
                            List<ProductUnit> productUnitList = firstSync.getFirstSyncData().getProductUnit();
                            int product_unit_size = productUnitList.size();
                            if (product_unit_size > 0) {
                                c = new ContentValues[product_unit_size];
                                for (int i = 0; i < product_unit_size; i++) {
                                    ProductUnit product = productUnitList.get(i);
                                    c[i] = product.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.productUnitUri, c);
                            }
                            List<ProductImage> productImageList = firstSync.getFirstSyncData().getProductImages();
                            int image_size = productImageList.size();
                            if (image_size > 0) {
                                c = new ContentValues[image_size];
                                for (int i = 0; i < image_size; i++) {
                                    ProductImage image = productImageList.get(i);
                                    c[i] = image.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.productImageUri, c);
                            }

                            List<ProductDescription> productDescriptionsList = firstSync.getFirstSyncData().getProductDescription();
                            int description_size = productDescriptionsList.size();
                            if (description_size > 0) {
                                c = new ContentValues[description_size];
                                for (int i = 0; i < description_size; i++) {
                                    ProductDescription productDescription = productDescriptionsList.get(i);
                                    c[i] = productDescription.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.productDescriptionUri, c);
                            }

                            List<Attribute> attributeList = firstSync.getFirstSyncData().getAttribute();
                            int attribute_size = attributeList.size();
                            if (attribute_size > 0) {
                                c = new ContentValues[attribute_size];
                                for (int i = 0; i < attribute_size; i++) {
                                    Attribute attribute = attributeList.get(i);
                                    c[i] = attribute.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.attributeUri, c);
                            }
                            List<AttributeOption> attributeOptionsList = firstSync.getFirstSyncData().getAttributeOption();
                            int option_size = attributeOptionsList.size();
                            if (option_size > 0) {
                                c = new ContentValues[option_size];
                                for (int i = 0; i < option_size; i++) {
                                    AttributeOption attributeOption = attributeOptionsList.get(i);
                                    c[i] = attributeOption.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.attributeOptionUri, c);
                            }

                            List<AttributeValue> attributeValueList = firstSync.getFirstSyncData().getAttributeValue();
                            int value_size = attributeValueList.size();
                            if (value_size > 0) {
                                c = new ContentValues[value_size];
                                for (int i = 0; i < value_size; i++) {
                                    AttributeValue attributeValue = attributeValueList.get(i);
                                    c[i] = attributeValue.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.attributeValueUri, c);
                            }

                            // Settings rows are inserted one at a time, and both preferences are
                            // overwritten for each row, so the last row wins. For example, rows
                            // with count values 1 and then 0 leave bundle counting off. A null
                            // count is treated as off, and only exactly 1 turns it on.
                            List<CompanySettings> companySettingsList = firstSync.getFirstSyncData().getCompanySetting();
                            if (companySettingsList.size() > 0) {
                                for (CompanySettings setting : companySettingsList) {
                                    getContentResolver().insert(KOOPSContentProvider.companySettingsUri, setting.getContentValues());
                                    SettingPrefs.setBundleQuantityCounted(context, setting.getCountBundleQuantity() != null && setting.getCountBundleQuantity() == 1);
                                    SettingPrefs.setCurrencyDecimalCode(context, setting.getCurrencyDecimalCode());
                                }
                            }

                            List<Transport> transportList = firstSync.getFirstSyncData().getTransport();
                            int transport_size = transportList.size();
                            if (transport_size > 0) {
                                c = new ContentValues[transport_size];
                                for (int i = 0; i < transport_size; i++) {
                                    Transport transport = transportList.get(i);
                                    c[i] = transport.getContentValues();
                                }
                                getContentResolver().bulkInsert(KOOPSContentProvider.transportUri, c);
                            }

                            // Activity types, payment types and product-to-unit links may be
                            // absent from a response; a null list skips the block.
                            List<ActivityType> activityTypesList = firstSync.getFirstSyncData().getActivityType();
                            if (activityTypesList != null) {
                                int activityType_size = activityTypesList.size();
                                if (activityType_size > 0) {
                                    c = new ContentValues[activityType_size];
                                    for (int i = 0; i < activityType_size; i++) {
                                        ActivityType activityType = activityTypesList.get(i);
                                        c[i] = activityType.getContentValues();
                                    }
                                    getContentResolver().bulkInsert(KOOPSContentProvider.activityTypeUri, c);
                                }
                            }

                            List<PaymentType> paymentTypesList = firstSync.getFirstSyncData().getPaymentTypeList();
                            if (paymentTypesList != null) {
                                int paymentType_size = paymentTypesList.size();
                                if (paymentType_size > 0) {
                                    c = new ContentValues[paymentType_size];
                                    for (int i = 0; i < paymentType_size; i++) {
                                        PaymentType paymentType = paymentTypesList.get(i);
                                        c[i] = paymentType.getContentValues();
                                    }
                                    getContentResolver().bulkInsert(KOOPSContentProvider.paymentTypeUri, c);
                                }
                            }

                            List<ProductToUnit> productToUnitList = firstSync.getFirstSyncData().getProductToUnit();
                            if (productToUnitList != null) {
                                int productToUnit_size = productToUnitList.size();
                                if (productToUnit_size > 0) {
                                    c = new ContentValues[productToUnit_size];
                                    for (int i = 0; i < productToUnit_size; i++) {
                                        ProductToUnit productToUnit = productToUnitList.get(i);
                                        c[i] = productToUnit.getContentValues();
                                    }
                                    getContentResolver().bulkInsert(KOOPSContentProvider.productToUnitUri, c);
                                }
                            }

                            // The null selection updates every row of the tables table, setting
                            // both utp and min_utp to the utp returned with this response.
                            ContentValues values = new ContentValues();
                            values.put("utp", currUtp);
                            values.put("min_utp", currUtp);
                            getContentResolver().update(KOOPSContentProvider.tablesUri, values, null, null);

                            // The flag asks for another sync cycle with the returned table state
                            if (isFlag) {
                                // The next cycle starts a fresh task instance, since an AsyncTask
                                // instance can be executed only once; syncCycle is already above
                                // 1, so it reuses tablesJson.
                                FirstSyncTask firstSyncTask = new FirstSyncTask();
                                firstSyncTask.execute();
                            } else {
                                // Completion clears the pending flag so later starts skip straight
                                // to navigation.
                                SettingPrefs.setFirstSyncPending(context, false);
                                // The last sync time is set 50,000 ms (50 seconds) before now;
                                // periodic sync is then scheduled from DataSyncAdapter.
                                SettingPrefs.setLastSyncTime(context, System.currentTimeMillis() - 50000L);
                                DataSyncAdapter.schedulePeriodicSync(context);
                                // The file tenant is stored with a trailing slash appended; for
                                // example, "t1" is saved as "t1/".
                                UserPrefs.setFileTenant(context, firstSync.getFileTenant() + "/");
                                finish();
                                startActivity(new Intent(FirstSyncActivity.this, NavigationActivity.class));
                                overridePendingTransition(0, 0);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response) {
                            super.onError(call, response);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            new StringBuilder("Error in Failure : ").append(response.body());
                            KoopsDbHelper.reset(context);
                            syncCycle = 1;
                            SettingPrefs.setFirstSyncPending(context, true);
                            binding.rootLayout.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            new StringBuilder("Error in Failure : ").append(t.getLocalizedMessage());
                            KoopsDbHelper.reset(context);
                            syncCycle = 1;
                            SettingPrefs.setFirstSyncPending(context, true);
                            binding.rootLayout.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    new StringBuilder("Error First Sync : ").append(e.getLocalizedMessage());
                    SettingPrefs.setFirstSyncPending(context, true);
                    KoopsDbHelper.reset(context);
                    syncCycle = 1;
                    SettingPrefs.setFirstSyncPending(context, true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            binding.rootLayout.setVisibility(View.GONE);
                            binding.contentLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                // Offline path: the same database wipe and state reset, with the retry layout
                // posted to the main thread; the progress bar visibility is left unchanged here.
                KoopsDbHelper.reset(context);
                syncCycle = 1;
                SettingPrefs.setFirstSyncPending(context, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.rootLayout.setVisibility(View.GONE);
                        binding.contentLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            // The AsyncTask result is unused; completion is reported only through the Retrofit
            // callbacks above.
            return null;
        }
    }

}
