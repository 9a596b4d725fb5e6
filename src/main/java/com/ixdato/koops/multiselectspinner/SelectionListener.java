/*
 * Callback that MultiSpinnerSearch invokes from onCancel with its whole item list.
 */
package com.ixdato.koops.multiselectspinner;

import java.util.List;

public interface SelectionListener {
    void onSelectionChanged(List<SpinnerItem> items);
}
