/*
 * Hosts a navigation drawer whose menu picks swap one content fragment into the content frame, and
 * the toolbar title follows the chosen item. The item to show can come from the launching intent,
 * a later intent, a drawer tap, the back key or an order-placed event. Each route sets the menu
 * check, calls showFragment and records the item in lastCheckedId, which lets repeat picks be
 * skipped. String events on the default EventBus, registered in onCreate and unregistered in
 * onDestroy, restore the sync entry, redraw the header or flag an order-list reload for the next
 * onResume. The sync entry opens SyncActivity instead when a network is connected.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixdato.koops.databinding.NavigationDrawerBindingBase;
import com.ixdato.koops.attribute.MessageFragment;
import com.ixdato.koops.attribute.NewsFragment;
import com.ixdato.koops.attribute.OrderListFragment;
import com.ixdato.koops.attribute.PaymentCollectionListFragment;
import com.ixdato.koops.attribute.ReportListFragment;
import com.ixdato.koops.attribute.SettingsFragment;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.AppUtils;
import com.ixdato.koops.utils.NetworkUtils;

import in.koops.bbm.cust.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Runs the delayed fragment swaps posted by onNavigationItemSelected. onDestroy clears its
     * pending posts, so none run after the activity is gone.
     */
    private final Handler handler = new Handler();
    private NavigationDrawerBindingBase binding;
    private EventBus eventBus;
    private Context context;
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    private AppCompatImageView syncIconView;
    private String title;
    /**
     * Menu item id being handled right now. It stays 0 until onCreate reads the intent.
     */
    private int selectedItemId = 0;
    /**
     * Set by the "placed_order" event and consumed once by onResume, which then reloads the order
     * list.
     */
    private boolean refreshOnResume;
    private InputMethodManager inputMethodManager;

    /**
     * Being static, it is shared by every instance of this activity in the process. It holds the
     * menu id whose fragment was last shown. New picks are compared with it to skip replacing the
     * same screen, and logout or a failed sync put the check back on it.
     */
    private static int lastCheckedId;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Calligraphy, so views inflated in this activity get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Otherwise it returns to the order list, and it leaves
        // the activity only when the order list is already showing. For example, on Reports one
        // back press shows Orders and a second one finishes.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (selectedItemId != R.id.nav_order) {
                selectedItemId = R.id.nav_order;
                lastCheckedId = selectedItemId;
                binding.navigationView.getMenu().findItem(selectedItemId).setChecked(true);
                showFragment(selectedItemId);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation);
        context = getApplicationContext();
        // Kept so that showFragment can hide the soft keyboard on every content swap.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity exists.
        eventBus.register(this);

        toolbar = findViewById(R.id.toolbar);

        toolbarTitleView = toolbar.findViewById(R.id.toolbar_title_textview);
        toolbarTitleView.setText(R.string.app_name);
        toolbarTitleView.setAllCaps(true);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the title is drawn in toolbarTitleView, which
        // showFragment updates.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        // Syncs the drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        binding.navigationView.setNavigationItemSelectedListener(this);

        updateNavHeader();

        Bundle b = getIntent().getExtras();
        StringBuilder builder = new StringBuilder();
        builder.append("Bundle : ");
        builder.append(b);
        // The "navItemId" extra picks the starting item. Without any extras the order list is
        // shown.
        selectedItemId = b == null ? R.id.nav_order : b.getInt("navItemId");

        binding.navigationView.getMenu().findItem(selectedItemId).setChecked(true);
        showFragment(selectedItemId);
        lastCheckedId = selectedItemId;


    }

    @Override
    public void onDestroy() {
        // Drops any fragment swap still waiting in the 200 ms delay.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (eventBus != null)
            eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(String message) {
        // Events are plain strings, and any string not listed here is ignored.
        switch (message) {
            case "synced":
                onSyncComplete();
                break;

            case "profile_update":
                updateNavHeader();
                break;
            case "placed_order":
                // Only flagged here. The order list is rebuilt in onResume.
                refreshOnResume = true;
                break;
        }

    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {

        selectedItemId = item.getItemId();

        // Every item except sync closes the drawer. An item different from the last shown one also
        // gets its content swapped.
        if (selectedItemId != R.id.nav_sync_now) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);

            if (lastCheckedId != selectedItemId) {
                // The swap runs 200 ms later, after the drawer has started closing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(item.getItemId());
                    }
                }, 200);

            }

            // Logout is never recorded as the shown item. selectedItemId falls back to the last
            // real screen, so back handling and later comparisons still refer to it.
            if (selectedItemId != R.id.nav_logout)
                lastCheckedId = selectedItemId;
            else
                selectedItemId = lastCheckedId;

        } else {

            // With a connection, SyncActivity starts in a new, cleared task. Without one, a
            // snackbar shows and onSyncComplete moves the check back to lastCheckedId.
            if (NetworkUtils.isConnected(context)) {

                Intent intent = new Intent(context, SyncActivity.class);

                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                AppUtils.showNoInternetSnackbar(context, binding.drawerLayout);
                selectedItemId = lastCheckedId;
                onSyncComplete();
            }

        }
        return true;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle b = intent.getExtras();
        // Reads the same extras as onCreate. The fragment is replaced only when the requested item
        // differs from the one already shown.
        selectedItemId = b == null ? R.id.nav_order : b.getInt("navItemId");

        if (selectedItemId != lastCheckedId) {
            binding.navigationView.getMenu().findItem(selectedItemId).setChecked(true);
            showFragment(selectedItemId);
            lastCheckedId = selectedItemId;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After an order is placed, the order list is shown and rebuilt once, and the flag is
        // cleared so later resumes keep the current screen.
        if (refreshOnResume) {
            selectedItemId = R.id.nav_order;
            lastCheckedId = selectedItemId;
            binding.navigationView.getMenu().findItem(selectedItemId).setChecked(true);
            showFragment(selectedItemId);
            refreshOnResume = false;
        }
    }

    /**
     * Maps a menu id to its fragment and title. Ids without a case, such as logout or sync, leave
     * fragment null: no transaction runs and the toolbar gets the previous title value again.
     */
    private void showFragment(int itemId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = null;
        switch (itemId) {

            case R.id.nav_order:
                title = getString(R.string.nav_menu_order);
                fragment = new OrderListFragment();
                break;

            case R.id.nav_news:
                fragment = new NewsFragment();
                title = getString(R.string.nav_menu_news);
                break;

            case R.id.nav_report:
                fragment = new ReportListFragment();
                title = getString(R.string.nav_menu_reports);
                break;

            case R.id.nav_payment_collection:
                fragment = new PaymentCollectionListFragment();
                title = getString(R.string.nav_menu_payment_collection);
                break;

            case R.id.nav_message:
                title = getString(R.string.nav_menu_message);
                fragment = new MessageFragment();
                break;

            case R.id.nav_settings:
                fragment = new SettingsFragment();
                title = getString(R.string.nav_menu_settings);
                break;
        }

        // Hides the keyboard before the swap so it does not stay over the new content.
        if (this.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

        toolbarTitleView.setText(title);

        if (fragment != null) {
            // replace removes whatever fragment was in the content frame before adding the new
            // one.
            fragmentManager.beginTransaction().replace(R.id.nav_content_frame, fragment).commit();
        }

    }

    private void updateNavHeader() {

        View headerView = binding.navigationView.getHeaderView(0);
        String name = UserPrefs.getName(context);
        String email = UserPrefs.getEmail(context);

        int userLevel = UserPrefs.getLevel(context);
        // The payment collection entry is visible only for user level 0. Any other level hides it.
        if (userLevel == 0) {
            binding.navigationView.getMenu().findItem(R.id.nav_payment_collection).setVisible(true);
        } else {
            binding.navigationView.getMenu().findItem(R.id.nav_payment_collection).setVisible(false);
        }

        ((TextView) headerView.findViewById(R.id.header_user_name_text_view))
                .setText(name != null ? name : "");
        ((TextView) headerView.findViewById(R.id.header_user_email_text_view))
                .setText(email != null ? email : "");

    }

    private void onSyncComplete() {
        // Posted to the UI thread because EventBus delivers @Subscribe events on the posting
        // thread by default. It re-checks lastCheckedId, re-enables the sync entry with its normal
        // title and stops the icon animation when syncIconView is set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.navigationView.getMenu().findItem(lastCheckedId).setChecked(true);
                MenuItem syncMenuItem = binding.navigationView.getMenu().findItem(R.id.nav_sync_now);
                syncMenuItem.setEnabled(true);
                syncMenuItem.setTitle(R.string.string_menu_sync_now);
                if (syncIconView != null) {
                    syncIconView.clearAnimation();
                    syncIconView.clearColorFilter();
                }
            }
        });
    }
}
