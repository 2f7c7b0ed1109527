/*
 * Adds, edits, makes default and deletes addresses for a logged-in user, with each address screen
 * opened for a result from the list. The list starts the editor for a result; the test builds the
 * editor from that intent, fills it in, saves, and then hands the editor's result back to the list
 * so the list reloads. The region is chosen in a picker dialog by clicking into its list columns
 * by position. After each step the test waits on the row texts and checks which row shows the
 * default label.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.mycenter.AddressEditActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.AddressListActivity;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Addresses, added and edited with the region picker, made default, deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void addEditSetDefaultAndDelete() throws Exception {
        Steps.login();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        AutoLoadMoreRecyclerView rows = list.findViewById(R.id.listView);
        // The list becomes visible once its first load is done; adding before that could race the
        // reload.
        Waits.until(() -> rows.getVisibility() == View.VISIBLE);

        // The province index picks from the picker's first column; as the expected texts show,
        // index 1 yields 浙江省 杭州市 西湖区 and index 0 yields 北京市 北京市 西城区, each with district index 1.
        add(list, "张三", "13900000001", 1, "文三路1号");
        add(list, "李四", "13900000002", 0, "长安街2号");
        Waits.until(() -> Steps.texts(rows, R.id.name).size() == 2);
        assertEquals(Arrays.asList("浙江省 杭州市 西湖区 文三路1号", "北京市 北京市 西城区 长安街2号"), Steps.texts(rows, R.id.address));
        // The first address is the default until another is made so.
        assertEquals(Arrays.asList("默认地址", "设为默认"), Steps.texts(rows, R.id.setDefaultBtn));
        // Makes the second address the default; the wait below checks that the label has moved
        // from the first row to the second.
        Steps.tap(Me.rows(rows, R.id.setDefaultBtn).get(1));
        Waits.until(() -> Steps.texts(rows, R.id.setDefaultBtn).equals(Arrays.asList("设为默认", "默认地址")));

        // Editing the default address keeps it the default.
        Steps.tap(Me.rows(rows, R.id.editBtn).get(1));
        // The edit button starts the editor for a result; its intent is read here and reused to
        // hand the result back.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        EditText detail = editor.findViewById(R.id.addressDetailInput);
        Waits.until(() -> detail.getText().toString().equals("长安街2号"));
        assertTrue(editor.findViewById(R.id.setDefaultBtn).isSelected());
        detail.setText("长安街8号");
        save(list, editor, edit);
        Waits.until(() -> Steps.texts(rows, R.id.address).get(1).endsWith("长安街8号"));
        assertEquals(Arrays.asList("设为默认", "默认地址"), Steps.texts(rows, R.id.setDefaultBtn));

        // Deleting the default address makes the one left the default.
        Steps.tap(Me.rows(rows, R.id.deleteBtn).get(1));
        // Deleting asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> Steps.texts(rows, R.id.name).equals(Arrays.asList("张三")));
        assertEquals(Arrays.asList("默认地址"), Steps.texts(rows, R.id.setDefaultBtn));
    }

    private static void add(AddressListActivity list, String name, String phone, int province, String detail) {
        Steps.tap(list.findViewById(R.id.addBtn));
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.receiverInput)).setText(name);
        ((EditText) editor.findViewById(R.id.phoneInput)).setText(phone);
        Steps.tap(editor.findViewById(R.id.addressSelectBtn));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = Me.all(picker.getWindow().getDecorView(), ListView.class);
        // Clicks the province by position in the first column and the district in the third; the
        // second column is not clicked.
        columns.get(0).performItemClick(null, province, province);
        columns.get(2).performItemClick(null, 1, 1);
        Me.withText(picker.getWindow().getDecorView(), "确定").performClick();
        ((EditText) editor.findViewById(R.id.addressDetailInput)).setText(detail);
        save(list, editor, add);
    }

    /** Saves and hands the editor's result back to the list, as the system does when it closes. */
    private static void save(AddressListActivity list, AddressEditActivity editor, Intent started) {
        Steps.tap(editor.findViewById(R.id.saveBtn));
        // The editor finishes only after the server has accepted the save, so the result is read
        // after that.
        Waits.until(editor::isFinishing);
        // Delivers the result under the intent that started the editor, which is how the list is
        // told to reload.
        shadowOf(list).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
