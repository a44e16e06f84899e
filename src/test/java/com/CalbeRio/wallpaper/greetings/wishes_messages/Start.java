/*
 * The test asks the package manager for the app's launcher intent and builds the activity from it.
 * It waits until the today image load has finished, so that the capture includes the image. It
 * then draws the decor view, already laid out by setup, into a bitmap of the same size.
 */
package com.CalbeRio.wallpaper.greetings.wishes_messages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The start: launches Activity_Main as the launcher does and saves target/screenshot.png. */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.CalbeRio.GoodNightQuotes");
        final Activity_Main activity = Robolectric.buildActivity(Activity_Main.class, launcher).setup().get();
        // Without this wait, the screenshot could show the progress indicator instead of the
        // image.
        waitFor(() -> activity.todayProgress.getVisibility() == View.GONE);
        View window = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
