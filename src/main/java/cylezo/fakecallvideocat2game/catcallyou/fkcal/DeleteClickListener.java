/*
 * Opens a Yes/No confirmation dialog for one contact row. It keeps the adapter, the item and its
 * bind-time position so that ConfirmDeleteListener can delete that item from the store and the
 * list. The dialog is cancelable, so pressing back dismisses it and nothing is deleted.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener{
            final int position;
            final CallItem contactItem;
            final ContactListAdapter adapter;
            DeleteClickListener(ContactListAdapter adapter,final CallItem contactItem,final int position) {
                this.position=position;
                this.contactItem=contactItem;
                this.adapter=adapter;
            }
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
                alertDialogBuilder.setMessage("Are you sure delete this recode.");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes", new ConfirmDeleteListener(this));
                alertDialogBuilder.setNegativeButton("No", new CancelDeleteListener(this));
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }
        }
