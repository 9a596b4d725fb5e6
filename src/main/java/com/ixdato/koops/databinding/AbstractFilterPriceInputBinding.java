/*
 * Holds final references to a price-range input without a title: minimum and maximum EditText
 * fields, a clear button and the LinearLayout root. FilterPriceInputBinding supplies the views
 * positionally, maximum before minimum, and the constructor only stores them, tracking no
 * observable fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class AbstractFilterPriceInputBinding extends ViewDataBinding {

    public final AppCompatButton clearPriceButton;
    public final EditText maximumPrice;
    public final EditText minimumPrice;
    public final LinearLayout rootLayout;

    protected AbstractFilterPriceInputBinding(DataBindingComponent bindingComponent, View root_,
            AppCompatButton clearPriceButton, EditText maximumPrice, EditText minimumPrice,
            LinearLayout rootLayout) {
        super(bindingComponent, root_, 0);
        this.clearPriceButton = clearPriceButton;
        this.maximumPrice = maximumPrice;
        this.minimumPrice = minimumPrice;
        this.rootLayout = rootLayout;
    }

}
