/*
 * Collects an email and password, validates them, makes sure the required permissions are granted
 * and a push-messaging token is available, then sends a login request and, on success, stores the
 * returned user and registers it as an Android account. Validation runs on the UI thread from the
 * button, the keyboard action or onActivityResult. A worker thread gets the token, blocking on
 * Firebase when none is cached, and starts the request, and UI changes from that thread are posted
 * back with runOnUiThread. The first existing account of the type is removed before the new one is
 * added, and whether the global user id changed decides between a full table upload and clearing
 * settings for a first sync. A separate dialog sends forgot-password requests, and a field shared
 * by its callbacks decides whether OK dismisses it or returns to the email form.
 */
package com.ixdato.koops.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AccountAuthenticatorActivity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.databinding.LoginBindingBase;
import com.ixdato.koops.utils.AppInfo;
import com.ixdato.koops.model.forgotpassword.ForgotPassword;
import com.ixdato.koops.model.user.User;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.permission.PermissionChecker;
import com.ixdato.koops.permission.PermissionsActivity;
import com.ixdato.koops.prefs.RememberUserPrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.sync.DataSyncAdapter;
import com.ixdato.koops.sync.SyncDataHandler;
import com.ixdato.koops.sync.SyncTableNames;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EmailValidator;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login screen for the account authenticator: it finishes with RESULT_OK and the authenticator
 * result bundle once the account is stored, and stays open after every rejected or failed attempt.
 */
public class LoginActivity extends AccountAuthenticatorActivity {
    /**
     * Binding for the login layout, set in onCreate; every view access in the login flow goes
     * through it, including the runnables posted from the worker thread and the network callbacks.
     */
    private LoginBindingBase binding;
    private PermissionChecker permissionChecker;
    /**
     * Application context set in onCreate; every preference, API, toast and sync call in this
     * class uses it, so none of them can run before onCreate.
     */
    Context appContext;
    /**
     * Shared by the forgot-password dialog's callbacks and its OK button: true makes OK go back to
     * the email form, false makes OK dismiss the dialog. Because it is a field, the value left by
     * the last response carries into the next dialog that is opened.
     */
    private boolean forgotPasswordResendMode = true;
    /**
     * volatile because it is written on the login worker thread and in Firebase success listeners,
     * and read on the worker thread after Tasks.await returns.
     */
    private volatile String fcmToken;

    /**
     * Token type passed to setAuthToken for the new account; onCreate takes it from the AUTH_TYPE
     * extra and falls back to "Full access" when the extra is absent.
     */
    private String authType;
    /**
     * Obtained from the base context in onCreate and used to remove, add and set the token of
     * accounts, while the lookup of existing accounts uses a separate instance from the
     * application context.
     */
    AccountManager accountManager;

