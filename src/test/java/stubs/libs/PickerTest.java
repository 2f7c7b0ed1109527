package stubs.libs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.addapp.pickers.c.d;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.a_2;
import cn.addapp.pickers.picker.c_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The address and month pickers hand on the entries picked in their columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    private static final String CITIES = "[{\"areaName\":\"北京市\",\"cities\":[{\"areaName\":\"北京市\","
            + "\"counties\":[{\"areaName\":\"东城区\"}]}]},"
            + "{\"areaName\":\"广东省\",\"cities\":[{\"areaName\":\"广州市\",\"counties\":[{\"areaName\":\"天河区\"}]},"
            + "{\"areaName\":\"深圳市\",\"counties\":[{\"areaName\":\"福田区\"},{\"areaName\":\"南山区\"}]}]}]";

    private Activity activity;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addressPickerReturnsPickedProvinceCityCounty() {
        ArrayList<Province> provinces = new Gson().fromJson(CITIES,
                new TypeToken<ArrayList<Province>>() { }.getType());
        a_2 picker = new a_2(activity, provinces);
        picker.a((d) (province, city, county) -> picked.add(
                province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName()));
        picker.f();
        List<ListView> columns = columns();
        assertEquals(3, columns.size());

        pick(columns.get(0), 1);
        pick(columns.get(1), 1);
        pick(columns.get(2), 1);
        confirm();
        // Picking a province again starts its city and county columns from the top.
        picker.f();
        columns = columns();
        pick(columns.get(0), 1);
        pick(columns.get(1), 1);
        pick(columns.get(0), 1);
        confirm();
        assertEquals(List.of("广东省 深圳市 南山区", "广东省 广州市 天河区"), picked);
    }

    @Test
    public void monthPickerReturnsPickedYearAndMonthInsideTheRange() {
        c_2 picker = new c_2(activity, 1);
        picker.a(2018, 10, 1);
        picker.b(2020, 12, 31);
        picker.d(2019, 10);
        picker.a((c_2.e) (year, month) -> picked.add(year + "-" + month));
        picker.f();
        confirm();

        picker.f();
        List<ListView> columns = columns();
        pick(columns.get(0), 0);
        assertEquals(3, columns.get(1).getAdapter().getCount());
        pick(columns.get(1), 1);
        confirm();
        assertEquals(List.of("2019-10", "2018-11"), picked);
    }

    private List<ListView> columns() {
        List<ListView> lists = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, lists);
        return lists;
    }

    private static void pick(ListView column, int position) {
        column.performItemClick(null, position, position);
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            if ("确定".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
