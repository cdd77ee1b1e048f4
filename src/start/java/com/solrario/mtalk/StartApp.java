package com.solrario.mtalk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrario.mtalk.ui.SplashActivity;
import com.solrario.standin.ApiStandIn;
import com.solrario.standin.ImStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in its host, Robolectric. The application is
 * created from the manifest, then SplashActivity is launched as the launcher would, twice: a
 * first launch and a later one. Each activity the app starts is followed, named on the output,
 * and saved as target/screens/NN-Name.png. The API stand-in runs on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private final File dir = new File("target/screens");
    /**
     * Shared by both launches, so the later launch's files continue the numbering instead of
     * overwriting the first.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        ApiStandIn api = ApiStandIn.start(0);
        System.setProperty("mtalk.endpoint", api.endpoint());
        System.out.println("== API stand-in at " + api.endpoint());
        ImStandIn im = ImStandIn.start(0, api::tokenValid, api::tribeMembers);
        api.link(im);
        System.setProperty("mtalk.im", "localhost:" + im.port());
        System.out.println("== IM stand-in at localhost:" + im.port());
        System.out.println("== first launch");
        launch();
        System.out.println("== later launch");
        launch();
        im.stop();
        api.stop();
    }

    private void launch() throws Exception {
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        // At most 8 activities per launch, so an app that keeps starting activities still ends.
        for (int i = 0; next != null && i < 8; i++) {
            Activity activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            // Four rounds of 250 ms real sleep and 1 s of looper time: 1 s wall, 4 s looper per
            // screen.
            for (int t = 0; t < 4; t++) {
                Thread.sleep(250); // the stand-in answers on real threads
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            save(activity);
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component. An implicit intent has none, and getComponent returns null.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName());
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : "") + " -> target/screens/" + name);
        // A view never laid out has width 0. Its line is printed, but no file is written.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
