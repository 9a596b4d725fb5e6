/*
 * Exposes the views of a report form as public final fields: from and to date inputs, each inside
 * a labelled input layout, an error text, a generate button and an included toolbar. The toolbar
 * arrives as its own binding and is registered as contained, so its updates run with this binding.
 */
package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractReportGenerateBinding extends ViewDataBinding {

    public final AppCompatButton generateButton;
    public final EditText fromDateEdit;
    public final TextInputLayout fromDateLayout;
    public final TextView errorTextView;
    public final EditText toDateEdit;
    public final TextInputLayout toDateLayout;
    public final ToolbarBindingBase toolbarBinding;
    protected AbstractReportGenerateBinding(android.databinding.DataBindingComponent bindingComponent, View root, AppCompatButton generateButton, EditText fromDateEdit, TextInputLayout fromDateLayout, TextView errorTextView, EditText toDateEdit, TextInputLayout toDateLayout, ToolbarBindingBase toolbarBinding) {
        // The 1 is the number of observable local fields the superclass tracks for this binding.
        super(bindingComponent, root, 1);
        this.generateButton = generateButton;
        this.fromDateEdit = fromDateEdit;
        this.fromDateLayout = fromDateLayout;
        this.errorTextView = errorTextView;
        this.toDateEdit = toDateEdit;
        this.toDateLayout = toDateLayout;
        this.toolbarBinding = toolbarBinding;
        // Registration comes after the toolbar field is assigned, because it reads that field.
        setContainedBinding(this.toolbarBinding);
    }
}
