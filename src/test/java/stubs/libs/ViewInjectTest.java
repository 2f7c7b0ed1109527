package stubs.libs;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ViewUtils.inject puts each @ViewInject view in its field and sends @OnClick ids' clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewInjectTest {

    public static class InjectedActivity extends Activity {
        @ViewInject(android.R.id.text1)
        private TextView label;
        @ViewInject(android.R.id.button1)
        private Button first;
        View clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            TextView text = new TextView(this);
            text.setId(android.R.id.text1);
            Button one = new Button(this);
            one.setId(android.R.id.button1);
            Button two = new Button(this);
            two.setId(android.R.id.button2);
            root.addView(text);
            root.addView(one);
            root.addView(two);
            setContentView(root);
            ViewUtils.inject(this);
        }

        @OnClick({android.R.id.button1, android.R.id.button2})
        private void click(View view) {
            clicked = view;
        }
    }

    @Test
    public void bindsIdsAndClicks() {
        InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        assertSame(activity.findViewById(android.R.id.text1), activity.label);
        assertSame(activity.findViewById(android.R.id.button1), activity.first);

        View second = activity.findViewById(android.R.id.button2);
        second.performClick();
        assertSame(second, activity.clicked);
        activity.first.performClick();
        assertSame(activity.first, activity.clicked);
    }
}
