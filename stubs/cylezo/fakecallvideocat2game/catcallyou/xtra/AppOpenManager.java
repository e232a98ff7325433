/* Stand-in for the app-open ads manager: no ad is served here. */
package cylezo.fakecallvideocat2game.catcallyou.xtra;

import android.app.Application;

public class AppOpenManager {

    public AppOpenManager(Application application) {
    }
}
