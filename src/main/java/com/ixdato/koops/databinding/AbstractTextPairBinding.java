/*
 * Holds the two text views of a two-text layout as final public fields, which a subclass
 * constructor supplies once. No data objects are observed, since the count passed to the base is
 * 0.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractTextPairBinding extends ViewDataBinding {

    public final TextView firstTextView;
    public final TextView secondTextView;

    protected AbstractTextPairBinding(DataBindingComponent bindingComponent, View root
        , TextView firstTextView
        , TextView secondTextView
        ) {
        super(bindingComponent, root, 0);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }
}
