/*
 * Handles the No button of the delete dialog by cancelling the dialog, which leaves the contact
 * and the list unchanged.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener{
            final DeleteClickListener listener;
            CancelDeleteListener(DeleteClickListener listenerClass) {
                this.listener=listenerClass;
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
