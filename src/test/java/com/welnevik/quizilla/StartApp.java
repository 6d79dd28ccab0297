/*
 * Starts the app as a launcher would. It reads the server port from a system property and routes
 * HTTP through QuizHost. It finds the launcher activity through the package manager's launch
 * intent instead of naming a class, and waits through QuizHost.await until the list has an
 * adapter. It then walks the decor view once to print the texts and draws that same view into a
 * bitmap for the PNG.
 */
package com.welnevik.quizilla;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (the README's start command runs it; `mvn test` does not): starts the manifest's
 * launcher activity under Robolectric, pointed at the quiz server on port quiz.port, lets the list
 * load, prints the texts on the screen and saves a screenshot as target/quizilla-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger gives null when quiz.port is not set, and unboxing that null into
        // proxyTo's int throws a NullPointerException, so the property is required.
        QuizHost.proxyTo(Integer.getInteger("quiz.port"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the declared launcher is not an Activity, and
        // getComponent can't be read when the package has no launcher, because
        // getLaunchIntentForPackage then returns null.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // If no adapter appears within ten seconds, await's assertNotNull fails the run before any
        // screenshot is taken.
        QuizHost.await(((ListView) activity.findViewById(R.id.lv))::getAdapter);
        // Moves the looper clock on 100 ms and runs whatever comes due in that window before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The size comes from the decor view's laid-out width and height, and createBitmap throws
        // IllegalArgumentException if either one is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the run must start from the project
        // root with target/ already present, or the stream throws.
        try (OutputStream png = new FileOutputStream("target/quizilla-start.png")) {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/quizilla-start.png");
    }

    /**
     * Pre-order walk: a view's own text prints before its children's. Buttons are TextViews, so
     * their labels print too. Only the view's own visibility is checked, so a visible TextView
     * inside a GONE parent still prints.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
