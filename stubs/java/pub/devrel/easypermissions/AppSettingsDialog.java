package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Small working replacement of EasyPermissions' AppSettingsDialog (shrunk builder names as the app
 * calls them): a dialog saying why permissions are needed whose 确定 opens this app's page of the
 * system settings, for the activity's result with the given request code.
 */
public class AppSettingsDialog {

    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog. */
    public void a() {
        final Activity activity = builder.activity;
        new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, builder.requestCode);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;
        private int requestCode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Title. */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** Why the permissions are needed. */
        public Builder b(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /** Request code of the settings page's result. */
        public Builder f(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Builds the dialog. */
        public AppSettingsDialog a() {
            return new AppSettingsDialog(this);
        }
    }
}
