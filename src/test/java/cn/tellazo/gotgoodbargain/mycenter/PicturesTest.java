/*
 * Exercises the picture flows under Robolectric's native graphics mode, so bitmaps are really
 * encoded, decoded and drawn. galleryPicture writes small PNGs into Robolectric's MediaStore. The
 * tests then choose pictures and send feedback, checking the bytes the ApiServer received; pick
 * one picture through a PhotoCaptureActivity subclass and crop it; and clip, rotate and zoom one
 * in the editor. Screens are chained by building the next activity from the intent the previous
 * one started.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.base.activity.CropImageActivity;
import cn.tellazo.base.activity.PhotoCaptureActivity;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.ImageChooseActivity;
import cn.tellazo.gotgoodbargain.activity.ImageEditActivity;
import cn.tellazo.gotgoodbargain.activity.ImageShowActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FeedBackActivity;

import com.google.gson.JsonObject;
import com.norvelix.android.base.view.ClipZoomImageView;
import com.nui.multiphotopicker.model.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.ApiServer;

/** Feedback with up to three pictures, uploaded through qiniu, and picking and cropping a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    @Test
    public void feedbackWithUpToThreePictures() throws Exception {
        String phone = Steps.login();
        File[] pictures = new File[4];
        for (int i = 0; i < pictures.length; i++) {
            // Makes four pictures, one more than the limit; each index gives a different fill
            // colour, the product wrapping in int arithmetic.
            pictures[i] = galleryPicture("p" + i, 0xFF102030 * (i + 1));
        }
        // The controller is kept so the pictures can be delivered later as a new intent.
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        FeedBackActivity feedback = controller.get();
        GridView cells = feedback.findViewById(R.id.picsGridView);
        // Steps.layOut lays the grid out so that its cells exist; cell 0 is the add cell while no
        // picture is chosen.
        Steps.tap(Steps.layOut(cells).getChildAt(0).findViewById(R.id.iv_goods_icon));
        ImageChooseActivity chooser = Robolectric.buildActivity(ImageChooseActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        List<CheckBox> boxes = Me.all(Steps.layOut(chooser.findViewById(R.id.grid)), CheckBox.class);
        // The first cell is the camera; the pictures follow, newest first.
        for (int i = 1; i <= 4; i++) {
            // The fourth pick is refused with a toast, and the count stays at three.
            Steps.tap(boxes.get(i));
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(3/3)", ((TextView) chooser.findViewById(R.id.tv_count)).getText().toString());
        Steps.tap(chooser.findViewById(R.id.ll_sure));
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        Steps.tap(editor.findViewById(R.id.tv_next));
        // The open feedback screen takes the pictures as a new intent (it is the task's single instance).
        controller.newIntent(shadowOf(editor).getNextStartedActivity());
        assertEquals("上传图片（3/3）", ((TextView) feedback.findViewById(R.id.uploadPicCount)).getText().toString());
        // With three pictures chosen, cell 3 is the add cell again, and tapping it is refused.
        Steps.tap(Steps.layOut(cells).getChildAt(3).findViewById(R.id.iv_goods_icon));
        assertEquals("最多添加3张！", ShadowToast.getTextOfLatestToast());
        // A picture removed from the grid is not uploaded.
        Steps.tap(Steps.layOut(cells).getChildAt(0).findViewById(R.id.iv_remove));
        assertEquals("上传图片（2/3）", ((TextView) feedback.findViewById(R.id.uploadPicCount)).getText().toString());

        ((EditText) feedback.findViewById(R.id.input)).setText("图片打不开");
        Steps.tap(feedback.findViewById(R.id.submit));
        Waits.until(feedback::isFinishing);
        JsonObject sent = Me.state(phone).getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("图片打不开", sent.get("detail").getAsString());
        // imgs is a comma-separated list of URLs, one per picture sent, so there are two after the
        // removal.
        String[] urls = sent.get("imgs").getAsString().split(",");
        assertEquals(2, urls.length);
        // Each picture reached the upload server whole.
        List<String> files = new ArrayList<>();
        for (File picture : pictures) {
            // The bytes are compared as Base64 strings because List.contains uses equals, which on
            // arrays compares identity.
            files.add(Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())));
        }
        for (String url : urls) {
            // The last path segment of each URL is the key under which ApiServer stores the
            // upload.
            assertTrue(files.contains(Base64.getEncoder().encodeToString(ApiServer.shared().upload(url.substring(url.lastIndexOf('/') + 1)))));
        }

        // A picture shown full screen closes on a tap.
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class,
                new Intent().putExtra("picPath", pictures[0].getPath())).setup().get();
        ImageView picture = show.findViewById(R.id.pic);
        Waits.until(() -> picture.getDrawable() != null);
        Steps.tap(picture);
        assertTrue(show.isFinishing());
    }

    @Test
    public void pickAPictureFromTheGalleryAndCropIt() throws Exception {
        Steps.login();
        File picture = galleryPicture("crop", 0xFF336699);
        // The CAMERA permission is granted beforehand, since pick() goes through
        // requestCameraPermission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Capture capture = Robolectric.buildActivity(Capture.class).setup().get();
        capture.pick();
        // photo_btn in the dialog that follows asks for a gallery pick, started for a result.
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_btn));
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The RESULT_OK answer carries the file URI; gotPhotoSuccess stores the resolved path,
        // which must equal the file's path.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(picture.getPath(), capture.path);

        // picWidth 100 sets the width of the cropped output.
        Intent crop = new Intent().putExtra("path", capture.path).putExtra("picWidth", 100);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Steps.tap(cropper.findViewById(R.id.ok));
        // Runs the work delayed after the ok tap, up to 600 ms of main-looper time.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(cropper.isFinishing());
        assertTrue(shadowOf(cropper).getResultIntent().getBooleanExtra("result", false));
        // The cropped picture is written to TEMP_PIC_PATH and decodes at the requested width.
        Bitmap cropped = BitmapFactory.decodeFile(ApiConstants.TEMP_PIC_PATH);
        assertNotNull(cropped);
        assertEquals(100, cropped.getWidth());
    }

    @Test
    public void clipAPictureInTheEditor() throws Exception {
        ImageEditActivity editor = editor(galleryPicture("clip", 0xFF663399));
        ImageItem item = ((ImageEditActivity.ImageListAdapter) ((RecyclerView) editor.findViewById(R.id.rv_img)).getAdapter()).getImages().get(0);
        String source = item.sourcePath;
        // The clip area is wider than tall here, so the crop window is the area's full height.
        Steps.tap(editor.findViewById(R.id.iv_clip));
        // Clipping replaces the item's source path with a new file that decodes as a bitmap.
        Waits.until(() -> !source.equals(item.sourcePath));
        assertNotNull(BitmapFactory.decodeFile(item.sourcePath));
    }

    @Test
    public void doubleTapARotatedPictureInTheEditor() throws Exception {
        ImageEditActivity editor = editor(galleryPicture("turn", 0xFF996633));
        ClipZoomImageView zoom = (ClipZoomImageView) ((ViewGroup) editor.findViewById(R.id.ll_clip_img)).getChildAt(0);
        // The scale after fitting, taken before rotating; the expected result is twice this value.
        float fitted = zoom.getScale();
        Steps.tap(editor.findViewById(R.id.iv_roate));
        long t = SystemClock.uptimeMillis();
        // Down, up, down, up at the same point, 100 ms apart and sharing one downTime, form a
        // double tap.
        for (int i = 0; i < 4; i++) {
            zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // Lets the zoom run for two seconds of main-looper time, after which the scale must be
        // within 1% of twice the fitted one.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2 * fitted, zoom.getScale(), 0.01f * fitted);
    }

    /** The picture editor on one picture, as the chooser opens it. */
    private static ImageEditActivity editor(File picture) {
        // Passes one ImageItem in image_list as an ArrayList extra; the activity is built
        // directly, not from a started intent.
        ImageItem item = new ImageItem();
        item.sourcePath = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(List.of(item));
        return Robolectric.buildActivity(ImageEditActivity.class, new Intent().putExtra("image_list", items)).setup().get();
    }

    /** A screen of the app's kind built on PhotoCaptureActivity: it keeps the path of the picture got. */
    public static class Capture extends PhotoCaptureActivity {
        /**
         * Null until gotPhotoSuccess is called.
         */
        String path;

        void pick() {
            requestCameraPermission();
        }

        @Override
        public void gotPhotoSuccess(String path) {
            this.path = path;
        }
    }

    /** Adds a PNG to the device's gallery (Robolectric's MediaStore); returns its file. */
    private static File galleryPicture(String name, int color) throws Exception {
        // Inserts a row into the external images table and reads from the DATA column the file
        // path Robolectric assigns to it. It then creates the parent folders and writes there a 40
        // by 30 PNG filled with color.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query names the inserted row's own URI, so its first row is that picture.
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
