/*
 * Shows a splash layout for 3 s, then opens OpningAct and finishes. The delayed task is posted on
 * a handler field so that onDestroy can remove it.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplashAct extends AppCompatActivity {
    boolean splashShown = true;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vct_activity_splash);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent myIntent = new Intent(SplashAct.this, OpningAct.class);
                SplashAct.this.startActivity(myIntent);
                // Finishing takes the splash off the back stack, so Back from OpningAct does not
                // return here.
                finish();

            }
        }, 3000);


    }

    /**
     * Left with Back before the 3 s, the splash opens nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
