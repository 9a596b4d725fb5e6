/*
 * Holds final references to a price-range filter: minimum and maximum EditText inputs, a clear
 * button, a title TextView and the LinearLayout root. It differs from
 * AbstractFilterPriceInputBinding only by that title view. FilterPriceBinding supplies the views,
 * and the constructor takes the maximum field before the minimum, so callers must pass them in
 * that order.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractFilterPriceBinding extends ViewDataBinding {

    public final AppCompatButton clearPriceButton;
    public final EditText maximumPrice;
    public final EditText minimumPrice;
    public final LinearLayout rootLayout;
    public final TextView priceTitle;

    protected AbstractFilterPriceBinding(DataBindingComponent bindingComponent, View root_,
            AppCompatButton clearPriceButton, EditText maximumPrice, EditText minimumPrice,
            LinearLayout rootLayout, TextView priceTitle) {
        super(bindingComponent, root_, 0);
        this.clearPriceButton = clearPriceButton;
        this.maximumPrice = maximumPrice;
        this.minimumPrice = minimumPrice;
        this.rootLayout = rootLayout;
        this.priceTitle = priceTitle;
    }

}
