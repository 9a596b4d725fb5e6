package com.ixdato.koops.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base for the company info screen: logo, name, contact texts, divider views and the included
 * toolbar. The 1 passed up counts one tracked field.
 */
public abstract class CompanyInfoBindingBase extends ViewDataBinding {
    public final android.widget.TextView companyAddress;
    public final android.view.View companyBottomLineView;
    public final android.widget.TextView companyEmail;
    public final android.widget.ImageView companyLogo;
    public final android.widget.TextView companyName;
    public final android.widget.TextView companyPhone;
    public final android.widget.LinearLayout companyPhoneLinearLayout;
    public final android.widget.TextView companyPoweredBy;
    public final android.view.View companyTopLineView;
    public final android.widget.TextView companyWebsite;
    public final ToolbarBindingBase toolbarBinding;
    /**
     * Subclasses pass views in this parameter order. Most are TextViews, so a swap compiles and
     * passes every cast.
     */
    protected CompanyInfoBindingBase(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.TextView companyAddress
        , android.view.View companyBottomLineView
        , android.widget.TextView companyEmail
        , android.widget.ImageView companyLogo
        , android.widget.TextView companyName
        , android.widget.TextView companyPhone
        , android.widget.LinearLayout companyPhoneLinearLayout
        , android.widget.TextView companyPoweredBy
        , android.view.View companyTopLineView
        , android.widget.TextView companyWebsite
        , ToolbarBindingBase toolbarBinding
        ) {
        super(bindingComponent, root, 1);
        this.companyAddress = companyAddress;
        this.companyBottomLineView = companyBottomLineView;
        this.companyEmail = companyEmail;
        this.companyLogo = companyLogo;
        this.companyName = companyName;
        this.companyPhone = companyPhone;
        this.companyPhoneLinearLayout = companyPhoneLinearLayout;
        this.companyPoweredBy = companyPoweredBy;
        this.companyTopLineView = companyTopLineView;
        this.companyWebsite = companyWebsite;
        this.toolbarBinding = toolbarBinding;
        // Links the toolbar as a child binding. The call reads the field, so the assignment above
        // must come first.
        setContainedBinding(this.toolbarBinding);
    }
}
