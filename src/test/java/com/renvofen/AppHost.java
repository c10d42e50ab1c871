package com.renvofen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's host for the start command (README): starts the backend stand-in, starts the activity
 * that the manifest's MAIN/LAUNCHER intent names, lets the main looper and the app's background
 * work run, follows each activity the app starts, and writes a PNG of every screen it reaches to
 * target/screens/ with the texts shown on it. Not a test of the suite; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    /** How long a screen may run (wall time, the clock kept alongside) before it counts as resting. */
    private static final long SCREEN_WAIT_MS = 15000;
    private static final long STEP_MS = 50;

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        backend.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();

            Intent next = launcher;
            ActivityController<?> previous = null;
            for (int screen = 1; next != null; screen++) {
                if (previous != null) {
                    previous.pause();
                }
                ActivityController<?> controller = start(next);
                if (previous != null) {
                    previous.stop();
                    if (((Activity) previous.get()).isFinishing()) {
                        previous.destroy();
                    }
                }
                Activity activity = (Activity) controller.get();
                next = runUntilHandOver(activity);
                String name = activity.getClass().getSimpleName();
                File png = new File(dir, String.format("%02d-%s.png", screen, name));
                writePng(activity, png);
                System.out.println("== Screen " + screen + ": " + name + " (" + png + ")");
                printTexts(activity.getWindow().getDecorView());
                previous = controller;
            }
        } finally {
            backend.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<?> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    /**
     * Runs the main looper, its clock moving with the wall clock, while background threads work,
     * until the activity starts another one (returned) or the wait runs out (null: it rests here).
     */
    private static Intent runUntilHandOver(Activity activity) throws InterruptedException {
        for (long waited = 0; waited < SCREEN_WAIT_MS; waited += STEP_MS) {
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the text of every TextView on screen; an empty one shows its hint in brackets. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
