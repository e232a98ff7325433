/*
 * Walks the app's launch under Robolectric: start() builds SplashAct, runs the main looper past
 * its delay, builds OpningAct from the intent the splash started, and prints each screen's visible
 * texts through show(). Runner drops @GraphicsMode tests unless native graphics load. screens()
 * reruns start() in NATIVE mode, and show() renders PNGs only when currentGraphicsMode() reports
 * that mode.
 */
package cylezo.fakecallvideocat2game.catcallyou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The app's start, as Android does it: KrnlApp from the manifest, the launcher SplashAct, and
 * after its 3 s the OpningAct it starts. Prints each screen's texts and, where Robolectric's native
 * graphics load (Linux x86_64), writes a PNG of each to target/screens/. Run by the README's start
 * command, not by the test run.
 */
@RunWith(StartExample.Runner.class)
public class StartExample {
    /**
     * Computed once when the class loads; String.matches needs the whole arch name to equal amd64
     * or x86_64, so a value such as aarch64 fails.
     */
    private static final boolean nativeGraphics = "Linux".equals(System.getProperty("os.name"))
            && System.getProperty("os.arch").matches("amd64|x86_64");

    /** Runs the screenshots only where native graphics load. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            // Copied into a new list so removeIf works on a list this runner holds and the
            // parent's list is left as it is.
            List<FrameworkMethod> methods = new ArrayList<>(super.getChildren());
            if (!nativeGraphics) {
                // Only screens() carries @GraphicsMode in this class, so on other platforms just
                // start() runs.
                methods.removeIf(method -> method.getAnnotation(GraphicsMode.class) != null);
            }
            return methods;
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        show("SplashAct", splash);
        // Robolectric's main looper is paused, so the splash's delayed start fires only when the
        // clock is advanced. getNextStartedActivity then returns the intent the splash passed to
        // startActivity, which Robolectric records instead of launching.
        idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from that intent so OpningAct receives the same extras a real launch would give
        // it.
        Activity home = Robolectric.buildActivity(OpningAct.class, next).setup().get();
        // Runs what OpningAct posted during setup before its texts are read.
        idleMainLooper();
        show("OpningAct", home);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screens() throws Exception {
        start();
    }

    private static void show(String name, Activity activity) throws Exception {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println(name + ":" + texts);
        if (GraphicsMode.Mode.NATIVE.name().equals(currentGraphicsMode())) {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; the file is named after the screen
            // and replaced on each run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File folder = new File("target/screens");
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static String currentGraphicsMode() {
        return org.robolectric.config.ConfigurationRegistry.get(GraphicsMode.Mode.class).name();
    }

    /**
     * Walks depth-first. An invisible or gone view hides its whole subtree, and each non-empty
     * text is appended as " [text]", so two labels A and B give " [A] [B]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
