/*
 * Lets a logged-in user pick a photo from the gallery or take one with the camera once camera
 * permission is granted. requestCameraPermission shows PhotoPickDialog, which starts the camera
 * with request code 11250 or the gallery with 33250. onActivityResult turns each result into
 * gotPhotoSuccess with a file path or gotPhotoUri with a content uri, and subclasses override
 * these to use the photo.
 */
package cn.tellazo.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.interfaces.PhotoCallback;
import cn.tellazo.base.dialog.PhotoPickDialog;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;

public class PhotoCaptureActivity extends NetBaseAppCompatActivity implements PhotoCallback {
    public static final String TAG2 = PhotoCaptureActivity.class.getSimpleName();
    private PhotoPickDialog photoDialog;


    /**
     * 申请拍照权限，并弹出 相册 和 拍照 选择 dialog
     */
    protected void requestCameraPermission() {

        if (!isLogin()) {
            return;
        }

        // 20010 is this request's code. After the permission is held, the dialog is created on
        // first use and the same instance is reused.
        requestPermissions(new String[]{
                Manifest.permission.CAMERA
        }, 20010, "需要拍照权限，请授予。", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int code) {
                if (photoDialog == null) {
                    photoDialog = new PhotoPickDialog(PhotoCaptureActivity.this, R.style.dialog);
                }
                photoDialog.show();
            }
        });


    }

    /**
     * 相机 或相册 返回的图片path回调在这里。
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {             //从相册中选择

            // 33250 and 11250 must match the codes PhotoPickDialog starts its intents with.
            if (requestCode == 33250) {

                String imgPath = data.getDataString();
                if (!TextUtils.isEmpty(imgPath) && imgPath.contains("file://")) {
                    gotPhotoSuccess(Uri.parse(imgPath).getPath());
                } else {
                    Uri uri = data.getData();

                    //如果sdk高于9.0，则返回uri，返回路径被限制无法访问。
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        gotPhotoUri(uri);

                    } else {

                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        // A source without the DATA column (a document or cloud provider) gives no
                        // path; its uri is handed on, as from 9.0 on.
                        int column = cursor == null ? -1 : cursor.getColumnIndex(proj[0]);
                        final String imagePath = column != -1 && cursor.moveToFirst() ? cursor.getString(column) : null;
                        if (cursor != null) cursor.close();
                        // A null path means a missing cursor, a missing column or an empty cursor.
                        if (imagePath != null) gotPhotoSuccess(imagePath );
                        else gotPhotoUri(uri);

                    }
                }
            }

            //拍照
            else if (requestCode == 11250) {

                //照相拍照，返回临时照片的路径
                String path = ApiConstants.TEMP_PIC_PATH ;
                // The camera wrote to the fixed temp path that PhotoPickDialog passed as
                // EXTRA_OUTPUT, so the result intent is not read.
                gotPhotoSuccess(path);
            }
        }

        // super runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 相机 或相册 返回的图片path回调在这里。
     * @param path
     */
    @Override
    public void gotPhotoSuccess(String path) {
        // Only logs here; subclasses override it to use the path.
        LogUtils.e ( TAG2,  "gotPhotoSuccess PATH = "  + path  );
    }

    /**
     * 当相册返回的地址是 content://开头时，返回uri
     * @param uri
     */
    protected void gotPhotoUri(Uri uri){}


}
