/*
 * Shows one image full screen, loaded from a url extra or, failing that, a local picPath extra,
 * and closes on a tap. The view starts hidden and appears after half a second. A one-time toast
 * explains double-tap zoom and single-tap exit, and a PhotoViewAttacher provides zooming. The
 * nested double-tap listener maps taps to photo-relative fractions and toggles between the
 * attacher's maximum and minimum scale.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.meiqia.meiqiasdk.third.photoview.PhotoViewAttacher;

/**
 * <p/>
 * Describe：图片详情
 */
public class ImageShowActivity extends NetBaseAppCompatActivity {

    /**
     * Filled by ViewUtils.inject in onCreate, which must run before picView is used.
     */
    @ViewInject(R.id.pic)
    private ImageView picView;
    private PhotoViewAttacher photoViewAttacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ViewUtils.inject(this);


        // The flag reads false until stored, so the tip shows on the first visit and the flag is
        // then saved as true.
        boolean isFirstLaunchImageShowPage = PreferenceHelper.getBoolean
                ("isFirstLaunchImageShowPage");
        if (!isFirstLaunchImageShowPage) {
            ToastUtils.show("双击发大或缩小图片，单击退出。");
            PreferenceHelper.putBoolean("isFirstLaunchImageShowPage", true);
        }

        Intent intent = getIntent();
        String picPath = intent.getStringExtra("picPath");
        String url = intent.getStringExtra("url");
        // At least one of the two extras is needed; url takes precedence when both are set.
        if (TextUtils.isEmpty(picPath) && TextUtils.isEmpty(url)) {
            show("发生错误请重试！");
            finish();
            return;
        }

        // Create attacher; a tap on the view closes the page
        photoViewAttacher = new PhotoViewAttacher(
                picView);
        photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        // Hidden while loading and made visible 500 ms later by the posted runnable, whether or
        // not the load has finished.
        picView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            new ImageLoader().loadImage(picView, url);
        } else {
            new ImageLoader().loadLocalImage(picView, "file://" + picPath);
        }
        picView.postDelayed(new Runnable() {

            @Override
            public void run() {
                picView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * Bound to both views by ViewUtils.inject; either click closes the page.
     */
    @OnClick({R.id.allFrame, R.id.pic})
    public void click(View v) {

        switch (v.getId()) {

            case R.id.pic:
            case R.id.allFrame:
                //返回
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Adapts double-tap gestures to a PhotoViewAttacher; with a null attacher both tap methods
     * return false.
     */
    class GestureTapListener implements GestureDetector.OnDoubleTapListener {

        private PhotoViewAttacher attacher;

        public GestureTapListener(PhotoViewAttacher attacher) {
            setAttacher(attacher);
        }

        public void setAttacher(PhotoViewAttacher attacher) {
            this.attacher = attacher;
        }

        /**
         * When a photo-tap listener exists and the tap falls inside the displayed photo, reports
         * the tap as fractions of the photo's width and height. For example, a rect with left 100
         * and width 400 and a tap at x 300 gives 0.5. Otherwise it calls the view-tap listener and
         * returns false.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (attacher == null)
                return false;

            ImageView imageView = attacher.getImageView();

            if (null != attacher.getOnPhotoTapListener()) {

                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = event.getX(), y = event.getY();

                    // Check to see if the user
                    // tapped on the photo
                    if (displayRect.contains(x, y)) {

                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();

                        attacher.getOnPhotoTapListener().onPhotoTap(imageView,
                                xResult, yResult);
                        return true;
                    }
                }
            }
            if (null != attacher.getOnViewTapListener()) {
                attacher.getOnViewTapListener().onViewTap(imageView,
                        event.getX(), event.getY());
            }

            return false;
        }

        /**
         * Zooms to the maximum scale at the tap point, or back to the minimum once already at the
         * maximum. An ArrayIndexOutOfBoundsException from the attacher is ignored, and the tap is
         * still consumed.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (attacher == null)
                return false;

            try {
                float scale = attacher.getScale();
                float x = e.getX();
                float y = e.getY();

                if (scale < attacher.getMaximumScale()) {
                    attacher.setScale(attacher
                            .getMaximumScale(), x, y, true);
                } else {
                    attacher.setScale(attacher
                            .getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e2) {
            }

            return true;
        }

        /**
         * Returns false, so events within the double tap are not consumed here.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
