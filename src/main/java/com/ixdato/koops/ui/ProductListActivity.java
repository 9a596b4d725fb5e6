/*
 * Shows the product catalogue as a paged, searchable, filterable grid or list and lets the user
 * build a cart that is handed to the order confirmation screen. A single CursorLoader queries the
 * content provider with the search text as its selection, and with the filter clauses, company
 * sort settings and row offset as URI query parameters. onLoadFinished then fetches unit rows for
 * the loaded products and either replaces the adapter's cursor or appends the new page to the rows
 * already shown. The search box, the filter screen result and the endless scroll listener all
 * change loaderArgs and offset and then restart the same loader. Cart contents live in the
 * adapter: they are saved to OrderPrefs on pause and by the done action, and reloaded on resume
 * after an EventBus "removed" event.
 */
package com.ixdato.koops.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdato.koops.adapter.ProductAdapter;
import com.ixdato.koops.databinding.AbstractProductListBinding;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.model.firstsync.Product;
import com.ixdato.koops.model.firstsync.ProductToUnit;
import com.ixdato.koops.model.local.SaveProduct;
import com.ixdato.koops.prefs.OrderPrefs;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.filterstore.FilterPrefs;
import com.ixdato.koops.utils.EndlessScrollListener;

import in.koops.bbm.cust.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own loader callback, so every initLoader and restartLoader call here passes this
 * activity together with the shared loaderArgs bundle.
 */
