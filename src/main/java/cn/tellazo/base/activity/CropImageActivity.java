/*
 * Shows an image in a crop view locked to a square and rotates it 90 degrees per tap. On confirm
 * it saves the crop and finishes with a boolean result. The caller passes the image as the extra
 * path, an optional output width as picWidth, and pathIsUri when path is a content uri string. A
 * uri is opened through the content resolver only on Android 9 and later. Every other case decodes
 * path as a file, first reading only the bounds so that a large image can be loaded at a reduced
 * sample size.
 */
package cn.tellazo.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageUtils;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;

import com.edmodo.cropper.CropImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.FileNotFoundException;
import java.io.IOException;

public class CropImageActivity extends BaseAppCompatActivity {

    public static final String TAG = CropImageActivity.class.getSimpleName();

    @ViewInject(R.id.CropImageView)
    CropImageView cropView;

    @ViewInject(R.id.ok)
    Button confirmButton;

    @ViewInject(R.id.rotateBtn)
    ImageView rotateButton;

    private String imagePath;

    private int rotateDegrees = 90;

    //如果指定target Width大于0，则按照此数值缩放
    private int targetWidth = -1;

    private boolean pathIsUri = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        ViewUtils.inject(this);

        imagePath = getIntent().getStringExtra("path");
        targetWidth = getIntent().getIntExtra("picWidth", -1);
        pathIsUri = getIntent().getBooleanExtra("pathIsUri", false);

        LogUtils.e(TAG, "path=" + imagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pathIsUri) {

                LogUtils.e("AAAA", "Build.VERSION.SDK_INT >= 28");
                Uri uri = Uri.parse(imagePath);
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    // If the uri cannot be opened, the error is printed and the crop view stays
                    // empty. The descriptor is closed once decoding has produced the bitmap.
                    parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());

                    parcelFileDescriptor.close();

                    cropView.setImageBitmap(bitmap);
                    cropView.setFixedAspectRatio(true);
                    cropView.setGuidelines(0);
                    cropView.setAspectRatio(200, 200);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        //正常显示
        else {


            //如果bitmap过大可能会出现内存问题，在此处做下修改。

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            //通过这个bitmap获取图片的宽和高
            DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(this);
            BitmapFactory.decodeFile(imagePath, opts);

            // h is the image height scaled to the screen width, and rate is the whole-number
            // downscale factor. Example: a 4000x3000 image on a 1080-pixel-wide screen gives h =
            // 810 and rate = 3. An image narrower than the screen gives rate 0, and the sample
            // size is left unset.
            int h = opts.outHeight * displayMetrics.widthPixels / opts.outWidth;
            int rate = opts.outWidth / displayMetrics.widthPixels;
            if (rate <= 0) {
            } else {
                opts.inSampleSize = rate;
            }
            opts.outWidth = displayMetrics.widthPixels;
            opts.outHeight = h;
            //设置好缩放比例后，加载图片进内容，得到图片
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);

            cropView.setImageBitmap(bitmap);
            cropView.setFixedAspectRatio(true);
            cropView.setGuidelines(0);
            // An aspect ratio of 200 by 200 is 1:1, so the crop frame is always square.
            cropView.setAspectRatio(200, 200);
        }

    }


    @OnClick({R.id.ok, R.id.rotateBtn})
    public void click(View v) {
        if (v.getId() == R.id.ok) {
            ToastUtils.showToast("图片处理中...");

            // The crop, scale and save run on the main thread 500 ms after the toast is posted.
            // Both outcomes finish with RESULT_OK, so callers must read the result extra to tell
            // success from failure.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    Intent returnIntent = new Intent();
                    try {
                        Bitmap bitmap = cropView.getCroppedImage();
                        // A positive target width scales the crop to a square of that size, so
                        // picWidth 300 gives 300x300; the default -1 keeps the crop's own size.
                        if (targetWidth > 0) {
                            bitmap = ImageUtils.scaleBitmap(bitmap, targetWidth, targetWidth);
                        }

                        ImageUtils.saveBitmap(bitmap, CropImageActivity.this);
                        returnIntent.putExtra("result", true);
                        setResult(RESULT_OK, returnIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        returnIntent.putExtra("result", false);
                        setResult(RESULT_OK, returnIntent);
                    }
                    finish();
                }
            };

            new Handler().postDelayed(runnable, 500);

        } else if (v.getId() == R.id.rotateBtn) {
            // Each tap turns the image a further 90 degrees.
            cropView.rotateImage(rotateDegrees);
        }
    }
}
