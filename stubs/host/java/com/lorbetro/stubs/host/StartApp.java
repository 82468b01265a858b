/*
 * Stand-in for the device that hosts the app: Robolectric plays Android. It starts the backend
 * stand-in, creates the Application and the launcher activity named in the manifest, saves what
 * the screen shows as a PNG in out/, prints the visible texts, then taps the views whose id names
 * are given in -Dtaps (comma-separated), following each started activity, saving the screen after
 * each tap. A VideoView that is showing is played to its end, as a device would.
 * Run: see README ("Start the app").
 */
package com.lorbetro.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorbetro.stubs.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final List<Activity> stack = new ArrayList<>();
    private final Set<VideoView> played = new HashSet<>();
    private int shot;

    @Test
    public void start() throws Exception {
        URI server = URI.create(System.getProperty("lorbetro.server", "http://127.0.0.1:8089"));
        BackendServer backend = BackendServer.start(server.getPort(), "stubs/backend/seed.json");
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            launch(launcher);
            show("start");
            String taps = System.getProperty("taps", "");
            for (String name : taps.split(",")) {
                if (name.trim().isEmpty()) continue;
                Activity top = top();
                int id = top.getResources().getIdentifier(name.trim(), "id", top.getPackageName());
                View view = id == 0 ? null : top.getWindow().getDecorView().findViewById(id);
                if (view == null) {
                    System.out.println("[tap] no view '" + name + "' on " + top.getClass().getSimpleName());
                    continue;
                }
                view.performClick();
                settle();
                show("tap " + name);
            }
        } finally {
            backend.stop();
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
        settle();
    }

    /** Runs the main looper until the app is idle, lets background calls answer, plays videos to their end, and follows started activities. */
    private void settle() throws ClassNotFoundException {
        // There are at most 40 rounds with a 50 ms pause between them, so background answers get
        // about two seconds of waiting, where a device would wait without limit.
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            VideoView video = find(top.getWindow().getDecorView(), VideoView.class);
            if (video != null && shadowOf(video).getOnCompletionListener() != null && played.add(video)) {
                // The completion listener is called at once with a null player, where a device
                // plays the video over time and passes its MediaPlayer; the played set keeps each
                // VideoView from being finished twice.
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            }
            Intent next = null;
            for (Activity a : stack) {
                Intent i = shadowOf(a).getNextStartedActivity();
                if (i != null) next = i;
            }
            // Only the last intent found across the stack is opened, and only if it names a
            // component; implicit ones such as a picker or camera request are dropped here, where
            // a device would resolve them.
            if (next != null && next.getComponent() != null) {
                launch(next);
                return;
            }
            stack.removeIf(Activity::isFinishing);
            if (stack.isEmpty()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    private void show(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("[" + step + "] the app has closed");
            return;
        }
        Activity top = top();
        View root = top.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("out");
        dir.mkdirs();
        File png = new File(dir, String.format("screen-%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + step + "] " + top.getClass().getSimpleName() + " -> " + png.getPath());
        System.out.println("  texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
