package com.veltezo.tnbt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Drives the app from the test thread while its main thread runs the looper (LooperMode
 * INSTRUMENTATION_TEST): each step runs on the main thread; the app's clock goes on by its
 * frames and when asked.
 */
public final class Ui {

    private Ui() {
    }

    /** Runs the step on the main thread, then what it left due there. */
    public static void run(Runnable step) {
        // Blocks the test thread until the step and the work it left due have run.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(step);
    }

    /**
     * Runs the step on the main thread and hands back its result, which may be null. Any exception
     * it throws, runtime ones included, is rethrown here wrapped in IllegalStateException.
     */
    public static <T> T get(Callable<T> step) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        run(() -> {
            try {
                result.set(step.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    public static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return get(() -> Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Lets the app's clock run on by this much. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (10 s at most) until the condition, checked on the main thread, holds. */
    public static boolean await(Callable<Boolean> condition) {
        // The deadline is wall-clock time, not the app's clock. The condition is polled every 20
        // ms, and a timeout gives false rather than throwing.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (get(condition)) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next screen the activity started (waiting for it), or null. */
    public static Intent next(Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        await(() -> {
            // Each call takes the next started intent off the shadow's queue, so the one found is
            // kept here.
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        // Null when the activity started nothing within 10 s.
        return next.get();
    }

    public static void click(Activity activity, int id) {
        run(() -> activity.findViewById(id).performClick());
    }

    public static void type(Activity activity, int id, String text) {
        run(() -> ((TextView) activity.findViewById(id)).setText(text));
    }

    /**
     * The return type is inferred from the call site; a mismatch shows up there as a
     * ClassCastException.
     */
    public static <V extends View> V view(Activity activity, int id) {
        return get(() -> activity.findViewById(id));
    }

    public static String toast() {
        return get(ShadowToast::getTextOfLatestToast);
    }
}
