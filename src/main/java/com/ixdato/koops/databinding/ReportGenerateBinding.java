/*
 * Builds the report form's bindings. The root linear layout includes a toolbar bound as a child,
 * and the two date inputs, their labelled layouts, the error text and the generate button are
 * found by id. The root layout is kept privately and the rest go to the superclass. invalidateAll,
 * executeBindings and hasPendingBindings handle this binding's flag and then forward the same call
 * to the toolbar binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.koops.bbm.cust.R;

public final class ReportGenerateBinding extends AbstractReportGenerateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Held only here; the superclass has no field for the root layout.
     */
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    static {
        // Eight slots: 0 for the root, 1 for the toolbar, 2 to 7 for the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root in slot 0 includes the toolbar, whose binding goes to slot 1.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1},
                new int[] /* include layouts */{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_generate_from_date_text_input_layout, 2);
        sViewsWithIds.put(R.id.report_generate_from_date_edit_text, 3);
        sViewsWithIds.put(R.id.report_generate_to_date_text_input_layout, 4);
        sViewsWithIds.put(R.id.report_generate_to_date_edit_text, 5);
        sViewsWithIds.put(R.id.report_generate_report_error_text_view, 6);
        sViewsWithIds.put(R.id.report_generate_button, 7);
    }

    public ReportGenerateBinding(android.databinding.DataBindingComponent bindingComponent,
                                 View root) {
        // The slot count of 8 equals the size of the included-layout table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReportGenerateBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Slots are passed out of sequence to fit the superclass order: button 7, from-date edit
        // 3, its layout 2, error 6, to-date edit 5, its layout 4, toolbar 1.
        super(
                bindingComponent,
                root,
                (AppCompatButton) bindings[7],
                (EditText) bindings[3],
                (TextInputLayout) bindings[2],
                (TextView) bindings[6],
                (EditText) bindings[5],
                (TextInputLayout) bindings[4],
                (ToolbarBindingBase) bindings[1]);
        // The root layout's lookup tag is cleared before setRootTag ties this binding to the root
        // view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The toolbar child is executed after the flag is cleared, in the same pass.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets a nonzero flag, and the toolbar is invalidated before the rebind is requested.
            this.dirtyFlags = 0x2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or its toolbar child has any.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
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
