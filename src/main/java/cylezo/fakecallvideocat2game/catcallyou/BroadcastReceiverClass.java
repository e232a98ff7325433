/*
 * On any broadcast, shows a short toast and starts RecPhoneAct as the root of a fresh task;
 * NEW_TASK is required because a receiver's context is not an activity, and peekService only
 * defers to the base class.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class BroadcastReceiverClass extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "Received an intent.", Toast.LENGTH_SHORT).show();
        Intent myIntent = new Intent(context, RecPhoneAct.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