public class ProductListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context context;
    private AbstractProductListBinding binding;
    private ProductAdapter adapter;
    private EventBus eventBus;

    /**
     * The same id is used for the first init and for every restart, so each new query replaces the
     * previous load instead of starting a second loader.
     */
    private final int loaderId = 1;
    /**
     * True when the last filter result set a price bound or had any attribute entry; it picks the
     * empty-state message and icon and decides how onActivityResult reloads.
     */
    private boolean filterApplied;
    private Bundle loaderArgs;
    /**
     * Row offset sent with the next query; 0 means the result replaces the list, any other value
     * means it is appended to the rows already shown. Each search, search close and filter reload
     * sets it back to 0.
     */
    private int offset = 0;
    private EndlessScrollListener scrollListener;
    private String searchString = "";

    /**
     * Set by the "removed" event and consumed in onResume, which reloads the cart from OrderPrefs.
     */
    private boolean refreshNeeded = false;
    /**
     * Set when the done action has already saved the cart, so the onPause that follows the launch
     * of the confirmation screen does not save it again; onResume clears it.
     */
    private boolean skipCartSave = false;


    //PAGINATION
    private int pageSize = 0;

    private StaggeredGridLayoutManager layoutManager;
    private boolean singleColumn = true;
    private boolean searchActive = false;

    //UNITS
    private boolean multiUnitEnabled;
    /**
     * Unit options per product id, filled in onLoadFinished and shared with the adapter by
     * reference; entries build up across pages and are cleared when a search starts or ends.
     */
    private SparseArray<ArrayList<ProductToUnit>> unitsByProductId = new SparseArray<>();
    private String newestFirst, showCategoryWise, productPriority, categoryPriority;

    /**
     * Asks for confirmation before leaving while the cart holds items; the dialog can't be
     * dismissed by tapping outside it, and only the confirm button finishes the activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.string_product_activity_dialog_message));
        builder.setPositiveButton(getString(R.string.string_product_activity_dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ProductListActivity.this.finish();
            }
        });

        builder.setNegativeButton(getString(R.string.string_product_activity_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Copies every row of source into dest in a fixed order: seventeen product values read as
     * strings, then url, tax and unit, then stock as a Double or null, then default_unit_id as an
     * int. MatrixCursor.addRow places values by position, so this order must match the column list
     * built in onLoadFinished. A null source adds nothing.
     */
    private static void copyCursorRows(Cursor source, MatrixCursor dest) {
        if (source == null) {
            return;
        }

        // Rewinds to before the first row because the cursor may already have been walked, for
        // example by the id scan in onLoadFinished, and moveToNext would otherwise start past the
        // end.
        source.moveToPosition(-1);
        while (source.moveToNext()) {
            dest.addRow(new Object[]{
                    source.getString(source.getColumnIndex("_id")),
                    source.getString(source.getColumnIndex("id")),
                    source.getString(source.getColumnIndex("name")),
                    source.getString(source.getColumnIndex("code")),
                    source.getString(source.getColumnIndex("product_category_id")),
                    source.getString(source.getColumnIndex("product_unit_id")),
                    source.getString(source.getColumnIndex("priority")),
                    source.getString(source.getColumnIndex("is_saleable")),
                    source.getString(source.getColumnIndex("is_purchasable")),
                    source.getString(source.getColumnIndex("rate")),
                    source.getString(source.getColumnIndex("discount")),
                    source.getString(source.getColumnIndex("offer_discount")),
                    source.getString(source.getColumnIndex("is_new")),
                    source.getString(source.getColumnIndex("status")),
                    source.getString(source.getColumnIndex("itp")),
                    source.getString(source.getColumnIndex("utp")),
                    source.getString(source.getColumnIndex("bundle_quantity")),
                    source.getString(source.getColumnIndex("url")),
                    source.getString(source.getColumnIndex("tax")),
                    source.getString(source.getColumnIndex("unit")),
                    source.isNull(source.getColumnIndex("stock")) ? null : source.getDouble(source.getColumnIndex("stock")),
                    source.getInt(source.getColumnIndex("default_unit_id"))
            });
        }
    }

    /**
     * Builds the product query. When args is present, the filter clauses, the isFiltered flag and
     * the four company sort settings read in onCreate go in as query parameters for the provider;
     * the offset parameter is added in every case. Example: an empty search at offset 40 gives a
     * URI carrying offset=40 and a loader with no selection.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String search = "";

        Uri uri = KOOPSContentProvider.productUri;

        if (args != null) {
            search = args.getString("searchString");

            uri = uri.buildUpon()
                    .appendQueryParameter("attribute_join", args.getString("attribute_join"))
                    .appendQueryParameter("attribute_group_by_having", args.getString("attribute_group_by_having"))
                    .appendQueryParameter("price_filter", args.getString("price_filter"))
                    .appendQueryParameter("product_category", args.getString("product_category"))
                    .appendQueryParameter("isFiltered", Boolean.toString(args.getBoolean("isFiltered")))
                    .appendQueryParameter("newest_first", newestFirst)
                    .appendQueryParameter("show_categorywise", showCategoryWise)
                    .appendQueryParameter("product_category_priority", categoryPriority)
                    .appendQueryParameter("priority", productPriority)
                    .build();
        }

        Log.i("TAG", "String : " + search + " : " + offset);

        //OFFSET
        uri = uri.buildUpon()
                .appendQueryParameter("offset", String.valueOf(offset))
                .build();

        // A non-empty search string is passed as the CursorLoader selection; an empty one leaves
        // the selection null, so the query is not narrowed by text.
        return TextUtils.isEmpty(search) ? new CursorLoader(this,
                uri,
                null, null, null, null) : new CursorLoader(this,
                uri,
                null, search, null, null);
    }

    /**
     * Turns a finished load into adapter content: it collects the ids of the loaded products and
     * fetches their unit rows. It then either replaces the cursor (offset 0) or merges the page
     * with the rows already shown, and finally switches between the list and the empty view.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The spinner shows only while a load runs; disabling the layout afterwards means
        // pull-to-refresh is not offered as a gesture between loads.
        binding.swipeRefreshLayout.setEnabled(false);
        binding.swipeRefreshLayout.setRefreshing(false);

        if (data.getCount() > 0) {
            ArrayList<Integer> productIds = new ArrayList<>();
            // Walks forward from the cursor's current position to collect product ids;
            // copyCursorRows rewinds before it reads, so this scan does not affect the merge.
            while (data.moveToNext()) {
                productIds.add(data.getInt(data.getColumnIndex("id")));
            }

            // Ids are sent as one parenthesised list, so products 4, 9 and 12 become "(4,9,12)",
            // together with the multi-unit setting.
            Uri uri = KOOPSContentProvider.productToUnitUri;
            uri = uri.buildUpon()
                    .appendQueryParameter("product_id", "(" + TextUtils.join(",", productIds) + ")")
                    .appendQueryParameter("multi_unit_enable", String.valueOf(multiUnitEnabled))
                    .build();

            Cursor cu = getContentResolver().query(uri, null, null, null, null);

            // The grouping below assumes unit rows arrive ordered by product_id, because a new
            // list starts each time the id changes. If rows for one product were not next to each
            // other, the later group would replace the earlier one in the map.
            if (cu != null && cu.moveToFirst()) {
                // Group consecutive unit rows by their product id
                int currentProductId = cu.getInt(cu.getColumnIndex("product_id"));
                ArrayList<ProductToUnit> unitList = new ArrayList<>();
                int productId;
                do {
                    productId = cu.getInt(cu.getColumnIndex("product_id"));
                    ProductToUnit productToUnit = new ProductToUnit();
                    productToUnit.setProductId(productId);
                    productToUnit.setUnitId(cu.getInt(cu.getColumnIndex("unit_id")));
                    productToUnit.setConversationRate(cu.getDouble(cu.getColumnIndex("conversation_rate")));
                    productToUnit.setIsBasic(cu.getInt(cu.getColumnIndex("is_basic")));
                    productToUnit.setUnitName(cu.getString(cu.getColumnIndex("name")));
                    productToUnit.setUnitDecimalPoint(cu.getInt(cu.getColumnIndex("decimal_point")));

                    // On an id change the finished list is stored under the previous id, and the
                    // current row starts the next list. Example: rows for products 4, 4, 9 store
                    // [4a, 4b] under 4 when the row for 9 is reached, leaving [9a] in unitList.
                    if (currentProductId != productId) {
                        unitsByProductId.put(currentProductId, unitList);
                        unitList = new ArrayList<>();
                        unitList.add(productToUnit);
                        currentProductId = productId;
                    } else {
                        unitList.add(productToUnit);
                    }

                } while (cu.moveToNext());

                // The last group is never stored inside the loop, so it is stored here under the
                // id of the final row.
                if (unitList.size() > 0) {
                    unitsByProductId.put(productId, unitList);
                }

                adapter.unitsByProductId = unitsByProductId;

                new StringBuilder("DATA : ").append(new Gson().toJson(unitsByProductId));
            }
            if (cu != null) {
                cu.close();
            }

        }


        // Offset 0 comes from the first load, a search change or a filter reload, so the new
        // cursor replaces whatever was shown.
        if (offset == 0) {
            adapter.setCursor(data);
        } else {
            //APPEND THE CURSOR FOR PAGINATION
            Cursor oldData = adapter.cursor;
            // The merged cursor has the product columns plus the five extra ones that
            // copyCursorRows writes, in the same order. Each page copies all earlier rows again,
            // so the work of a merge grows with the number of rows already loaded.
            ArrayList<String> columns = new ArrayList<>(Arrays.asList(Product.PRODUCT_COLUMNS));
            columns.add("url");
            columns.add("tax");
            columns.add("unit");
            columns.add("stock");
            columns.add("default_unit_id");
            String[] allRequiredColumns = columns.toArray(new String[columns.size()]);
            MatrixCursor newDataCursor = new MatrixCursor(allRequiredColumns);

            //LOAD OLDER DATA ON CURSOR
            copyCursorRows(oldData, newDataCursor);

            //LOAD NEW DATA ON CURSOR
            copyCursorRows(data, newDataCursor);

            adapter.setCursor(newDataCursor);
        }

        if (adapter.getItemCount() > 0) {
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);
            binding.fabButton.show();
        } else {
            // With no rows at all, the message and icon tell apart a filter that matched nothing
            // from a catalogue with no products.
            String message = filterApplied ? getString(R.string.string_order_could_not_find)
                    : getString(R.string.error_message_product_not_found);
            int icon = filterApplied ? R.drawable.ic_file_empty_logo
                    : R.drawable.product_logo;

            binding.fabButton.hide();
            binding.swipeRefreshLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayoutBinding.rootLayout.setVisibility(View.VISIBLE);
            binding.emptyLayoutBinding.emptyTextView.setText(message);
            binding.emptyLayoutBinding.emptyImageView.setImageResource(icon);
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Wraps the base context with Calligraphy so that its font handling applies to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Applies filters chosen in FilterActivity (request 1002, result RESULT_OK) and
     * reloads from offset 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        new StringBuilder("code : ").append(requestCode).append(" : ").append(resultCode);
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            filterApplied = false;
            // The bounds are parsed only to test whether they are set; the clause itself uses the
            // stored text. Example: min "100" and max "500" give "rate>=100 AND rate<=500", min
            // "0" and max "500" give "rate<=500", and both 0 give an empty clause.
            double minPrice = Double.parseDouble(FilterPrefs.getMinPrice(context));
            double maxPrice = Double.parseDouble(FilterPrefs.getMaxPrice(context));

            String priceClause = "";

            if (minPrice > 0d || maxPrice > 0d) {
                priceClause += (minPrice > 0d ? "rate>=" + FilterPrefs.getMinPrice(context) : "");
                priceClause += (maxPrice > 0d ? (minPrice > 0d ? " AND rate<=" : "rate<=") + FilterPrefs.getMaxPrice(context) : "");
                filterApplied = true;
            }

            loaderArgs.putString("price_filter", priceClause);

            try {
                JSONArray attributesArray = FilterPrefs.getFilterAttributesJson(context);

                // Each array entry has a data_id and an item_id array: data_id -1 marks the
                // category selection, and any other value is an attribute whose item_id lists the
                // chosen option ids.
                if (attributesArray.length() > 0) {
                    filterApplied = true;

                    String attributeClause = "";
                    String groupByHavingClause = "";
                    String categoryClause = "";

                    ArrayList<Integer> attributeIds = new ArrayList<>();
                    StringBuilder attributeClauseBuilder = new StringBuilder();

                    // Example: attribute 3 with options [5,7] and attribute 4 with [2] give " AND
                    // (av.attribute_id = '3' AND av.attribute_option_id IN (5,7)) OR
                    // (av.attribute_id = '4' AND av.attribute_option_id IN (2))".
                    attributeClauseBuilder.append(" AND ");

                    for (int i = 0; i < attributesArray.length(); i++) {
                        JSONObject attributeObject = attributesArray.getJSONObject(i);
                        int dataId = attributeObject.getInt("data_id");

                        // Turns item_id's JSON text such as [1,2] into " AND product_category_id
                        // IN (1,2)"; if several entries carry -1, the last one wins.
                        if (dataId == -1) {
                            //CATEGORY ATTRIBUTE
                            String catStr = attributeObject.get("item_id").toString();
                            categoryClause = " AND product_category_id IN " +
                                    catStr.replace("[", "(")
                                            .replace("]", ")");
                        } else {
                            //USUAL ATTRIBUTES
                            attributeClauseBuilder.append("(av.attribute_id = '").append(dataId).append("'")
                                    .append(" AND ").append("av.attribute_option_id").append(" IN ");

                            // Option ids are parsed through Gson into integers so they can be
                            // joined into a plain comma list.
                            ArrayList<Integer> optionIds = new Gson().fromJson(
                                    attributeObject.getJSONArray("item_id").toString(),
                                    new TypeToken<ArrayList<Integer>>() {
                                    }.getType()
                            );

                            attributeClauseBuilder.append("(")
                                    .append(TextUtils.join(",", optionIds))
                                    .append("))").append(" OR ");

                            attributeIds.add(dataId);
                        }
                    }

                    // Only attribute entries fill attributeIds; when the array held just a
                    // category entry, the builder, still holding " AND ", is dropped and the
                    // attribute clause stays empty.
                    if (attributeIds.size() > 0) {
                        // Removes the trailing " OR " added after the last attribute.
                        attributeClauseBuilder.delete(attributeClauseBuilder.lastIndexOf(" OR "), attributeClauseBuilder.length());
                        attributeClause = attributeClauseBuilder.toString();
                        // Distinct attribute ids as one quoted comma list, such as "'3,4'"; the
                        // HashSet drops repeated ids and does not keep their order.
                        groupByHavingClause = "'" + TextUtils.join(",", new HashSet<>(attributeIds)) + "'";
                    }

                    loaderArgs.putString("attribute_join", attributeClause);
                    loaderArgs.putString("attribute_group_by_having", groupByHavingClause);
                    loaderArgs.putString("product_category", categoryClause);

                } else {
                    loaderArgs.putString("attribute_join", "");
                    loaderArgs.putString("attribute_group_by_having", "");
                    loaderArgs.putString("product_category", "");
                }

            } catch (JSONException e) {
                // When the stored array can't be read, the join, group-by and category arguments
                // keep their earlier values, while the price clause set above still applies.
                new StringBuilder("PRODUCT LIST ACTIVITY : ").append(e.getLocalizedMessage());
            }

            // A filter with any content reloads from the first page with isFiltered set.
            if (filterApplied) {
                loaderArgs.putBoolean("isFiltered", true);
                offset = 0;
                scrollListener.resetState();
                LoaderManager.getInstance(this).restartLoader(loaderId, loaderArgs, this);
            } else if (FilterPrefs.isSaved(context)) {
                loaderArgs.putBoolean("isFiltered", false);
                loaderArgs.putString("attribute_join", "");
                loaderArgs.putString("attribute_group_by_having", "");
                loaderArgs.putString("price_filter", "");
                loaderArgs.putString("product_category", "");
                offset = 0;
                scrollListener.resetState();
                LoaderManager.getInstance(this).restartLoader(loaderId, loaderArgs, this);
            }
        }
    }

    /**
     * Back asks for confirmation while the cart holds products, the same rule as the toolbar home
     * button.
     */
    @Override
    public void onBackPressed() {
        if (adapter.cartProducts.size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);

        context = getApplicationContext();
        //WORKING WITH PAGINATION
        pageSize = SettingPrefs.getLimit(context);

        // UNITS
        Cursor mCursor = getContentResolver().query(KOOPSContentProvider.companySettingsUri, new String[]{"enable_multi_unit"}, null, null, null);
        // Multi-unit support is on only when the company setting equals 1; with no settings row it
        // stays false.
        if (mCursor != null && mCursor.moveToNext()) {
            multiUnitEnabled = mCursor.getInt(mCursor.getColumnIndex("enable_multi_unit")) == 1;
        }
        if (mCursor != null) {
            mCursor.close();
        }

        eventBus = EventBus.getDefault();
        eventBus.register(this);

        OrderPrefs.clear(context);

        setSupportActionBar(binding.toolbarBinding.toolbar);

        binding.toolbarBinding.toolbarTitle.setText(R.string.string_title_products);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        boolean customerDiscountStatus = false;
        int orderProductRemark = 0;
        Cursor cursor = getContentResolver().query(KOOPSContentProvider.companySettingsUri, new String[]{
                "customer_discount_status", "order_product_remark"}, null, null, null);
        // customerDiscountStatus is true when the stored value is 0; both values keep their
        // defaults if the settings table has no row.
        if (cursor != null && cursor.moveToNext()) {
            customerDiscountStatus = cursor.getInt(cursor.getColumnIndex("customer_discount_status")) == 0;
            orderProductRemark = cursor.getInt(cursor.getColumnIndex("order_product_remark"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // The span count follows singleColumn: 1 column when it is true, 2 when it is false. The fab
        // toggles between them.
        layoutManager = new StaggeredGridLayoutManager(singleColumn ? 1 : 2,
                StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);

        unitsByProductId = new SparseArray<>();
        adapter = new ProductAdapter(this, customerDiscountStatus, orderProductRemark);
        adapter.singleColumn = singleColumn;
        adapter.unitsByProductId = unitsByProductId;
        adapter.multiUnitEnabled = multiUnitEnabled;
        binding.recyclerView.setAdapter(adapter);

        // The scroll listener asks for a page only when the item count is an exact multiple of
        // pageSize, which holds only while every page so far came back full. A short last page,
        // such as 35 items with a page size of 20, stops further loading.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                //PAGINATION
                if (adapter.getItemCount() % pageSize == 0) {
                    // Example: a page size of 20 and page 2 give offset 40.
                    offset = pageSize * page;

                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);

                    LoaderManager.getInstance(ProductListActivity.this).restartLoader(loaderId, loaderArgs, ProductListActivity.this);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // While the user drags, the keyboard is hidden and the fab slides down by its
                // height plus its bottom margin so it leaves the screen; it slides back once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                    // hide keyboard
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    int bottomMargin = ((CoordinatorLayout.LayoutParams) binding.fabButton.getLayoutParams()).bottomMargin;
                    binding.fabButton.animate()
                            .translationY(binding.fabButton.getHeight() + bottomMargin)
                            .setInterpolator(new LinearInterpolator()).start();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.fabButton.animate().translationY(0)
                            .setInterpolator(new LinearInterpolator()).start();
                }
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleColumn = !singleColumn;

                binding.fabButton.setImageDrawable(getResources().
                        getDrawable(singleColumn ? R.drawable.ic_view_grid_icon : R.drawable.ic_view_list_icon));

                // The first visible position is read before the span change and scrolled to
                // afterwards, so the user keeps their place when the layout switches.
                int scrollPosition = layoutManager.findFirstVisibleItemPositions(null)[0];
                layoutManager.setSpanCount(singleColumn ? 1 : 2);

                adapter.singleColumn = singleColumn;
                // Setting the adapter again rebinds every item with the new singleColumn value.
                binding.recyclerView.setAdapter(adapter);
                binding.recyclerView.scrollToPosition(scrollPosition);

            }
        });

        // These four settings are read as text and added to each query in onCreateLoader, so they
        // must be set before initLoader runs below; they stay null if there is no settings row.
        Cursor cu = getContentResolver().query(KOOPSContentProvider.companySettingsUri, null, null, null, null);
        if (cu != null && cu.moveToNext()) {
            newestFirst = cu.getString(cu.getColumnIndex("newest_first"));
            showCategoryWise = cu.getString(cu.getColumnIndex("show_categorywise"));
            productPriority = cu.getString(cu.getColumnIndex("product_priority"));
            categoryPriority = cu.getString(cu.getColumnIndex("product_category_priority"));

            new StringBuilder("Newest First : ").append(newestFirst)
                    .append(", Category Wise : ")
                    .append(showCategoryWise)
                    .append(", Product Priority : ")
                    .append(productPriority)
                    .append(", Product Category Priority : ")
                    .append(categoryPriority);
        }
        if (cu != null) {
            cu.close();
        }

        // This one bundle is passed to every restart; the search, filter and pagination code
        // update its keys in place.
        loaderArgs = new Bundle();
        loaderArgs.putString("searchString", "");

        binding.swipeRefreshLayout.setEnabled(true);
        binding.swipeRefreshLayout.setRefreshing(true);
        LoaderManager.getInstance(this).initLoader(loaderId, loaderArgs, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_list_activity, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_product_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);

        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            Handler h = new Handler();
            // Runs the search after a pause in typing. Non-empty text is stripped of any
            // characters other than letters, digits, space and _@.%*()#&+-, while empty text
            // resets to the full list. Both paths reset offset, scroll state and the unit map
            // before restarting the loader.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    searchActive = false;
                    if (!TextUtils.isEmpty(searchString)) {

                        searchString = searchString.replaceAll("[^ a-zA-Z0-9_@.%*()#&+-]+", "");
                        // Text made only of removed characters, such as "!!", ends up empty: a
                        // toast is shown and the query is cleared, which fires onQueryTextChange
                        // again and, one second later, runs the empty-text reload.
                        if (searchString.equals("")) {
                            searchActive = false;
                            Toast t = Toast.makeText(context, "Special Characters not Allowed", Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.TOP, 0, 50);
                            t.show();

                            searchView.setQuery("", true);

                        } else {
                            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                            binding.swipeRefreshLayout.setEnabled(true);
                            binding.swipeRefreshLayout.setRefreshing(true);
                            searchActive = true;

                            offset = 0;
                            scrollListener.resetState();
                            unitsByProductId.clear();
                            adapter.unitsByProductId.clear();
                            loaderArgs.putString("searchString", searchString);
                            LoaderManager.getInstance(ProductListActivity.this).restartLoader(loaderId, loaderArgs, ProductListActivity.this);
                        }

                    } else {
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        binding.emptyLayoutBinding.rootLayout.setVisibility(View.GONE);

                        binding.swipeRefreshLayout.setEnabled(true);
                        binding.swipeRefreshLayout.setRefreshing(true);

                        searchActive = false;
                        searchString = "";
                        offset = 0;
                        scrollListener.resetState();
                        unitsByProductId.clear();
                        adapter.unitsByProductId.clear();
                        loaderArgs.putString("searchString", searchString);
                        LoaderManager.getInstance(ProductListActivity.this).restartLoader(loaderId, loaderArgs, ProductListActivity.this);
                    }
                }
            };

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the SearchView's default submit handling; queries run only
                // through the text-change delay.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchString = newText;
                // Each change cancels the pending run and posts it again one second later, so
                // typing "tea" quickly yields one query, not three.
                h.removeCallbacks(r);
                h.postDelayed(r, 1000);
                return false;
            }
        });

        // Closing the search view reloads the full list only while a search result is showing;
        // otherwise the list is already unsearched.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (searchActive) {
                    binding.swipeRefreshLayout.setEnabled(true);
                    binding.swipeRefreshLayout.setRefreshing(true);
                    searchActive = false;
                    searchString = "";
                    offset = 0;
                    scrollListener.resetState();
                    unitsByProductId.clear();
                    adapter.unitsByProductId.clear();
                    loaderArgs.putString("searchString", searchString);
                    LoaderManager.getInstance(ProductListActivity.this).restartLoader(loaderId, loaderArgs, ProductListActivity.this);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (eventBus != null) {
            eventBus.unregister(this);
        }

        // Clears the stored filter choices when the screen is destroyed, after unregistering from
        // EventBus.
        FilterPrefs.clearFilters(context);
    }

    /**
     * Handles string events on the default EventBus: "removed" defers a cart reload to onResume,
     * "placed_order" closes this screen, and other strings are ignored.
     */
    @Subscribe
    public void onEvent(String string) {
        if (string.equals("removed")) {
            refreshNeeded = true;
        } else if (string.equals("placed_order")) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_product_done:
                // Marks the cart as already handled before the confirmation screen starts, so
                // onPause skips its own save; the flag is set even when the cart is empty.
                skipCartSave = true;
                SparseArray<SaveProduct> products = adapter.cartProducts;
                if (products.size() > 0) {
                    OrderPrefs.saveProducts(context, products);

                    startActivity(new Intent(this, ConfirmOrderActivity.class));
                } else {
                    Snackbar.make(binding.coordinatorLayout, R.string.string_no_products_in_cart, Snackbar.LENGTH_LONG).show();
                }
                break;

            case android.R.id.home:
                if (adapter.cartProducts.size() > 0) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;

            // Request code 1002 is the one onActivityResult checks for the filter result.
            case R.id.menu_product_filter:
                Intent intent = new Intent(context, FilterActivity.class);
                intent.putExtra("filter_type", "product");
                startActivityForResult(intent, 1002);
                break;
        }

        // Every branch falls through to the superclass call.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the cart on each pause except the one right after the done action.
        if (adapter != null && !skipCartSave) {
            OrderPrefs.saveProducts(context, adapter.cartProducts);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        new StringBuilder("RESUME CALLED").append(refreshNeeded);

        // After a "removed" event the cart is reloaded from OrderPrefs and every row is rebound,
        // so the items shown match the saved cart.
        if (refreshNeeded) {
            adapter.cartProducts = OrderPrefs.getProducts(context);
            adapter.notifyDataSetChanged();
            refreshNeeded = false;
        }
        // Cleared on each resume so that later pauses save the cart again.
        skipCartSave = false;
    }
}
