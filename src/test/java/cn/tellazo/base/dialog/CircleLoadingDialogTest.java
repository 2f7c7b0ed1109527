package cn.tellazo.base.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.tellazo.gotgoodbargain.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleLoadingDialogTest {

    @Test
    public void showsItsLayoutAndBackDoesNotCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleLoadingDialog dialog = new CircleLoadingDialog(activity, R.style.basedDialogStyle);
        dialog.show();
        ProgressBar progress = dialog.getWindow().getDecorView().findViewById(R.id.progress);
        assertNotNull(progress);

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
