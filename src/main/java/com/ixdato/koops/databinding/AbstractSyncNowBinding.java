/*
 * Holds final references to a sync prompt made of a TextView and a button inside a LinearLayout
 * root. SyncNowBinding supplies them with the button first and the text last. The constructor
 * stores them without tracking any observable fields.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractSyncNowBinding extends ViewDataBinding {

    public final AppCompatButton syncNowButton;
    public final LinearLayout rootLayout;
    public final TextView syncNowTextView;

    protected AbstractSyncNowBinding(DataBindingComponent bindingComponent, View root_,
            AppCompatButton syncNowButton, LinearLayout rootLayout,
            TextView syncNowTextView) {
        super(bindingComponent, root_, 0);
        this.syncNowButton = syncNowButton;
        this.rootLayout = rootLayout;
        this.syncNowTextView = syncNowTextView;
    }

}