    /**
     * Attempts to log in
     */
    private void attemptLogin() {
        // Reset errors.
        binding.emailEditText.setError(null);
        // The EditText errors are cleared here, but the validation messages below are set on the
        // surrounding TextInputLayouts.
        binding.passwordEditText.setError(null);

        // Store values at the time of the login attempt.
        String emailString = binding.emailEditText.getText().toString();
        // Both values are read on the UI thread; the worker thread below uses these captured
        // strings rather than the views.
        String passwordString = binding.passwordEditText.getText().toString();

        // The checks run in the order email empty, email format, password empty, and only the
        // first failure is flagged. For example, an empty email together with an empty password
        // shows only the email error and clears the password layout's error.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address and a non-empty password.
        if (TextUtils.isEmpty(emailString)) {
            binding.emailInputLayout.setError(getString(R.string.error_field_required));
            binding.passwordInputLayout.setError(null);
            cancel = true;
            focusView = binding.emailInputLayout;
        } else if (EmailValidator.isNotEmailAddress(emailString)) {
            binding.emailInputLayout.setError(getString(R.string.error_invalid_email));
            binding.passwordInputLayout.setError(null);
            cancel = true;
            focusView = binding.emailInputLayout;
        } else if (TextUtils.isEmpty(passwordString)) {
            binding.passwordInputLayout.setError(getString(R.string.error_field_required));
            binding.emailInputLayout.setError(null);
            cancel = true;
            focusView = binding.passwordInputLayout;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Once every check passes, both layout errors are cleared, so a message left from an
            // earlier failed attempt disappears.
            binding.emailInputLayout.setError(null);
            binding.passwordInputLayout.setError(null);
            // The remember-me choice is applied before the permission and network checks, so it is
            // saved or cleared even when the attempt stops at one of them.
            if (binding.rememberMeCheckBox.isChecked()) {
                RememberUserPrefs.saveCredentials(appContext, emailString);
            } else {
                RememberUserPrefs.clear(appContext);
            }
            // Ask for the missing permissions first
            if (permissionChecker.lacksAnyPermission(PermissionChecker.REQUIRED_PERMISSIONS)) {
                PermissionsActivity.startForResult(this, PermissionChecker.REQUIRED_PERMISSIONS);
                return;
            }

            // Without a connection only the snackbar is shown; the form stays visible and no
            // thread is started.
            if (NetworkUtils.isConnected(appContext)) {
                // A worker thread is needed because Tasks.await below blocks until the token task
                // completes, and Tasks.await refuses to run on the main thread.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        final String username = emailString;
                        final String password = passwordString;

                        String device = Build.MODEL;
                        String deviceId = AppInfo.getDeviceInfo(appContext);

                        // A token cached in UserPrefs is used as is; Firebase is asked only when
                        // the cached value is empty.
                        fcmToken = UserPrefs.getGcmId(appContext);
                        if (TextUtils.isEmpty(fcmToken)) {
                            // The listener stores the new token in UserPrefs so later logins find
                            // it cached. Tasks.await then blocks this thread on the same task and
                            // takes the token straight from its result.
                            Task<InstanceIdResult> tokenTask = FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    UserPrefs.setGcmId(appContext, instanceIdResult.getToken());
                                    fcmToken = UserPrefs.getGcmId(appContext);
                                }
                            });
                            // A failed task, or an interrupt while waiting, leaves fcmToken empty,
                            // which sends the flow to the error toast instead of the request.
                            try {
                                fcmToken = Tasks.await(tokenTask).getToken();
                            } catch (Exception e) {
                                // Token stays empty; the error is shown below.
                            }
                        }

