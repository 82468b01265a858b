package com.lorbetro.ai.product;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the app's answers from the backend stand-in on the main looper, at most 5 s. */
final class Flow {

    private Flow() {
    }

    static void waitUntil(String what, BooleanSupplier done) {
        // The deadline is in wall-clock time, while each step advances the looper's own clock by
        // 20 ms. Together they cover both the real threads and the posted delays.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked before the deadline, so a result that arrives on the last
            // round still passes.
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting continues until the condition or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next activity the given one starts, once it has started one. */
    static Intent nextStarted(Activity from) {
        // A one-element array lets the lambda hand the Intent it consumed back to the caller;
        // getNextStartedActivity removes it from the queue.
        Intent[] next = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Taps a view. ButterKnife's click listeners ignore every tap until a posted runnable
     * re-enables them; a test that ends right after a tap leaves that flag (static) off.
     */
    static void click(View view) {
        try {
            java.lang.reflect.Field enabled =
                    butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so a null receiver is passed.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the work the click posted, including the runnable that re-enables the
        // listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails if one of the app's screens was started (a permission request is no screen of it). */
    static void noScreenStarted(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        // The loop drains the whole queue. Intents with no component, or with a component in
        // another package, are skipped.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(from.getPackageName())) {
                fail("started " + i.getComponent().getClassName());
            }
        }
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false unless the view and all its ancestors are visible and attached.
        return view != null && view.isShown();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
