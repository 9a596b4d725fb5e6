/*
 * Shows one product's details, looked up in the content provider by the "product_id" intent extra:
 * a pager of its images with dot indicators, then name, code, stock, prices, description rows and
 * attributes, all stacked in one layout. onCreate reads the product row first, which sets the
 * isNew, productName and offerDiscount fields that ProductDetailAdapter reads for each image page.
 * The image URLs from the image query feed the adapter, the indicator array and the preview
 * screen, which opens with the whole list when a page is tapped. The page listener keeps the dots
 * in step with the pager.
 */
package com.ixdato.koops.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.ixdato.koops.attribute.AttributeFragment;
import com.ixdato.koops.databinding.AbstractCustomViewBinding;
import com.ixdato.koops.databinding.AbstractProductDetailBinding;
import com.ixdato.koops.databinding.AbstractTextPairBinding;
import com.ixdato.koops.databinding.SubProductDetailBindingBase;
import com.ixdato.koops.database.KOOPSContentProvider;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.SettingPrefs;
import com.ixdato.koops.prefs.UserPrefs;

import in.koops.bbm.cust.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProductDetailActivity extends AppCompatActivity {

    /**
     * Image file names in display order, shared by the pager adapter, the page listener and the
     * preview intent; once onCreate has run it always holds at least one entry.
     */
    private ArrayList<String> imageUrls;
    private Context context;

    private DecimalFormat priceFormat;
    /**
     * One dot per entry of imageUrls, indexed by page position.
     */
    private ImageView[] indicators;

    /**
     * Offer discount percentage shown as a badge on each image page; it stays 0 unless the
     * customer discount status is 0, since only that branch assigns it.
     */
    private double offerDiscount;

    private String productName;

    /**
     * Tenant folder from the user prefs, joined into each image path.
     */
    private String uploadFolder;

    /**
     * A value of 1 shows the new icon on every image page; a null column reads as 0.
     */
    private int isNew;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AbstractProductDetailBinding detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);

        int height = getResources().getDisplayMetrics().heightPixels;
        // The app bar takes a third of the screen height, e.g. 1920 px gives 640 px.
        detailBinding.appBarLayout.getLayoutParams().height = height/3;

        setSupportActionBar(detailBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prices always show exactly two decimals with half-even rounding, e.g. 170 becomes
        // "170.00" and 12.5 becomes "12.50".
        priceFormat = new DecimalFormat("0");
        priceFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);

        context = this;
        imageUrls = new ArrayList<>();

        uploadFolder = UserPrefs.getFileTenant(context);

        String currencySign = SettingPrefs.getCurrencyDecimalCode(getApplicationContext());
        int productId = 0;
        if (getIntent() != null){
            // Without the extra the id stays 0 and every query below runs with that id.
            productId = getIntent().getIntExtra("product_id", 0);
        }

        Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(KOOPSContentProvider.productUri, productId), null, null, null, null);
        // Only the first matching row is used; with no row the whole content block is left out.
        if (cursor != null && cursor.moveToNext()){
            SubProductDetailBindingBase contentBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.row_product_detail_prod_content, null, false);

            isNew = cursor.isNull(cursor.getColumnIndex("is_new")) ? 0 : cursor.getInt(cursor.getColumnIndex("is_new"));
            productName = cursor.getString(cursor.getColumnIndex("name"));

            // A null code hides the code view instead of showing an empty line.
            if (cursor.isNull(cursor.getColumnIndex("code"))){
                contentBinding.codeTextView.setVisibility(View.GONE);
            } else
                contentBinding.codeTextView.setText(cursor.getString(cursor.getColumnIndex("code")));

            if (!TextUtils.isEmpty(productName))
                contentBinding.nameTextView.setText(productName);
            else
                contentBinding.nameTextView.setVisibility(View.GONE);

            // A null stock becomes -1, which hides the whole stock row; 0 shows in red and any
            // positive amount in green with its unit.
            double stock = cursor.isNull(cursor.getColumnIndex("stock")) ? -1 : cursor.getDouble(cursor.getColumnIndex("stock"));
            if (stock >= 0){
                contentBinding.stockTextView.setText(String.format(getString(R.string.string_format_for_stock), stock));
                contentBinding.stockTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),stock == 0 ? R.color.color_dark_red : R.color.color_dark_green ));
                contentBinding.unitTextView.setText(cursor.isNull(cursor.getColumnIndex("product_unit")) ? "" : cursor.getString(cursor.getColumnIndex("product_unit")));
            } else
                contentBinding.stockLayout.setVisibility(View.GONE);


            Cursor c = getContentResolver().query(KOOPSContentProvider.companySettingsUri, new String[]{"customer_discount_status"}, null, null, null);
            double originalPrice = cursor.isNull(cursor.getColumnIndex("rate")) ? 0 : cursor.getDouble(cursor.getColumnIndex("rate"));
            double discount = cursor.isNull(cursor.getColumnIndex("discount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("discount"));
            // This local shadows the field of the same name; the field is only updated further
            // down, in the branch for customer discount status 0.
            double offerDiscount = cursor.isNull(cursor.getColumnIndex("offer_discount")) ? 0 : cursor.getDouble(cursor.getColumnIndex("offer_discount"));
            double totalDiscount = discount + offerDiscount;
            // Both percentages apply to the original rate, e.g. rate 200 with discount 10 and
            // offer discount 5 gives 15 percent, so 200 - 30 = 170.
            double finalPrice = originalPrice - (originalPrice * totalDiscount / 100);

            // A status of 0 shows the struck-through original price and the discount; any other
            // status, an empty settings table or a null cursor shows the final price alone, which
            // still has both discounts taken off.
            if (c != null && c.moveToNext() && c.getInt(c.getColumnIndex("customer_discount_status")) == 0){
                // The original price is struck through when either discount applies, but the
                // discount label below only appears for the regular discount.
                if (discount > 0 || offerDiscount > 0){
                    contentBinding.originalPriceTextView.setText(String.format(getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(currencySign), priceFormat.format(originalPrice)));
                    // OR-ing in the strike-through flag keeps the view's other paint flags.
                    contentBinding.originalPriceTextView.setPaintFlags(contentBinding.originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    contentBinding.originalPriceTextView.setVisibility(View.VISIBLE);
                } else
                    contentBinding.originalPriceTextView.setVisibility(View.GONE);

                if (discount > 0){
                    contentBinding.discountTextView.setText(String.format(getString(R.string.string_format_for_discount), discount));
                    contentBinding.discountTextView.setVisibility(View.VISIBLE);
                } else
                    contentBinding.discountTextView.setVisibility(View.GONE);

                this.offerDiscount = offerDiscount;
                contentBinding.finalPriceTextView.setText(String.format(getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(currencySign), priceFormat.format(finalPrice)));



            } else {
                contentBinding.finalPriceTextView.setText(String.format(getString(R.string.string_two_digit_rounding_amount_with_currency_sign), Html.fromHtml(currencySign), priceFormat.format(finalPrice)));
                contentBinding.discountTextView.setVisibility(View.GONE);
                contentBinding.originalPriceTextView.setVisibility(View.GONE);
            }
            if (c != null)
                c.close();

            new StringBuilder("Product Id : ").append(productId).append(", Original Price : ").append(originalPrice)
                    .append(", Discount : ").append(discount).append(", Offer Discount : ").append(offerDiscount)
                    .append(", Final Price : ").append(finalPrice);

            // The product content goes in first, so description rows and attributes appear below
            // it.
            detailBinding.descriptionLayout.addView(contentBinding.getRoot());
        }
        if (cursor != null)
            cursor.close();


        // Only images with status "0" are read, default first, so index 0 is the default image and
        // the first page shown.
        Cursor imgCursor = getContentResolver().query(KOOPSContentProvider.productImageUri, new String[]{"url"},
                "product_id = ? AND status = ? ", new String[]{String.valueOf(productId), "0"}, "is_default DESC ");
        if (imgCursor != null){
            while (imgCursor.moveToNext()) {
                // Rows with a null URL are skipped, so they add neither a page nor a dot.
                if (!imgCursor.isNull(imgCursor.getColumnIndex("url")))
                    imageUrls.add(imgCursor.getString(imgCursor.getColumnIndex("url")));
            }
            imgCursor.close();

            detailBinding.viewPager.setAdapter(new ProductDetailAdapter());
        }

        // This checks the number of URLs added. With none, the placeholder name is requested like
        // any file and gives the pager and the dots one entry.
        if (imageUrls.isEmpty()) {
            imageUrls.add("imagenotfound");
            detailBinding.viewPager.setAdapter(new ProductDetailAdapter());
        }

        // One dot per URL; the list is never empty at this point, so indicators[0] below always
        // exists.
        indicators = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++){
            indicators[i] = new ImageView(this);
            indicators[i].setImageResource(R.drawable.page_indicator_non_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            detailBinding.pagerContainer.addView(indicators[i], params);
        }
        indicators[0].setImageResource(R.drawable.page_indicator_selected);


        Cursor cur = getContentResolver().query(KOOPSContentProvider.productDescriptionUri, new String[]{"title", "description"},
                "product_id = ? AND status = ?", new String[]{String.valueOf(productId), "0"},null);
        if (cur != null && cur.getCount() > 0){
            while (cur.moveToNext()){
                AbstractTextPairBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.row_product_detail_description, null, false);
                String title = cur.getString(cur.getColumnIndex("title"));
                String description = cur.getString(cur.getColumnIndex("description"));
                // A row with neither title nor description adds nothing; a row with only one of
                // them hides the other's view.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description))
                    continue;
                if (!TextUtils.isEmpty(title))
                    binding.firstTextView.setText(title);
                else
                    binding.firstTextView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(description))
                    binding.secondTextView.setText(description);
                else
                    binding.secondTextView.setVisibility(View.GONE);

                detailBinding.descriptionLayout.addView(binding.getRoot());
            }
        }
        if (cur != null)
            cur.close();


        detailBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NO Impl
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    indicators[i].setImageResource(R.drawable.page_indicator_non_selected);
                }
                // Every dot is reset before the selected one is marked, so exactly one stays
                // selected.
                indicators[position].setImageResource(R.drawable.page_indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NO Impl
            }
        });

        // Product attributes are appended last, below the description rows, in the same layout.
        AttributeFragment.showOrderAttributes(context, "product", productId, "reference_id", detailBinding.descriptionLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page per image URL; each page shows the same offer badge and new icon, taken from
     * the activity fields.
     */
    final class ProductDetailAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AbstractCustomViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.product_detail_imageview, container, false);

            // The medium-size image is loaded from the tenant folder; the no-image drawable shows
            // while loading and on failure.
            Picasso.with(context).load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + uploadFolder
                    + "product/medium/" + imageUrls.get(position))).error(R.drawable.ic_no_image).placeholder(R.drawable.ic_no_image).into(binding.actionIcon, null);
            // The badge stays hidden when offerDiscount is 0, which includes every case where the
            // customer discount status is not 0.
            if (offerDiscount > 0) {
                binding.contentFrame.setVisibility(View.VISIBLE);
                binding.titleText.setText(String.format(getApplicationContext().getString(R.string.string_format_for_offer_discount), offerDiscount));
            }
            if (isNew == 1)
                binding.iconImage.setVisibility(View.VISIBLE);

            binding.actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any page opens the full-size preview with the whole URL list and the
                    // product name.
                    startActivity(new Intent(ProductDetailActivity.this, ProductImagePreviewActivity.class).putExtra("product_image", imageUrls).putExtra("name", productName));
                }
            });

            container.addView(binding.rootLayout);
            // The root layout itself is the page key, so isViewFromObject compares by equality and
            // destroyItem removes it directly.
            return binding.rootLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            // The count is read live from imageUrls, so it includes the placeholder entry when no
            // image was found.
            return imageUrls.size();
        }
    }
}
