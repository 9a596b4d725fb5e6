/*
 * Resolves Android data-binding layouts to the binding classes that wrap their inflated views.
 * getLayoutId turns a root view's tag string into a layout resource id through
 * InnerLayoutIdLookup.sKeys. getDataBinder turns a resource id into a local index from 1 to 65
 * through layoutIds, then switches on that index and builds the binding whose expected tag equals
 * the view's tag. The two static tables and the switch must agree: each layout needs a tag key, an
 * index and a case with the same tag text. collectDependencies returns the base adapters mapper,
 * and convertBrIdToString maps no ids.
 */
package com.ixdato.koops;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ixdato.koops.databinding.OrderDetailBinding;
import com.ixdato.koops.databinding.OrderReportBinding;
import com.ixdato.koops.databinding.OutstandingReportBinding;
import com.ixdato.koops.databinding.PaymentCollectionDetailBinding;
import com.ixdato.koops.databinding.PendingReportBinding;
import com.ixdato.koops.databinding.ProductDetailBinding;
import com.ixdato.koops.databinding.ProductListBinding;
import com.ixdato.koops.databinding.ReportGenerateBinding;
import com.ixdato.koops.databinding.SalesReportBinding;
import com.ixdato.koops.databinding.LoginLogoBinding;
import com.ixdato.koops.databinding.SyncBinding;
import com.ixdato.koops.databinding.EmptyImageTextBinding;
import com.ixdato.koops.databinding.ActivityPastBinding;
import com.ixdato.koops.databinding.PaymentCollectBinding;
import com.ixdato.koops.databinding.AttributeBinding;
import com.ixdato.koops.databinding.MessageFragmentBinding;
import com.ixdato.koops.databinding.MessageActivityBinding;
import com.ixdato.koops.databinding.NewsBinding;
import com.ixdato.koops.databinding.OrderDetailBinding2;
import com.ixdato.koops.databinding.OrderDispatchBinding;
import com.ixdato.koops.databinding.OrderListBinding;
import com.ixdato.koops.databinding.PaymentCollectionListBinding;
import com.ixdato.koops.databinding.PaymentCollectionDetailBinding2;
import com.ixdato.koops.databinding.ReportListBinding;
import com.ixdato.koops.databinding.SettingBinding;
import com.ixdato.koops.databinding.EmptyViewBinding;
import com.ixdato.koops.databinding.FilterPriceBinding;
import com.ixdato.koops.databinding.FilterDateBinding;
import com.ixdato.koops.databinding.FilterPriceInputBinding;
import com.ixdato.koops.databinding.SomethingWentWrongBinding;
import com.ixdato.koops.databinding.SomethingWentWrongAltBinding;
import com.ixdato.koops.databinding.SyncNowBinding;
import com.ixdato.koops.databinding.ProductOfferBinding;
import com.ixdato.koops.databinding.ActivityRowBinding;
import com.ixdato.koops.databinding.SubConfirmBinding;
import com.ixdato.koops.databinding.SubDispatchBinding;
import com.ixdato.koops.databinding.FilterMenuBinding;
import com.ixdato.koops.databinding.FilterRightBinding;
import com.ixdato.koops.databinding.LogoutBinding;
import com.ixdato.koops.databinding.ChatMessageBinding;
import com.ixdato.koops.databinding.NewsAttachmentBinding;
import com.ixdato.koops.databinding.NewsRowBinding;
import com.ixdato.koops.databinding.SubAttributeBinding;
import com.ixdato.koops.databinding.OrderRowBinding;
import com.ixdato.koops.databinding.OrderLogBinding;
import com.ixdato.koops.databinding.SubOrderProductBinding;
import com.ixdato.koops.databinding.OrderReportRowBinding;
import com.ixdato.koops.databinding.OutstandingRowBinding;
import com.ixdato.koops.databinding.PaymentRowBinding;
import com.ixdato.koops.databinding.PendingReportBinding2;
import com.ixdato.koops.databinding.SubProductDetailDescBinding;
import com.ixdato.koops.databinding.SubProductDetailBinding;
import com.ixdato.koops.databinding.RowReportBinding;
import com.ixdato.koops.databinding.ToolbarBinding;
import com.ixdato.koops.databinding.ConfirmOrderBinding;
import com.ixdato.koops.databinding.CompanyInfoBinding;
import com.ixdato.koops.databinding.DeviceErrorBinding;
import com.ixdato.koops.databinding.DeviceStorageErrorBinding;
import com.ixdato.koops.databinding.DispatchBinding;
import com.ixdato.koops.databinding.ContainerBinding;
import com.ixdato.koops.databinding.FirstSyncBinding;
import com.ixdato.koops.databinding.LoginBinding;
import com.ixdato.koops.databinding.MaintenanceBinding;
import com.ixdato.koops.databinding.FilterBinding;
import com.ixdato.koops.databinding.NavigationDrawerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 65, and that index selects a case in
   * getDataBinder. The initial capacity of 65 equals the number of entries put below.
   * SparseIntArray.get returns 0 for a key it lacks, and getDataBinder reads 0 as a layout this
   * mapper does not handle, so no layout may be given index 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(65);

  static  {
    // Indices follow the alphabetical order of the layout names, and each must equal the case
    // number that builds its binding. For example, activity_login is put with 10 and case 10
    // builds LoginBinding. Inserting a layout between two others means renumbering every later put
    // together with its case. Otherwise a view would reach the wrong case, fail its tag comparison
    // and throw IllegalArgumentException.
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_add_payment_collection, 1);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_change_password, 2);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_confirm_order, 3);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_contact_us, 4);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_device_error, 5);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_device_storage_error, 6);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_dispatch_product_list, 7);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_file_picker, 8);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_first_sync, 9);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_login, 10);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_maintenance, 11);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_my_filter, 12);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_navigation, 13);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_order_all_details, 14);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_order_report, 15);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_outstanding_report, 16);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_payment_collection_detail, 17);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_pending_report, 18);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_product_detail, 19);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_product_list, 20);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_report_generate, 21);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_sales_report, 22);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_splash_screen, 23);
    layoutIds.put(in.koops.bbm.cust.R.layout.activity_sync, 24);
    layoutIds.put(in.koops.bbm.cust.R.layout.empty_layout, 25);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_activity, 26);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_attribute, 27);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_message, 28);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_news, 29);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_order_detail, 30);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_order_dispatch, 31);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_order_list, 32);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_payment_collection, 33);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_payment_collection_detail, 34);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_report_list, 35);
    layoutIds.put(in.koops.bbm.cust.R.layout.fragment_setting, 36);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_empty_view, 37);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_filter_amount_view, 38);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_filter_from_to_date_view, 39);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_filter_price_view, 40);
    // Two distinct resources whose names differ only in letter order. Each has its own index (41
    // here, 42 next) and its own binding class, so merging them would send one of their tags to a
    // case that rejects it.
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_somethign_went_wrong, 41);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_something_went_wrong, 42);
    layoutIds.put(in.koops.bbm.cust.R.layout.layout_sync_now_view, 43);
    layoutIds.put(in.koops.bbm.cust.R.layout.product_detail_imageview, 44);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_activity_layout, 45);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_confirm_product_list, 46);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_dispatch_fragment, 47);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_filter_left_layout, 48);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_filter_right_layout, 49);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_logout_dialogs, 50);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_message, 51);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_news_attachment_layout, 52);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_news_layout, 53);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_order_attribute, 54);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_order_list_layout, 55);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_order_log, 56);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_order_product_detail, 57);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_order_sales_report, 58);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_outstanding_report_layout, 59);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_payment_collection, 60);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_pending_report, 61);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_product_detail_description, 62);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_product_detail_prod_content, 63);
    layoutIds.put(in.koops.bbm.cust.R.layout.row_report_list_view, 64);
    // The last index, 65, equals the table's capacity and the highest case in getDataBinder.
    layoutIds.put(in.koops.bbm.cust.R.layout.toolbar, 65);
  }

  /**
   * Returns the layout resource id registered for a root view's tag string, or 0 when the tag is
   * null or unknown. Android never assigns 0 as a resource id, so 0 cannot be confused with a real
   * layout.
   */
  @Override
  public final int getLayoutId(final String tag) {
    // A null tag returns 0 before the map is touched, so this path alone never initializes the
    // nested lookup class.
    if(tag == null) {
      return 0;
    }
    // Reading sKeys here is what first initializes InnerLayoutIdLookup, so its 66-entry map is
    // built on the first non-null lookup rather than when this class loads. For example, the tags
    // layout/fragment_message_0 and layout-v21/fragment_message_0 both yield
    // R.layout.fragment_message.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, and unboxing it directly would throw
    // NullPointerException, hence the conditional.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for a single inflated root view in three steps. The resource id is mapped
   * to a local index, the view's tag is read, and the case for that index compares the tag with
   * each tag text that layout may carry. Every successful call returns a new binding object. An id
   * this mapper does not know gives null, a missing tag gives RuntimeException, and a tag
   * belonging to another layout gives IllegalArgumentException.
   */
  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view, final int layoutId) {
    // An id not in layoutIds yields 0, which skips the tag check and the switch and falls through
    // to the null return. Views of layouts outside this table therefore never need a tag here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Indices start at 1, so this single test separates registered layouts from unknown ids
    // without a range check.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this mapper's. It carries the
      // layout folder, the layout name and a suffix, such as layout/activity_login_0, and is the
      // only input that picks the binding class.
      final Object tag = view.getTag();
      // A registered layout's root view must have a tag, because without it no case can choose a
      // class. The failure is an unchecked RuntimeException rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls String.equals on the literal, so a tag of any other type or text is
      // rejected by an IllegalArgumentException that names the layout and echoes the tag. Every
      // index from 1 to 65 has a case, and each case either returns or throws.
      switch(localizedLayoutId) {
        case 1:
          // Trace: the id of activity_add_payment_collection maps to index 1. A root view tagged
          // layout/activity_add_payment_collection_0 passes this test, and a new
          // PaymentCollectBinding is returned.
          if ("layout/activity_add_payment_collection_0".equals(tag)) {
            return new PaymentCollectBinding(bindingComponent, view);
          }
          // Reached when the view's tag names another layout or variant. The message names the
          // expected layout and includes the received tag to show the mismatch.
          throw new IllegalArgumentException("The tag for activity_add_payment_collection is invalid. Received: " + tag);
        case 2:
          if ("layout/activity_change_password_0".equals(tag)) {
            return new com.ixdato.koops.databinding.ChangePasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        case 3:
          if ("layout/activity_confirm_order_0".equals(tag)) {
            return new ConfirmOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_order is invalid. Received: " + tag);
        case 4:
          if ("layout/activity_contact_us_0".equals(tag)) {
            // The class built for activity_contact_us is CompanyInfoBinding, so code that casts
            // the result for this layout must use that type, not one named after the layout.
            return new CompanyInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        case 5:
          if ("layout/activity_device_error_0".equals(tag)) {
            return new DeviceErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_error is invalid. Received: " + tag);
        case 6:
          if ("layout/activity_device_storage_error_0".equals(tag)) {
            return new DeviceStorageErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_storage_error is invalid. Received: " + tag);
        case 7:
          if ("layout/activity_dispatch_product_list_0".equals(tag)) {
            return new DispatchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dispatch_product_list is invalid. Received: " + tag);
        case 8:
          if ("layout/activity_file_picker_0".equals(tag)) {
            // activity_file_picker is bound with ContainerBinding, a class name that does not
            // follow the layout name.
            return new ContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_picker is invalid. Received: " + tag);
        case 9:
          if ("layout/activity_first_sync_0".equals(tag)) {
            return new FirstSyncBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_first_sync is invalid. Received: " + tag);
        case 10:
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        case 11:
          if ("layout/activity_maintenance_0".equals(tag)) {
            return new MaintenanceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
        case 12:
          if ("layout/activity_my_filter_0".equals(tag)) {
            return new FilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_filter is invalid. Received: " + tag);
        case 13:
          if ("layout/activity_navigation_0".equals(tag)) {
            return new NavigationDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
        case 14:
          if ("layout/activity_order_all_details_0".equals(tag)) {
            // activity_order_all_details builds OrderDetailBinding, while fragment_order_detail in
            // case 30 builds OrderDetailBinding2, a different class.
            return new OrderDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_all_details is invalid. Received: " + tag);
        case 15:
          if ("layout/activity_order_report_0".equals(tag)) {
            return new OrderReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_report is invalid. Received: " + tag);
        case 16:
          if ("layout/activity_outstanding_report_0".equals(tag)) {
            return new OutstandingReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_outstanding_report is invalid. Received: " + tag);
        case 17:
          if ("layout/activity_payment_collection_detail_0".equals(tag)) {
            // The activity layout uses PaymentCollectionDetailBinding. The fragment layout with
            // the same base name uses PaymentCollectionDetailBinding2 in case 34.
            return new PaymentCollectionDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_collection_detail is invalid. Received: " + tag);
        case 18:
          if ("layout/activity_pending_report_0".equals(tag)) {
            // activity_pending_report builds PendingReportBinding, while the row layout
            // row_pending_report in case 61 builds PendingReportBinding2.
            return new PendingReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pending_report is invalid. Received: " + tag);
        case 19:
          if ("layout/activity_product_detail_0".equals(tag)) {
            return new ProductDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        case 20:
          if ("layout/activity_product_list_0".equals(tag)) {
            return new ProductListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_list is invalid. Received: " + tag);
        case 21:
          if ("layout/activity_report_generate_0".equals(tag)) {
            return new ReportGenerateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_generate is invalid. Received: " + tag);
        case 22:
          if ("layout/activity_sales_report_0".equals(tag)) {
            return new SalesReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sales_report is invalid. Received: " + tag);
        case 23:
          if ("layout/activity_splash_screen_0".equals(tag)) {
            // The splash screen layout is bound with LoginLogoBinding.
            return new LoginLogoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        case 24:
          if ("layout/activity_sync_0".equals(tag)) {
            return new SyncBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync is invalid. Received: " + tag);
        case 25:
          if ("layout/empty_layout_0".equals(tag)) {
            // empty_layout builds EmptyImageTextBinding, while layout_empty_view in case 37 builds
            // EmptyViewBinding. The two layouts are separate entries with separate classes.
            return new EmptyImageTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        case 26:
          if ("layout/fragment_activity_0".equals(tag)) {
            return new ActivityPastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        case 27:
          if ("layout/fragment_attribute_0".equals(tag)) {
            return new AttributeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attribute is invalid. Received: " + tag);
        case 28:
          // fragment_message is the only layout with two tag texts: the layout-v21 variant builds
          // MessageActivityBinding and the plain layout variant builds MessageFragmentBinding.
          // Android picks the -v21 folder on API level 21 and higher, so the class returned for
          // the same resource id depends on the device, and code using this binding must handle
          // both types. Both tests are exact matches, so their order does not change the outcome.
          if ("layout-v21/fragment_message_0".equals(tag)) {
            return new MessageActivityBinding(bindingComponent, view);
          }
          if ("layout/fragment_message_0".equals(tag)) {
            return new MessageFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        case 29:
          if ("layout/fragment_news_0".equals(tag)) {
            return new NewsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        case 30:
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new OrderDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        case 31:
          if ("layout/fragment_order_dispatch_0".equals(tag)) {
            return new OrderDispatchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_dispatch is invalid. Received: " + tag);
        case 32:
          if ("layout/fragment_order_list_0".equals(tag)) {
            return new OrderListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
        case 33:
          if ("layout/fragment_payment_collection_0".equals(tag)) {
            return new PaymentCollectionListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_collection is invalid. Received: " + tag);
        case 34:
          if ("layout/fragment_payment_collection_detail_0".equals(tag)) {
            return new PaymentCollectionDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_collection_detail is invalid. Received: " + tag);
        case 35:
          if ("layout/fragment_report_list_0".equals(tag)) {
            return new ReportListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_list is invalid. Received: " + tag);
        case 36:
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        case 37:
          if ("layout/layout_empty_view_0".equals(tag)) {
            return new EmptyViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
        case 38:
          if ("layout/layout_filter_amount_view_0".equals(tag)) {
            // layout_filter_amount_view is bound with FilterPriceBinding, and
            // layout_filter_price_view in case 40 with FilterPriceInputBinding. The class names do
            // not follow the layout names.
            return new FilterPriceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_amount_view is invalid. Received: " + tag);
        case 39:
          if ("layout/layout_filter_from_to_date_view_0".equals(tag)) {
            return new FilterDateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_from_to_date_view is invalid. Received: " + tag);
        case 40:
          if ("layout/layout_filter_price_view_0".equals(tag)) {
            return new FilterPriceInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_price_view is invalid. Received: " + tag);
        case 41:
          if ("layout/layout_somethign_went_wrong_0".equals(tag)) {
            // Cases 41 and 42 hold the two similarly named error layouts. Each tag text is matched
            // exactly and builds its own class.
            return new SomethingWentWrongBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_somethign_went_wrong is invalid. Received: " + tag);
        case 42:
          if ("layout/layout_something_went_wrong_0".equals(tag)) {
            return new SomethingWentWrongAltBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_something_went_wrong is invalid. Received: " + tag);
        case 43:
          if ("layout/layout_sync_now_view_0".equals(tag)) {
            return new SyncNowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_sync_now_view is invalid. Received: " + tag);
        case 44:
          if ("layout/product_detail_imageview_0".equals(tag)) {
            return new ProductOfferBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_imageview is invalid. Received: " + tag);
        case 45:
          if ("layout/row_activity_layout_0".equals(tag)) {
            return new ActivityRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_activity_layout is invalid. Received: " + tag);
        case 46:
          if ("layout/row_confirm_product_list_0".equals(tag)) {
            return new SubConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_confirm_product_list is invalid. Received: " + tag);
        case 47:
          if ("layout/row_dispatch_fragment_0".equals(tag)) {
            return new SubDispatchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_dispatch_fragment is invalid. Received: " + tag);
        case 48:
          if ("layout/row_filter_left_layout_0".equals(tag)) {
            // row_filter_left_layout is bound with FilterMenuBinding, and its right-hand
            // counterpart in case 49 with FilterRightBinding.
            return new FilterMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_filter_left_layout is invalid. Received: " + tag);
        case 49:
          if ("layout/row_filter_right_layout_0".equals(tag)) {
            return new FilterRightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_filter_right_layout is invalid. Received: " + tag);
        case 50:
          if ("layout/row_logout_dialogs_0".equals(tag)) {
            return new LogoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_logout_dialogs is invalid. Received: " + tag);
        case 51:
          if ("layout/row_message_0".equals(tag)) {
            return new ChatMessageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_message is invalid. Received: " + tag);
        case 52:
          if ("layout/row_news_attachment_layout_0".equals(tag)) {
            return new NewsAttachmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_news_attachment_layout is invalid. Received: " + tag);
        case 53:
          if ("layout/row_news_layout_0".equals(tag)) {
            return new NewsRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_news_layout is invalid. Received: " + tag);
        case 54:
          if ("layout/row_order_attribute_0".equals(tag)) {
            return new SubAttributeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_order_attribute is invalid. Received: " + tag);
        case 55:
          if ("layout/row_order_list_layout_0".equals(tag)) {
            return new OrderRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_order_list_layout is invalid. Received: " + tag);
        case 56:
          if ("layout/row_order_log_0".equals(tag)) {
            return new OrderLogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_order_log is invalid. Received: " + tag);
        case 57:
          if ("layout/row_order_product_detail_0".equals(tag)) {
            return new SubOrderProductBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_order_product_detail is invalid. Received: " + tag);
        case 58:
          if ("layout/row_order_sales_report_0".equals(tag)) {
            return new OrderReportRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_order_sales_report is invalid. Received: " + tag);
        case 59:
          if ("layout/row_outstanding_report_layout_0".equals(tag)) {
            return new OutstandingRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_outstanding_report_layout is invalid. Received: " + tag);
        case 60:
          if ("layout/row_payment_collection_0".equals(tag)) {
            return new PaymentRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_payment_collection is invalid. Received: " + tag);
        case 61:
          if ("layout/row_pending_report_0".equals(tag)) {
            return new PendingReportBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_pending_report is invalid. Received: " + tag);
        case 62:
          if ("layout/row_product_detail_description_0".equals(tag)) {
            return new SubProductDetailDescBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_product_detail_description is invalid. Received: " + tag);
        case 63:
          if ("layout/row_product_detail_prod_content_0".equals(tag)) {
            return new SubProductDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_product_detail_prod_content is invalid. Received: " + tag);
        case 64:
          if ("layout/row_report_list_view_0".equals(tag)) {
            return new RowReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for row_report_list_view is invalid. Received: " + tag);
        case 65:
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          // The highest index. A layout added to layoutIds with 66 also needs a case 66 here;
          // otherwise its views would pass the index test, match no case and get null instead of a
          // binding.
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
    }
    // Reached only when the resource id had no index, because every case in the switch returns or
    // throws.
    return null;
  }

  /**
   * Handles layouts whose inflation yields several root views. It returns null for a null or empty
   * array. For a known layout it only requires views[0] to carry a tag, throwing RuntimeException
   * otherwise. It returns null in every case that does not throw, since no layout here is matched
   * to a multi-view binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views, final int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, an unknown id gives 0 here and skips the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a new one-element list holding a new base adapters mapper on each call. That mapper
   * from the data-binding library is the only dependency declared, and the list capacity of 1
   * matches it.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies(
      ) {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for every localId, because this mapper keeps no names for binding-resource ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /* package */ static final class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its layout resource id for getLayoutId, the reverse of what
     * getDataBinder checks. It holds 66 keys, one per layout plus the extra layout-v21 tag for
     * fragment_message, matching the initial capacity. The map is written only inside this class's
     * static initializer, which the language runs once before any read, and is only read
     * afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static  {
      // Every tag text that a case in getDataBinder compares against must appear here with the
      // same spelling. Otherwise getLayoutId returns 0 for views that getDataBinder would accept.
      sKeys.put("layout/activity_add_payment_collection_0", in.koops.bbm.cust.R.layout.activity_add_payment_collection);
      sKeys.put("layout/activity_change_password_0", in.koops.bbm.cust.R.layout.activity_change_password);
      sKeys.put("layout/activity_confirm_order_0", in.koops.bbm.cust.R.layout.activity_confirm_order);
      sKeys.put("layout/activity_contact_us_0", in.koops.bbm.cust.R.layout.activity_contact_us);
      sKeys.put("layout/activity_device_error_0", in.koops.bbm.cust.R.layout.activity_device_error);
      sKeys.put("layout/activity_device_storage_error_0", in.koops.bbm.cust.R.layout.activity_device_storage_error);
      sKeys.put("layout/activity_dispatch_product_list_0", in.koops.bbm.cust.R.layout.activity_dispatch_product_list);
      sKeys.put("layout/activity_file_picker_0", in.koops.bbm.cust.R.layout.activity_file_picker);
      sKeys.put("layout/activity_first_sync_0", in.koops.bbm.cust.R.layout.activity_first_sync);
      sKeys.put("layout/activity_login_0", in.koops.bbm.cust.R.layout.activity_login);
      sKeys.put("layout/activity_maintenance_0", in.koops.bbm.cust.R.layout.activity_maintenance);
      sKeys.put("layout/activity_my_filter_0", in.koops.bbm.cust.R.layout.activity_my_filter);
      sKeys.put("layout/activity_navigation_0", in.koops.bbm.cust.R.layout.activity_navigation);
      sKeys.put("layout/activity_order_all_details_0", in.koops.bbm.cust.R.layout.activity_order_all_details);
      sKeys.put("layout/activity_order_report_0", in.koops.bbm.cust.R.layout.activity_order_report);
      sKeys.put("layout/activity_outstanding_report_0", in.koops.bbm.cust.R.layout.activity_outstanding_report);
      sKeys.put("layout/activity_payment_collection_detail_0", in.koops.bbm.cust.R.layout.activity_payment_collection_detail);
      sKeys.put("layout/activity_pending_report_0", in.koops.bbm.cust.R.layout.activity_pending_report);
      sKeys.put("layout/activity_product_detail_0", in.koops.bbm.cust.R.layout.activity_product_detail);
      sKeys.put("layout/activity_product_list_0", in.koops.bbm.cust.R.layout.activity_product_list);
      sKeys.put("layout/activity_report_generate_0", in.koops.bbm.cust.R.layout.activity_report_generate);
      sKeys.put("layout/activity_sales_report_0", in.koops.bbm.cust.R.layout.activity_sales_report);
      sKeys.put("layout/activity_splash_screen_0", in.koops.bbm.cust.R.layout.activity_splash_screen);
      sKeys.put("layout/activity_sync_0", in.koops.bbm.cust.R.layout.activity_sync);
      sKeys.put("layout/empty_layout_0", in.koops.bbm.cust.R.layout.empty_layout);
      sKeys.put("layout/fragment_activity_0", in.koops.bbm.cust.R.layout.fragment_activity);
      sKeys.put("layout/fragment_attribute_0", in.koops.bbm.cust.R.layout.fragment_attribute);
      // Both fragment_message tags map to the same resource id, so getLayoutId cannot tell the
      // variants apart. getDataBinder tells them apart by comparing the tag again.
      sKeys.put("layout-v21/fragment_message_0", in.koops.bbm.cust.R.layout.fragment_message);
      sKeys.put("layout/fragment_message_0", in.koops.bbm.cust.R.layout.fragment_message);
      sKeys.put("layout/fragment_news_0", in.koops.bbm.cust.R.layout.fragment_news);
      sKeys.put("layout/fragment_order_detail_0", in.koops.bbm.cust.R.layout.fragment_order_detail);
      sKeys.put("layout/fragment_order_dispatch_0", in.koops.bbm.cust.R.layout.fragment_order_dispatch);
      sKeys.put("layout/fragment_order_list_0", in.koops.bbm.cust.R.layout.fragment_order_list);
      sKeys.put("layout/fragment_payment_collection_0", in.koops.bbm.cust.R.layout.fragment_payment_collection);
      sKeys.put("layout/fragment_payment_collection_detail_0", in.koops.bbm.cust.R.layout.fragment_payment_collection_detail);
      sKeys.put("layout/fragment_report_list_0", in.koops.bbm.cust.R.layout.fragment_report_list);
      sKeys.put("layout/fragment_setting_0", in.koops.bbm.cust.R.layout.fragment_setting);
      sKeys.put("layout/layout_empty_view_0", in.koops.bbm.cust.R.layout.layout_empty_view);
      sKeys.put("layout/layout_filter_amount_view_0", in.koops.bbm.cust.R.layout.layout_filter_amount_view);
      sKeys.put("layout/layout_filter_from_to_date_view_0", in.koops.bbm.cust.R.layout.layout_filter_from_to_date_view);
      sKeys.put("layout/layout_filter_price_view_0", in.koops.bbm.cust.R.layout.layout_filter_price_view);
      sKeys.put("layout/layout_somethign_went_wrong_0", in.koops.bbm.cust.R.layout.layout_somethign_went_wrong);
      sKeys.put("layout/layout_something_went_wrong_0", in.koops.bbm.cust.R.layout.layout_something_went_wrong);
      sKeys.put("layout/layout_sync_now_view_0", in.koops.bbm.cust.R.layout.layout_sync_now_view);
      sKeys.put("layout/product_detail_imageview_0", in.koops.bbm.cust.R.layout.product_detail_imageview);
      sKeys.put("layout/row_activity_layout_0", in.koops.bbm.cust.R.layout.row_activity_layout);
      sKeys.put("layout/row_confirm_product_list_0", in.koops.bbm.cust.R.layout.row_confirm_product_list);
      sKeys.put("layout/row_dispatch_fragment_0", in.koops.bbm.cust.R.layout.row_dispatch_fragment);
      sKeys.put("layout/row_filter_left_layout_0", in.koops.bbm.cust.R.layout.row_filter_left_layout);
      sKeys.put("layout/row_filter_right_layout_0", in.koops.bbm.cust.R.layout.row_filter_right_layout);
      sKeys.put("layout/row_logout_dialogs_0", in.koops.bbm.cust.R.layout.row_logout_dialogs);
      sKeys.put("layout/row_message_0", in.koops.bbm.cust.R.layout.row_message);
      sKeys.put("layout/row_news_attachment_layout_0", in.koops.bbm.cust.R.layout.row_news_attachment_layout);
      sKeys.put("layout/row_news_layout_0", in.koops.bbm.cust.R.layout.row_news_layout);
      sKeys.put("layout/row_order_attribute_0", in.koops.bbm.cust.R.layout.row_order_attribute);
      sKeys.put("layout/row_order_list_layout_0", in.koops.bbm.cust.R.layout.row_order_list_layout);
      sKeys.put("layout/row_order_log_0", in.koops.bbm.cust.R.layout.row_order_log);
      sKeys.put("layout/row_order_product_detail_0", in.koops.bbm.cust.R.layout.row_order_product_detail);
      sKeys.put("layout/row_order_sales_report_0", in.koops.bbm.cust.R.layout.row_order_sales_report);
      sKeys.put("layout/row_outstanding_report_layout_0", in.koops.bbm.cust.R.layout.row_outstanding_report_layout);
      sKeys.put("layout/row_payment_collection_0", in.koops.bbm.cust.R.layout.row_payment_collection);
      sKeys.put("layout/row_pending_report_0", in.koops.bbm.cust.R.layout.row_pending_report);
      sKeys.put("layout/row_product_detail_description_0", in.koops.bbm.cust.R.layout.row_product_detail_description);
      sKeys.put("layout/row_product_detail_prod_content_0", in.koops.bbm.cust.R.layout.row_product_detail_prod_content);
      sKeys.put("layout/row_report_list_view_0", in.koops.bbm.cust.R.layout.row_report_list_view);
      // The final key. A layout added to layoutIds and the switch needs its tag added here as
      // well.
      sKeys.put("layout/toolbar_0", in.koops.bbm.cust.R.layout.toolbar);
    }
  }
}
