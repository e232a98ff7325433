/*
 * Base activity that, on every create, hands itself to KrnlApp.setCurrentActivity right after the
 * superclass setup.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KrnlApp.setCurrentActivity(this);
    }
}
