package cn.tellazo.gotgoodbargain.home;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.fragment.HomePageGoodsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Job 5: a category tab of the home page lists that category's goods, two a row. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTabTest {

    /** The goods of category 2 (美妆) in the stand-in server's data. */
    private static final List<String> BEAUTY = List.of("玻尿酸补水保湿面膜20片装", "丝绒哑光口红不易脱色显白正红色",
            "护肤品套装水乳霜三件套保湿补水", "清洁泥膜去黑头收缩毛孔涂抹面膜");

    @Test
    public void categoryTabShowsThatCategorysGoods() {
        ApiServer.shared();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomePageGoodsListFragment.newInstance("2", "美妆")).commitNow();
        RecyclerView list = activity.findViewById(R.id.listView);
        List<String> shown = new ArrayList<>();
        Waits.until(() -> {
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                for (int id : new int[]{R.id.leftName, R.id.rightName}) {
                    TextView name = list.getChildAt(i).findViewById(id);
                    if (name != null && name.getText().length() > 0) shown.add(name.getText().toString().trim());
                }
            }
            return !shown.isEmpty();
        });
        assertTrue(shown.toString(), BEAUTY.containsAll(shown));
    }
}
