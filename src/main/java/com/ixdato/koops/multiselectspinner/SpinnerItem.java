/*
 * One pickable entry: id and label identify it, and the dialog toggles selected in place.
 */
package com.ixdato.koops.multiselectspinner;

public final class SpinnerItem {
    public long id;
    public String label;
    public boolean selected;
    public Object data;
}
