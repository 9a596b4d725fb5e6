package com.ixdato.koops.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;

/**
 * Gives every menu icon the same colour.
 */
public final class MenuIconTinter {

    public static void tintMenuIcons(Activity activity, Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            // Mutated so other users of the same drawable keep their colour.
            if (icon != null)
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
