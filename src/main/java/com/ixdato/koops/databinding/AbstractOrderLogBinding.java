/*
 * Holds typed references to the four views of an order log row, so callers can reach them without
 * findViewById. A concrete subclass finds the views and passes them in.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractOrderLogBinding extends ViewDataBinding {

    public final TextView dateText;
    public final ImageView iconImage;
    public final TextView logText;
    public final LinearLayout rootLayout;

    protected AbstractOrderLogBinding(DataBindingComponent bindingComponent, View root
        , TextView dateText
        , ImageView iconImage
        , TextView logText
        , LinearLayout rootLayout
        ) {
        // The 0 tells ViewDataBinding that this layout tracks no observable fields.
        super(bindingComponent, root, 0);
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.logText = logText;
        this.rootLayout = rootLayout;
    }
}
