/*
 * Binds a chat message row made of two mirrored blocks, one for the receiver side and one for the
 * sender side. Each block has a message layout, a profile image, a corner image, an inner linear
 * layout, a name, a message text, an image frame, an image view, a media background, a download
 * icon, a progress bar and a date. mapBindings collects the root and 24 id-bearing views into a
 * 25-slot array. The root is kept in a private field here, and the other 24 go to the base class.
 * No variables are bound, so the dirty flag only records whether a rebind was requested.
 */
package com.ixdato.koops.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import in.koops.bbm.cust.R;

public final class ChatMessageBinding extends ChatMessageBindingBase {

        private static final IncludedLayouts sIncludes = null;
        /**
         * Slots 1 to 12 hold the receiver views and slots 13 to 24 the sender views, in the same
         * order on each side. Slot 0 is left for the root, which gives the array size of 25.
         */
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
            sViewsWithIds.put(R.id.row_message_receiver_message_layout, 1);
            sViewsWithIds.put(R.id.row_message_receiver_profile, 2);
            sViewsWithIds.put(R.id.left_corner_image, 3);
            sViewsWithIds.put(R.id.row_message_receiver_linear_layout, 4);
            sViewsWithIds.put(R.id.row_message_receiver_name, 5);
            sViewsWithIds.put(R.id.row_message_receiver_message, 6);
            sViewsWithIds.put(R.id.row_message_receiver_image_layout, 7);
            sViewsWithIds.put(R.id.row_message_receiver_image_view, 8);
            sViewsWithIds.put(R.id.media_receiver_background, 9);
            sViewsWithIds.put(R.id.row_message_receiver_download_image_view, 10);
            sViewsWithIds.put(R.id.row_message_receiver_progressbar, 11);
            sViewsWithIds.put(R.id.row_message_receiver_date, 12);
            sViewsWithIds.put(R.id.row_message_sender_message_layout, 13);
            sViewsWithIds.put(R.id.row_message_sender_profile, 14);
            sViewsWithIds.put(R.id.right_corner_image, 15);
            sViewsWithIds.put(R.id.row_message_sender_linear_layout, 16);
            sViewsWithIds.put(R.id.row_message_sender_name, 17);
            sViewsWithIds.put(R.id.row_message_sender_message, 18);
            sViewsWithIds.put(R.id.row_message_sender_image_layout, 19);
            sViewsWithIds.put(R.id.row_message_sender_image_view, 20);
            sViewsWithIds.put(R.id.media_sender_background, 21);
            sViewsWithIds.put(R.id.row_message_sender_download_image_view, 22);
            sViewsWithIds.put(R.id.row_message_sender_progressbar, 23);
            sViewsWithIds.put(R.id.row_message_sender_date, 24);
        }

        /**
         * Holds slot 0, the root RelativeLayout, which is not among the views the base constructor
         * takes.
         */
        private final android.widget.RelativeLayout rootLayout;

        /**
         * Starts with every bit set, so hasPendingBindings answers true before the constructor's
         * invalidateAll runs.
         */
        private long mDirtyFlags = -1L;

        public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
        }

        private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Argument order follows the base constructor. Slots 3, 9, 21 and 15 (corner and media
            // images) lead, then the receiver run from slot 12 to slot 11, then the sender run
            // from slot 24 to slot 23. Each sender slot is the matching receiver slot plus 12; for
            // example, the date is slot 12 and slot 24.
            super(bindingComponent, root, ((android.widget.ImageView) bindings[3])
                    , ((android.widget.ImageView) bindings[9])
                    , ((android.widget.ImageView) bindings[21])
                    , ((android.widget.ImageView) bindings[15])
                    , ((android.widget.TextView) bindings[12])
                    , ((android.widget.ImageView) bindings[10])
                    , ((android.widget.FrameLayout) bindings[7])
                    , ((android.widget.ImageView) bindings[8])
                    , ((android.widget.LinearLayout) bindings[4])
                    , ((android.widget.TextView) bindings[6])
                    , ((android.widget.RelativeLayout) bindings[1])
                    , ((android.widget.TextView) bindings[5])
                    , ((android.widget.ImageView) bindings[2])
                    , ((android.widget.ProgressBar) bindings[11])
                    , ((android.widget.TextView) bindings[24])
                    , ((android.widget.ImageView) bindings[22])
                    , ((android.widget.FrameLayout) bindings[19])
                    , ((android.widget.ImageView) bindings[20])
                    , ((android.widget.LinearLayout) bindings[16])
                    , ((android.widget.TextView) bindings[18])
                    , ((android.widget.RelativeLayout) bindings[13])
                    , ((android.widget.TextView) bindings[17])
                    , ((android.widget.ImageView) bindings[14])
                    , ((android.widget.ProgressBar) bindings[23])
            );
            this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
            // The root's layout tag has been consumed by mapBindings and is cleared here.
            // setRootTag then records this binding on the root view so the binding can be found
            // from that view.
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public final void executeBindings() {
            synchronized (this) {
                mDirtyFlags = 0L;
            }
        }

        @Override
        public final void invalidateAll() {
            synchronized (this) {
                mDirtyFlags = 1L;
            }
            requestRebind();
        }

        @Override
        public final boolean hasPendingBindings() {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            synchronized (this) {
                if (mDirtyFlags != 0L) {
                    return true;
                }
            }
            return false;
        }
    

        @Override
        public boolean setVariable(int variableId, Object variable) {
            // No layout variables exist, so every variable id is refused with false.
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
}
