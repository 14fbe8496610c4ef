/*
 * Renders the launcher's whole window inside the JVM, with no device. The activity is driven up to
 * visible so its decor view has a size, that view is drawn into a bitmap of the same size, and the
 * bitmap is written out as a PNG file.
 */
package com.telvavo.vr.app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telvavo.vr.app.launcher.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric hosts the launcher as the headset would. It makes App from the manifest,
 * takes LauncherActivity through create, start and resume, and saves the window to
 * target/launcher.png. The README's start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        // visible() attaches the decor view to a window so it is laid out. Without it, width and
        // height stay 0 and createBitmap below throws.
        LauncherActivity activity =
                Robolectric.buildActivity(LauncherActivity.class).create().start().resume().visible().get();
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw produce real pixels, where the legacy mode only
        // records canvas calls.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // because FileOutputStream does not create it. Try-with-resources closes the file even if
        // compress throws.
        try (OutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the launcher's window to target/launcher.png");
    }
}
