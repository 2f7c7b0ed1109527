/*
 * Bottom dialog with camera, gallery and cancel buttons that starts the chosen picker on the
 * owning activity. That activity's onActivityResult receives code 11250 for the camera or 33250
 * for the gallery. Each choice dismisses the dialog before starting its intent.
 */
package cn.tellazo.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import cn.tellazo.base.util.FileUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;

import java.io.File;

public class PhotoPickDialog extends Dialog {

    public static String TAG;

    private Button cameraButton, photoButton, cancelButton;
    private Activity activity ;

    public PhotoPickDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, since results are delivered to it; any other context
        // fails this cast.
        activity = (Activity)context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_camera, null);
        // The temp picture is deleted when the dialog is built. PhotoCaptureActivity builds the
        // dialog once and reuses it, so this runs once per activity, not once per capture.
        FileUtils.deleteFile(ApiConstants.TEMP_PIC_PATH);

        cameraButton = inflate.findViewById(R.id.camera_btn);
        cameraButton.setOnClickListener(v -> {

            PhotoPickDialog.this.dismiss();
            /**
             * 打开摄像头
             */
                    File file = new File(ApiConstants.TEMP_PIC_PATH);
                    // The authority must equal the manifest's FileProvider authority, the package
                    // name plus .myfileprovider. The camera app writes the photo through this uri
                    // into the temp path.
                    Uri pictureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".myfileprovider", file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    activity.startActivityForResult(intent, 11250);


        });


        photoButton = inflate.findViewById(R.id.photo_btn);
        photoButton.setOnClickListener(v -> {
            PhotoPickDialog.this.dismiss();

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(intent, 33250);

        });


        cancelButton = inflate.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(v -> PhotoPickDialog.this.dismiss());
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width at the bottom of the screen, with height fitted to the buttons.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setContentView(inflate);

    }


}
