/*
 * Shows a product's images full size in a swipeable pager, taking the file name list and the
 * product name from the "product_image" and "name" extras that the product detail screen sets.
 * Each page loads its image from the content folder into a TouchImageView, and a row of dots, one
 * per image, tracks the selected page. Tapping an image toggles immersive full-screen mode
 * together with the action bar. The up or menu action closes the screen.
 */
package com.ixdato.koops.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdato.koops.network.RetrofitProvider;
import com.ixdato.koops.prefs.UserPrefs;
import com.ixdato.koops.utils.TouchImageView;

import in.koops.bbm.cust.R;

import java.util.ArrayList;

public class ProductImagePreviewActivity extends AppCompatActivity {

    /**
     * File names received from the detail screen; the pager, the dots and the page listener all
     * index into this list.
     */
    private ArrayList<String> imageUrls;
    private Context context;

    private ImageView[] indicators;

    private String productName;

    private String uploadFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_preview);

        // The application context is used both for inflating pages and for Picasso.
        context = getApplicationContext();

        uploadFolder = UserPrefs.getFileTenant(context);

        if (getIntent() != null) {
            imageUrls = getIntent().getStringArrayListExtra("product_image");
            productName = getIntent().getStringExtra("name");
        }
        new StringBuilder("Size ").append(imageUrls.size());

        View toolbar = findViewById(R.id.product_image_preview_toolbar);

        Toolbar tb = toolbar.findViewById(R.id.toolbar);
        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title_textview);
        setSupportActionBar(tb);

        // The title falls back to a string resource when no name was passed.
        titleTextView.setText(productName != null ? productName : getString(R.string.product_image_preview_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom title text view replaces the action bar's own title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final LinearLayout indicatorLayout = findViewById(R.id.preview_image_indicator);

        final ViewPager viewPager = findViewById(R.id.image_preview_view_pager);
        viewPager.setAdapter(new ProductImagePreviewAdapter());
        // One dot per image, indexed by page position, built after the adapter is set on the same
        // list.
        indicators = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++){
            indicators[i] = new ImageView(this);
            indicators[i].setImageResource(R.drawable.page_indicator_non_selected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            indicatorLayout.addView(indicators[i], params);
        }
        // The first dot starts selected to match the pager's initial page.
        indicators[0].setImageResource(R.drawable.page_indicator_selected);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NO Impl
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset before the selected one is marked, so exactly one stays
                // selected.
                for (int i = 0; i < imageUrls.size(); i++) {
                    indicators[i].setImageResource(R.drawable.page_indicator_non_selected);
                }
                indicators[position].setImageResource(R.drawable.page_indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NO Impl
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes the preview.
        finish();
        return super.onOptionsItemSelected(item);
    }

    final class ProductImagePreviewAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = (TouchImageView) LayoutInflater.from(context).inflate(R.layout.row_image_preview, container, false);

            // Full images come from the "product/content/" folder rather than the medium size used
            // on the detail screen; the no-image drawable covers loading and failure.
            Picasso.with(context).load(RetrofitProvider.serverUrl("https://app.catalog.example/upload/" + uploadFolder
                    + "product/content/" + imageUrls.get(position))).error(R.drawable.ic_no_image).placeholder(R.drawable.ic_no_image).into(imageView, null);

            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles immersive full-screen mode together with the action bar
                    int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                    int newUiOptions = uiOptions;
                    // The sticky-immersive bit alone decides the current state: when it is already
                    // set, OR-ing it changes nothing and the comparison holds.
                    boolean isImmersiveModeEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
                    // The action bar is shown when leaving immersive mode and hidden when entering
                    // it, so it follows the system bars.
                    if (getSupportActionBar() != null){
                        if (isImmersiveModeEnabled) {
                            getSupportActionBar().show();
                        } else {
                            getSupportActionBar().hide();
                        }
                    }

                    // XOR flips each flag, so a second tap restores the earlier visibility; the
                    // fullscreen and sticky flags are only flipped on API levels that define them.
                    newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    }

                    getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
                }
            });

            // The image view itself is the page key used by isViewFromObject and destroyItem.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((TouchImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            // The page count is read live from the list received in the intent.
            return imageUrls.size();
        }
    }
}
