/*
 * Drives the app's start under Robolectric. The test resolves the launcher intent, builds the
 * splash, answers its storage request as granted and runs the main looper past the splash delay.
 * It then builds the activity the splash asked for and waits for the home tab's texts to arrive
 * over HTTP. Finally it renders the decor view into a bitmap and writes it as a PNG, using the
 * native graphics mode set on the class.
 */
package cn.tellazo.gotgoodbargain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.ApiServer;

/**
 * The start, as a user starts the app: the launcher opens SplashActivity, the user grants
 * storage, the splash passes and MainActivity shows the home tab with the server's categories.
 * Run alone (README) it prints the screen it reached and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesTheHomeTab() throws Exception {
        // Called for its effect of creating the shared server before any screen sends a request.
        ApiServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the component here tests the manifest's launcher entry, not only that
        // SplashActivity can be built.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(storage);
        // Robolectric records the permission request but never answers it. The test grants the
        // permission on the application shadow first, so later permission checks agree, and then
        // delivers the result with the request code the activity used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs main-looper tasks due within three seconds of simulated time, enough for the
        // splash's delayed start of the next screen.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity only returns the intent and nothing is launched, so MainActivity
        // is built from it here; visible() attaches the window, so the decor view gets a size
        // before it is drawn below.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        Waits.until(() -> Steps.texts(main.getWindow().getDecorView()).contains("女装"));
        List<String> texts = Steps.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("精选"));

        System.out.println("Screen reached: " + main.getClass().getName());
        System.out.println("Texts shown: " + texts);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect; FileOutputStream throws if
            // the target directory does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
