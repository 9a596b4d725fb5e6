/*
 * Binds a payment-collection detail layout to AbstractPaymentCollectionDetailBinding by mapping
 * the root and fifteen identified views into a sixteen-slot array. The private constructor passes
 * slots 1 to 15 to the parent in the parent's own parameter order. It keeps slot 0, the
 * RelativeLayout root, in a private field here. No variables or observed fields exist, so the
 * binding cycle only sets, clears and checks a dirty flag.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class PaymentCollectionDetailBinding2 extends AbstractPaymentCollectionDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private long dirtyFlags = -1L;
    /**
     * Root from slot 0, held here because the parent constructor does not receive it.
     */
    private final RelativeLayout rootLayout;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.pcd_nested_scroll_view, 1);
        sparseIds.put(R.id.pcd_date_title, 2);
        sparseIds.put(R.id.pcd_date_text, 3);
        sparseIds.put(R.id.pcd_amount_title, 4);
        sparseIds.put(R.id.pcd_amount_text, 5);
        sparseIds.put(R.id.pcd_payment_mode_title, 6);
        sparseIds.put(R.id.pcd_payment_mode_text, 7);
        sparseIds.put(R.id.pcd_payment_status_title, 8);
        sparseIds.put(R.id.pcd_payment_status_text, 9);
        sparseIds.put(R.id.pcd_payment_description_title, 10);
        sparseIds.put(R.id.pcd_payment_description_text, 11);
        sparseIds.put(R.id.pcd_payment_description_view, 12);
        sparseIds.put(R.id.pcd_attribute_layout, 13);
        sparseIds.put(R.id.pcd_tnc_view, 14);
        sparseIds.put(R.id.pcd_tnc_textview, 15);
    }

    public PaymentCollectionDetailBinding2(DataBindingComponent bindingComponent, View view) {
        // 16 slots: index 0 for the root plus indexes 1 to 15 assigned in sparseIds. The count
        // must stay one above the highest index used there.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, includes, sparseIds));
    }

    private PaymentCollectionDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The parent takes views in its own order, so slots appear out of sequence. For example,
        // amount text (5) comes before amount title (4), and the scroll view (1) is sixth. Each
        // cast must match its slot's view type, or construction throws ClassCastException.
        super(bindingComponent, view, (TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[13],
                (TextView) bindings[3], (TextView) bindings[2], (NestedScrollView) bindings[1],
                (TextView) bindings[11], (TextView) bindings[10], (View) bindings[12],
                (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[8],
                (TextView) bindings[15], (LinearLayout) bindings[14]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag after mapping. setRootTag then links the view to this
        // binding, and invalidateAll schedules the first rebind.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
