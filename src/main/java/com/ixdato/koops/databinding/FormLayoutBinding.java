/*
 * Holds typed references to the views of a form for adding a payment collection: a toolbar brought
 * in as an included binding, three text inputs with layouts around them, a type spinner with a
 * hint text, an attribute container, a scroll view and a floating add button. Unlike the flat row
 * bindings, this one owns a nested binding and observes one local field for it, so the toolbar's
 * pending bindings are tied to this form.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Base for the add payment collection form: the toolbar include, the date, amount and description
 * inputs, the payment type spinner, the attribute container and the add button.
 */
public abstract class FormLayoutBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;
    /**
     * The binding of the included toolbar layout, not a view. Its own views are reached through
     * it.
     */
    public final ToolbarBindingBase toolbarBinding;
    public final FloatingActionButton addPaymentButton;
    public final TextInputEditText nameInput;
    public final LinearLayout attributeView;
    public final LinearLayout containerLayout;
    public final TextInputEditText emailInput;
    public final TextInputLayout descriptionLayout;
    public final TextInputEditText phoneInput;
    public final TextView titleView;
    /**
     * The spinner has no hint of its own, so spinnerHintText is a separate view placed with it.
     */
    public final Spinner typeSpinner;
    public final NestedScrollView scrollView;
    /**
     * Separate from the spinner; code that changes the spinner's visibility or error state may
     * need to update it too.
     */
    public final TextView spinnerHintText;
    public final TextInputLayout nameInputLayout;
    public final TextInputLayout dateInputLayout;

    protected FormLayoutBinding(DataBindingComponent bindingComponent, View root
            , CoordinatorLayout coordinatorLayout
            , ToolbarBindingBase toolbarBinding
            , FloatingActionButton addPaymentButton
            , TextInputEditText nameInput
            , LinearLayout attributeView
            , LinearLayout containerLayout
            , TextInputEditText emailInput
            , TextInputLayout descriptionLayout
            , TextInputEditText phoneInput
            , TextView titleView
            , Spinner typeSpinner
            , NestedScrollView scrollView
            , TextView spinnerHintText
            , TextInputLayout nameInputLayout
            , TextInputLayout dateInputLayout
    ) {
        // One observed local field, the included toolbar.
        super(bindingComponent, root, 1);
        // toolbarBinding must be assigned before setContainedBinding runs, because that call
        // receives the field's value.
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarBinding = toolbarBinding;
        // Marks this form as the container of the toolbar binding, so a rebind the toolbar asks
        // for goes through the form rather than being scheduled on its own.
        setContainedBinding(this.toolbarBinding);
        this.addPaymentButton = addPaymentButton;
        this.nameInput = nameInput;
        this.attributeView = attributeView;
        this.containerLayout = containerLayout;
        this.emailInput = emailInput;
        this.descriptionLayout = descriptionLayout;
        this.phoneInput = phoneInput;
        this.titleView = titleView;
        this.typeSpinner = typeSpinner;
        this.scrollView = scrollView;
        this.spinnerHintText = spinnerHintText;
        this.nameInputLayout = nameInputLayout;
        this.dateInputLayout = dateInputLayout;
    }

}
