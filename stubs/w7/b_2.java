/* Stand-in for the store's in-app update manager (obfuscated build): it answers that no update is available. */
package w7;

import android.app.Activity;
import android.content.IntentSender;

public class b_2 {

    /** The update info. */
    public UpdateTask<a_2> b() {
        return new UpdateTask<>(new a_2());
    }

    /** Starts the update flow; with no update available there is none to start. */
    public boolean a(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
