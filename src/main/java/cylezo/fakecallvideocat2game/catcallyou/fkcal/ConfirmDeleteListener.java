/*
 * Handles the Yes button of the delete dialog by removing the row held in DeleteClickListener from
 * CallDatabase and from the adapter's list.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            final DeleteClickListener listener;
            ConfirmDeleteListener( DeleteClickListener listenerClass) {
                this.listener=listenerClass;
            }
            @Override
            public void onClick(DialogInterface dialog, int which){

                dialog.cancel();
                // The adapter creates its CallDatabase without opening it, so it is opened here
                // before the delete.
                listener.adapter.helper.open();
                listener.adapter.helper.deleteContact(listener.contactItem.getId());
                listener.adapter.items.remove(listener.position);
                listener.adapter.notifyDataSetChanged();
            }
        }
