package cn.tellazo.gotgoodbargain.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the goods tests share: time passing, the rows a list shows, the screens an activity opened. */
final class Shop {
    private Shop() {
    }

    /** Lets a second of the app's time pass, in steps, for work started on other threads and delayed posts. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Lays the list out on a tall screen; the text of each shown row's views of these ids, row by row. */
    static List<String> texts(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.isShown()) {
                    texts.add(text.getText().toString().trim());
                }
            }
        }
        return texts;
    }

    /** The screens the activity opened since the last call, as "ClassSimpleName" or "ClassSimpleName:extra" for the named extra. */
    static List<String> started(Activity activity, String extra) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                String name = i.getComponent().getShortClassName().replaceAll(".*\\.", "");
                out.add(extra != null && i.hasExtra(extra) ? name + ":" + i.getStringExtra(extra) : name);
            }
        }
        return out;
    }
}
