/*
 * Screen where a signed-in user changes their password by entering an email address, old password,
 * new password and confirmation. onCreate binds the layout, sets up the toolbar with an up button,
 * applies a font and prefills the email from UserPrefs. The submit listener validates the fields
 * in a fixed order and shows one error at a time. When every field is valid and the device is
 * online, it calls api.changePassword and hides the form behind a progress bar until the callback
 * runs. On success it shows the server's message, clears the remembered login and logs the account
 * out; on error it tries to show the server's old-password message.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdato.koops.auth.AccountAuthenticator;
import com.ixdato.koops.databinding.AbstractChangePasswordBinding;
import com.ixdato.koops.model.forgotpassword.ForgotPassword;
import com.ixdato.koops.network.AuthAwareCallback;
import com.ixdato.koops.network.RetrofitInterfaces;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.RememberUserPrefs;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.EmailValidator;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Application context used for preferences, networking and Toasts; it is set in onCreate
     * before the submit listener can run.
     */
    private Context appContext;
    private AbstractChangePasswordBinding binding;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any view is inflated, lets the Calligraphy library apply fonts to
        // the views inflated later.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        appContext = getApplicationContext();

        binding.progressLayout.toolbarTitle.setAllCaps(true);
        binding.progressLayout.toolbarTitle.setText(getString(R.string.nav_menu_change_password));
        setSupportActionBar(binding.progressLayout.toolbar);
        // The action bar is not null because the toolbar was set as the action bar on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The font is loaded once from assets and shared by all four input layouts.
        Typeface brandonFont = Typeface.createFromAsset(getAssets(), "brandon_medium.otf");
        binding.newPasswordLayout.setTypeface(brandonFont);
        binding.extraLayout.setTypeface(brandonFont);
        binding.confirmPasswordLayout.setTypeface(brandonFont);
        binding.oldPasswordLayout.setTypeface(brandonFont);

        // newPasswordField holds the email address throughout this screen, so the stored email is
        // prefilled there, and focus moves to extraField, where the old password is entered.
        String username = UserPrefs.getEmail(appContext);

        if (!TextUtils.isEmpty(username))
            binding.newPasswordField.setText(username);

        binding.extraField.requestFocus();

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields map to values as follows: newPasswordField holds the email,
                // extraField the old password, confirmPasswordField the new password and
                // oldPasswordField the confirmation, and each error goes on the layout of the same
                // name.
                String emailAddress = binding.newPasswordField.getText().toString().trim();
                String oldPassword = binding.extraField.getText().toString().trim();
                String newPassword = binding.confirmPasswordField.getText().toString().trim();
                String confirmPassword =  binding.oldPasswordField.getText().toString().trim();
                // The checks run in order, and the first failure sets its error and clears the
                // other three. For example, with an empty old password and a mismatched
                // confirmation, only extraLayout shows an error.
                if (EmailValidator.isNotEmailAddress(emailAddress)) {
                    binding.newPasswordLayout.setError(getString(R.string.error_invalid_email));
                    binding.extraLayout.setError(null);
                    binding.confirmPasswordLayout.setError(null);
                    binding.oldPasswordLayout.setError(null);

                } else if (TextUtils.isEmpty(oldPassword)) {
                    binding.newPasswordLayout.setError(null);
                    binding.extraLayout.setError(getString(R.string.error_field_required));
                    binding.confirmPasswordLayout.setError(null);
                    binding.oldPasswordLayout.setError(null);

                } else if (TextUtils.isEmpty(newPassword)) {
                    binding.newPasswordLayout.setError(null);
                    binding.extraLayout.setError(null);
                    binding.confirmPasswordLayout.setError(getString(R.string.error_field_required));
                    binding.oldPasswordLayout.setError(null);

                } else if (TextUtils.isEmpty(confirmPassword)) {
                    binding.newPasswordLayout.setError(null);
                    binding.extraLayout.setError(null);
                    binding.confirmPasswordLayout.setError(null);
                    binding.oldPasswordLayout.setError(getString(R.string.error_field_required));

                }else if(!newPassword.equals(confirmPassword)){
                    binding.newPasswordLayout.setError(null);
                    binding.extraLayout.setError(null);
                    binding.confirmPasswordLayout.setError(null);
                    binding.oldPasswordLayout.setError(getString(R.string.error_password_not_match));
                }else {
                    binding.newPasswordLayout.setError(null);
                    binding.extraLayout.setError(null);
                    binding.confirmPasswordLayout.setError(null);
                    binding.oldPasswordLayout.setError(null);

                    // When offline, only a snackbar appears; no request is sent and the form stays
                    // visible.
                    if (NetworkUtils.isConnected(appContext)) {
                        binding.scrollView.setVisibility(View.GONE);
                        binding.progressBar.setVisibility(View.VISIBLE);

                        RetrofitInterfaces api = RetrofitProvider.createApi(appContext);
                        // All four values are sent, including the confirmation, even though the
                        // match was already checked here.
                        Call<ForgotPassword> changePasswordCall = api.changePassword(emailAddress, oldPassword, newPassword, confirmPassword);
                        changePasswordCall.enqueue(new AuthAwareCallback(appContext,changePasswordCall) {
                            @Override
                            public void onSuccess(Object o) {
                                ForgotPassword forgotPassword = (ForgotPassword) o;
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(appContext, "" + forgotPassword.getSuccessDescription(), Toast.LENGTH_LONG).show();
                                // After a successful change, the remembered login is cleared and
                                // the account is logged out, so the next sign-in must use the new
                                // password.
                                RememberUserPrefs.clear(appContext);
                                AccountAuthenticator.logout(appContext, true);
                            }

                            @Override
                            public void onError(Call call, Response response) {
                                super.onError(call, response);
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);
                                // The error body is parsed as a ForgotPassword, and only the first
                                // old-password message is shown. Any exception, such as a null
                                // error body, missing fields or an empty list, falls through to
                                // the generic message.
                                try {
                                    Gson gson = new Gson();
                                    ForgotPassword error = gson.fromJson(response.errorBody().string(), ForgotPassword.class);
                                    Toast.makeText(appContext, error.getErrorData().getGetOldPassword().get(0), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    new StringBuilder("Error : ").append(e.getLocalizedMessage());
                                    Toast.makeText(appContext, getString(R.string.error_something_problem), Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // Unlike onError, this handler does not call the superclass before
                                // restoring the form.
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.progressBar.setVisibility(View.GONE);
                                Toast.makeText(appContext,getString(R.string.error_something_problem), Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        AppUtils.showNoInternetSnackbar(appContext, binding.rootLayout);
                    }
                }
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