                        // The form is hidden and the progress is shown only once a token exists;
                        // without a token the form is never touched.
                        if (!TextUtils.isEmpty(fcmToken)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    binding.loginForm.setVisibility(View.GONE);
                                    binding.loginProgress.setVisibility(View.VISIBLE);
                                    binding.loginMessage.setVisibility(View.VISIBLE);
                                }
                            });

                            // The ACCOUNT_TYPE extra of the starting intent goes into the result
                            // bundle and is also the type used to look up existing accounts.
                            final String accountType = getIntent().getStringExtra("ACCOUNT_TYPE");

                            //start call here
                            RetrofitProvider.createApi(appContext).login(username,
                                    password,
                                    "password",
                                    "1",
                                    "123456",
                                    device,
                                    deviceId,
                                    "2",
                                    fcmToken)
                                    .enqueue(new Callback<User>() {
                                                 @Override
                                                 public void onResponse(Call<User> call, Response<User> response) {
                                                     // Read before the success check because the error
                                                     // branch switches on it.
                                                     int statusCode = response.code();
                                                     if (response.isSuccessful()) {
                                                         Intent res;
                                                         Bundle data = new Bundle();
                                                         User user = response.body();

                                                         Gson gson = new Gson();
                                                         // The profile is stored as JSON, and the file tenant
                                                         // is stored with a slash appended, so a tenant of
                                                         // "t1" is saved as "t1/".
                                                         UserPrefs.setAccount(appContext, gson.toJson(user.getProfile()));
                                                         UserPrefs.setFileTenant(appContext, user.getFileTenant() + "/");

                                                         // Filling the bundles can throw; the catch keeps
                                                         // whatever keys were already put, so any key not
                                                         // reached reads back as null below.
                                                         try {
                                                             data.putString(AccountManager.KEY_ACCOUNT_NAME, username);
                                                             data.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                                                             data.putString(AccountManager.KEY_AUTHTOKEN, user.getAccessToken());
                                                             data.putString("USER_PASS", password);

                                                             Bundle userdata = new Bundle();
                                                             userdata.putString("authtoken", user.getAccessToken());
                                                             userdata.putString("user_id", String.valueOf(user.getProfile().getUserId()));
                                                             userdata.putString("global_user_id", String.valueOf(user.getProfile().getGlobalUserId()));
                                                             userdata.putString("name", user.getProfile().getName());
                                                             userdata.putString("email", user.getProfile().getEmail());
                                                             userdata.putString("refresh_token", user.getRefreshToken());
                                                             userdata.putString("token_type", user.getTokenType());
                                                             data.putBundle("userdata", userdata);
                                                         } catch (Exception e) {
                                                             // Go on with the values filled in so far.
                                                         }
                                                         // The values below are read back out of this intent,
                                                         // so the account, password and token are exactly
                                                         // what was put into data.
                                                         res = new Intent();
                                                         res.putExtras(data);

                                                         final String userName = res.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                                                         final String userPass = res.getStringExtra("USER_PASS");
                                                         // The account is named by the login email and typed
                                                         // by the ACCOUNT_TYPE extra.
                                                         final Account account = new Account(userName, res.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));

                                                         final String authtoken = res.getStringExtra(AccountManager.KEY_AUTHTOKEN);
                                                         final String authtokenType = authType;
                                                         AccountManager mAccountManager = AccountManager.get(appContext);

                                                         try {
                                                             // When accounts of this type exist, only the first
                                                             // one is removed before the new one is added.
                                                             final Account[] availableAccounts = mAccountManager.getAccountsByType(res.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
                                                             if (availableAccounts.length > 0) {
                                                                 // The ids are compared case-insensitively. For
                                                                 // example, a stored id "42" against a new "42"
                                                                 // uploads all tables, while "42" against "57" clears
                                                                 // the settings and marks the first sync as pending.
                                                                 final String newGlobalUserId = res.getBundleExtra("userdata").getString("global_user_id");
                                                                 final String oldGlobalUserId = AccountAuthenticator.getUserData(appContext, "global_user_id");
                                                                 // Above API level 22 this uses the removeAccount
                                                                 // overload that takes an Activity and reports a
                                                                 // Bundle; otherwise it uses the Boolean-result
                                                                 // overload. Both callbacks then run the same steps.
                                                                 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                                                     accountManager.removeAccount(availableAccounts[0], LoginActivity.this, new AccountManagerCallback<Bundle>() {
                                                                         @Override
                                                                         public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                                                                             // Adding runs inside the removal callback.
                                                                             // addAccountExplicitly does not add an account that
                                                                             // already exists, so a returning user with the same
                                                                             // email depends on the removal finishing first.
                                                                             accountManager.addAccountExplicitly(account, userPass, res.getBundleExtra("userdata"));
                                                                             accountManager.setAuthToken(account, authtokenType, authtoken);

                                                                             if (oldGlobalUserId.equalsIgnoreCase(newGlobalUserId)) {
                                                                                 SyncDataHandler.sendTablesWithCallback(appContext, SyncTableNames.tableNames, "all");
                                                                             } else {
                                                                                 SettingPrefs.clear(appContext);
                                                                                 SettingPrefs.setFirstSyncPending(appContext, true);
                                                                             }
                                                                             // After either sync path, periodic sync is
                                                                             // scheduled, the result is set and the activity
                                                                             // finishes, handing control back to the caller.
                                                                             DataSyncAdapter.schedulePeriodicSync(appContext);
                                                                             // setAccountAuthenticatorResult gives this bundle to
                                                                             // the AccountManager request that started the
                                                                             // activity; it is delivered when finish is called.
                                                                             setAccountAuthenticatorResult(res.getExtras());
                                                                             setResult(RESULT_OK, res);
                                                                             finish();
                                                                         }
                                                                     }, null);
                                                                 } else {
                                                                     accountManager.removeAccount(availableAccounts[0], new AccountManagerCallback<Boolean>() {
                                                                         @Override
                                                                         public void run(AccountManagerFuture<Boolean> accountManagerFuture) {
                                                                             accountManager.addAccountExplicitly(account, userPass, res.getBundleExtra("userdata"));
                                                                             accountManager.setAuthToken(account, authtokenType, authtoken);

                                                                             if (oldGlobalUserId.equalsIgnoreCase(newGlobalUserId)) {
                                                                                 SyncDataHandler.sendTablesWithCallback(appContext, SyncTableNames.tableNames, "all");
                                                                             } else {
                                                                                 SettingPrefs.clear(appContext);
                                                                                 SettingPrefs.setFirstSyncPending(appContext, true);
                                                                             }
                                                                             DataSyncAdapter.schedulePeriodicSync(appContext);
                                                                             setAccountAuthenticatorResult(res.getExtras());
                                                                             setResult(RESULT_OK, res);
                                                                             finish();
                                                                         }
                                                                     }, null);
                                                                 }
                                                             } else {
                                                                 // With no existing account there is no earlier user
                                                                 // to compare, so the first sync is marked pending
                                                                 // and no table upload is started.
                                                                 accountManager.addAccountExplicitly(account, userPass, res.getBundleExtra("userdata"));
                                                                 accountManager.setAuthToken(account, authtokenType, authtoken);
                                                                 SettingPrefs.setFirstSyncPending(appContext, true);
                                                                 DataSyncAdapter.schedulePeriodicSync(appContext);
                                                                 setAccountAuthenticatorResult(res.getExtras());
                                                                 setResult(RESULT_OK, res);
                                                                 finish();
                                                             }
                                                         } catch (SecurityException e) {
                                                             Toast.makeText(appContext, getString(R.string.string_help_text), Toast.LENGTH_SHORT).show();
                                                         }
                                                     } else {
                                                         // Every unsuccessful response first restores the
                                                         // form, so the user can try again whatever the
                                                         // status code.
                                                         binding.loginForm.setVisibility(View.VISIBLE);
                                                         binding.loginProgress.setVisibility(View.GONE);
                                                         binding.loginMessage.setVisibility(View.GONE);
                                                         ResponseBody error = response.errorBody();
                                                         // Status codes not listed here pass through the
                                                         // switch, leaving only the restored form and no
                                                         // message.
                                                         switch (statusCode) {
                                                             case 401: // UNAUTHORISED
                                                             case 403: // FORBIDDEN
                                                             {
                                                                 try {
                                                                     Gson gson = new Gson();
                                                                     // The error body is parsed with the User model and
                                                                     // its error description is shown. Failing to read
                                                                     // the body gives the generic problem toast instead.
                                                                     User objError = gson.fromJson(error.string(), User.class);
                                                                     Toast.makeText(LoginActivity.this, "" + objError.getErrorDescription(), Toast.LENGTH_SHORT).show();
                                                                 } catch (IOException e) {
                                                                     Toast.makeText(appContext, getString(R.string.error_something_problem), Toast.LENGTH_SHORT).show();
                                                                 }
                                                                 break;
                                                             }
                                                             case 402: {
                                                                 try {
                                                                     Gson gson = new Gson();
                                                                     // This handles 402 in the same way as 401 and 403:
                                                                     // the server's error description is shown.
                                                                     User objError = gson.fromJson(error.string(), User.class);
                                                                     Toast.makeText(LoginActivity.this, "" + objError.getErrorDescription(), Toast.LENGTH_SHORT).show();
                                                                 } catch (IOException e) {
                                                                     Toast.makeText(appContext, getString(R.string.error_something_problem), Toast.LENGTH_SHORT).show();
                                                                 }
                                                                 break;
                                                             }
                                                             case 422: // VALIDATION ERROR
                                                             {
                                                                 // 422 shows a fixed message and never reads the
                                                                 // error body.
                                                                 Toast.makeText(LoginActivity.this, R.string.error_validation_error, Toast.LENGTH_LONG).show();
                                                                 break;
                                                             }
                                                             case 503:
                                                                 // 503 and 505 both pass the error body to
                                                                 // AppUtils.handleForceUpdate and differ only in the
                                                                 // boolean argument.
                                                                 AppUtils.handleForceUpdate(LoginActivity.this, response.errorBody(), true);
                                                                 break;
                                                             case 505:
                                                                 AppUtils.handleForceUpdate(LoginActivity.this, response.errorBody(), false);
                                                                 break;
                                                             case 406: {
                                                                 try {
                                                                     Gson gson = new Gson();
                                                                     User objError = gson.fromJson(error.string(), User.class);
                                                                     // For gcm_not_found, a fresh Firebase token is
                                                                     // stored into UserPrefs and fcmToken without
                                                                     // retrying, so a later attempt can use it. Any other
                                                                     // 406 error opens DeviceErrorActivity with the error
                                                                     // code and description as extras.
                                                                     if (objError.getError().equals("gcm_not_found")) {
                                                                         FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                                                                             @Override
                                                                             public void onSuccess(InstanceIdResult instanceIdResult) {
                                                                                 UserPrefs.setGcmId(appContext, instanceIdResult.getToken());
                                                                                 fcmToken = UserPrefs.getGcmId(appContext);
                                                                             }
                                                                         });
                                                                     } else {
                                                                         Intent intent = new Intent(appContext, DeviceErrorActivity.class);
                                                                         intent.putExtra("error", objError.getError());
                                                                         intent.putExtra("errorDescription", objError.getErrorDescription());
                                                                         startActivity(intent);
                                                                     }
                                                                 } catch (IOException e) {
                                                                     Toast.makeText(appContext, getString(R.string.error_something_problem), Toast.LENGTH_SHORT).show();
                                                                 }
                                                                 break;
                                                             }
                                                         }
                                                     }
                                                 }

                                                 @Override
                                                 public void onFailure(Call<User> call, Throwable t) {
                                                     // The generic toast and the restored form are posted
                                                     // to the UI thread, so this works whichever thread
                                                     // runs the callback.
                                                     runOnUiThread(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             Toast.makeText(appContext, R.string.error_something_problem, Toast.LENGTH_SHORT).show();
                                                             binding.loginForm.setVisibility(View.VISIBLE);
                                                             binding.loginProgress.setVisibility(View.GONE);
                                                             binding.loginMessage.setVisibility(View.GONE);
                                                         }
                                                     });
                                                 }
                                             }
                                    ); // End Network login call back.
                        } else {
                            // No token could be obtained. The form was never hidden, so a toast is
                            // the only change.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(appContext, R.string.string_login_fcm_id_error, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                };
                // attemptLogin returns as soon as the thread starts; all later work happens on
                // that thread and in the network callbacks.
                t.start();
            } else {
                AppUtils.showNoInternetSnackbar(appContext, binding.rootLayout);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy's wrapper, so views inflated by this activity go
        // through its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before any view or listener setup below reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        appContext = getApplicationContext();
        permissionChecker = new PermissionChecker(appContext);
        // The AccountManager comes from the base context, set up just after the application
        // context it is kept separate from.
        accountManager = AccountManager.get(getBaseContext());

        // Reads the remember_user preferences directly. When is_check is true the stored username
        // and password fill the form, missing keys default to empty strings, and the cursor is
        // placed after the email.
        if (appContext.getSharedPreferences("remember_user", MODE_PRIVATE).getBoolean("is_check", false)) {
            String uname = appContext.getSharedPreferences("remember_user", MODE_PRIVATE).getString("username", "");
            String pwd = appContext.getSharedPreferences("remember_user", MODE_PRIVATE).getString("password", "");
            binding.emailEditText.setText(uname);
            binding.emailEditText.setSelection(uname.length());
            binding.passwordEditText.setText(pwd);
            binding.rememberMeCheckBox.setChecked(true);
        }

        authType = getIntent().getStringExtra("AUTH_TYPE");
        // Without an AUTH_TYPE extra, "Full access" becomes the token type stored with the
        // account.
        if (authType == null)
            authType = "Full access";

        // Set up the login form.
        binding.passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is the action id reported for the enter key, so both the custom login
                // action and enter submit the form and consume the event.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        Button loginButton = findViewById(R.id.login_button);
        // The button and the keyboard action both call attemptLogin, so both take the same
        // validation path.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 retries the login, which checks permissions again, and every other
        // code reopens the permission screen. requestCode is not checked, so any result delivered
        // to this activity takes this path.
        if (resultCode == 0) {
            attemptLogin();
        } else {
            PermissionsActivity.startForResult(LoginActivity.this, PermissionChecker.REQUIRED_PERMISSIONS);
        }
    }

    /**
     * Builds and shows a dialog whose input section and result section take turns being visible.
     * Its state lives only in the listeners set up here and in forgotPasswordResendMode.
     */
    public void forgotPassword(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.row_forgot_password, null, false);
        builder.setView(v);

        final AlertDialog alert = builder.create();
        alert.setTitle(getString(R.string.forgot_password_dialog_title));
        final LinearLayout inputLayout = v.findViewById(R.id.forgot_password_input_layout);
        final LinearLayout resultLayout = v.findViewById(R.id.forgot_password_result_layout);
        final ProgressBar progressBar = v.findViewById(R.id.forgot_send_mail_progress);
        final TextInputLayout emailTextInputLayout = v.findViewById(R.id.forgot_email_text_input_layout);
        Button sendButton = v.findViewById(R.id.forgot_send_mail_button);
        final Button okButton = v.findViewById(R.id.forgot_ok_button);
        final EditText emailEditText = v.findViewById(R.id.forgot_email_edit_text);
        // mutate gives this field its own copy of the background drawable, so the color filter
        // does not tint other views that share the same drawable state.
        emailEditText.getBackground().mutate().setColorFilter(ContextCompat.getColor(appContext, R.color.color_background), PorterDuff.Mode.SRC_ATOP);
        // The font is loaded from the app's assets by file name; a missing asset makes
        // createFromAsset throw before the dialog is shown.
        emailEditText.setTypeface(Typeface.createFromAsset(getAssets(), "brandon_medium.otf"));
        final TextView messageTextView = v.findViewById(R.id.forgot_message_textview);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = emailEditText.getText().toString().trim();
                if (TextUtils.isEmpty(emailEditText.getText())) {
                    emailTextInputLayout.setError(getString(R.string.error_field_required));
                    return;
                }
                if (EmailValidator.isNotEmailAddress(email)) {
                    emailTextInputLayout.setError(getString(R.string.error_invalid_email));
                    return;
                }
                emailTextInputLayout.setError(null);

                if (NetworkUtils.isConnected(appContext)) {
                    // The keyboard is hidden with the send button's window token, and only when
                    // some view in the activity has focus.
                    if (getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // INVISIBLE keeps the input section's space, so the progress bar and the
                    // result section appear without the dialog changing size.
                    inputLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    // The same trimmed email is passed as both request arguments.
                    RetrofitProvider.createApi(appContext, false)
                            .getForgotPasswordResponse(email, email)
                            .enqueue(new Callback<ForgotPassword>() {
                                @Override
                                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                                    // Only exactly 200 counts as success; any other 2xx code takes
                                    // the error path below. Setting resend mode to false makes OK
                                    // dismiss the dialog.
                                    if (response.isSuccessful() && response.code() == 200) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        resultLayout.setVisibility(View.VISIBLE);
                                        okButton.setText(R.string.forgot_password_msg_ok);
                                        // A missing or unreadable body shows the generic message
                                        // in red, but resend mode is still set to false.
                                        try {
                                            ForgotPassword body = response.body();
                                            messageTextView.setText(body.getSuccessDescription());
                                            messageTextView.setTextColor(ContextCompat.getColor(appContext, R.color.holo_green_dark));
                                        } catch (Exception e) {
                                            messageTextView.setText(getString(R.string.error_something_problem));
                                            messageTextView.setTextColor(ContextCompat.getColor(appContext, R.color.holo_red_dark));
                                        }
                                        forgotPasswordResendMode = false;
                                        return;
                                    }

                                    progressBar.setVisibility(View.INVISIBLE);
                                    ForgotPassword error;
                                    resultLayout.setVisibility(View.VISIBLE);
                                    messageTextView.setTextColor(ContextCompat.getColor(appContext, R.color.holo_red_dark));
                                    okButton.setText(R.string.forgot_password_msg_ok);
                                    // The error body is parsed with the ForgotPassword model. Any
                                    // failure to read or parse it shows the generic message.
                                    try {
                                        ResponseBody object = response.errorBody();
                                        Gson gson = new Gson();
                                        error = gson.fromJson(object.string(), ForgotPassword.class);
                                        messageTextView.setText(error.getErrorDescription());
                                    } catch (Exception e) {
                                        messageTextView.setText(getString(R.string.error_something_problem));
                                    }
                                    // Resend mode is true after an error, so OK returns the user
                                    // to the email form.
                                    forgotPasswordResendMode = true;
                                }

                                @Override
                                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    resultLayout.setVisibility(View.VISIBLE);
                                    messageTextView.setText(getString(R.string.error_something_problem));
                                    messageTextView.setTextColor(ContextCompat.getColor(appContext, R.color.holo_red_dark));
                                    // On a network failure the OK button is labeled for sending
                                    // again, and resend mode is true so that pressing it reopens
                                    // the input.
                                    okButton.setText(R.string.forgot_password_msg_send_again);
                                    forgotPasswordResendMode = true;
                                }
                            });
                } else {
                    Toast toast = Toast.makeText(appContext, R.string.error_no_internet_connection, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag left by the last response decides whether OK returns to the input
                // section and asks for the keyboard, or closes the dialog.
                if (forgotPasswordResendMode) {
                    resultLayout.setVisibility(View.INVISIBLE);
                    inputLayout.setVisibility(View.VISIBLE);
                    // SHOW_IMPLICIT only requests the keyboard, so the system may decline to show
                    // it.
                    imm.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    alert.dismiss();
                }
            }
        });
        alert.show();
    }
}
