/*
 * Checks the saved 3D scheme screen reached from the home screen's scheme centre. It covers
 * viewing a scheme's panorama and faces, changing the front face's flower, saving under a new name
 * and deleting. Layout rows are seeded straight into the server's process3d list. They are read
 * back sorted as schemeid:type/materialid/flowermapid strings, so a whole layout compares as one
 * string. The scheme centre is opened at most once per test and unregistered after it, and helpers
 * shared with the other 3D tests do the row counting, item clicks and scheme naming.
 */
package com.mall.dmkl.Camera;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.MyActivity.ScemeActivity;
import com.mall.dmkl.MyActivity.ScemeTest;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.mall.dmkl.Camera.Image3DHZTest.answered;
import static com.mall.dmkl.Camera.Image3DHZTest.clickItem;
import static com.mall.dmkl.Camera.Image3DHZTest.nameScheme;
import static com.mall.dmkl.Camera.Image3DHZTest.pano;
import static com.mall.dmkl.Camera.Image3DHZTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 已保存的3D方案：查看、编辑一面、保存、删除 */
public class Image3DHZShowTest extends TestBase {

    /**
     * Opened lazily by open() and reused, so a second call in the same test only switches tabs on
     * the same screen.
     */
    private ScemeActivity sceme;

    @After
    public void unregister() {
        ScemeTest.unregister(sceme);
    }

    /** Taps a row of the scheme centre's tab (1 我的3D, 3 系统3D), opened from the home screen's entry. */
    private Image3DHZShowActivity open(int tab, int position) {
        if (sceme == null) {
            MainActivity main = start("13800000001");
            click(main, R.id.text_main_sceme);
            sceme = next(main, ScemeActivity.class);
        }
        ((ViewPager) sceme.findViewById(R.id.vp_content)).setCurrentItem(tab);
        RecyclerView list = sceme.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycle_goods);
        // Waits until the list has more rows than the position to be tapped.
        waitFor(() -> list.getAdapter() != null && rows(list) > position);
        clickItem(list, position);
        return next(sceme, Image3DHZShowActivity.class);
    }

    /** Puts a layout row (face/area/flower) on a scheme. */
    private void layoutRow(long schemeid, String row) {
        // For example "1/511/101" becomes type 1, materialid 511, flowermapid 101.
        String[] f = row.split("/");
        JsonObject p = new JsonObject();
        p.addProperty("schemeid", schemeid);
        p.addProperty("type", Integer.parseInt(f[0]));
        p.addProperty("materialid", Integer.parseInt(f[1]));
        p.addProperty("flowermapid", Integer.parseInt(f[2]));
        server.list("process3d").add(p);
    }

    /** The layout rows held by the server, sorted. */
    private String layout() {
        List<String> layout = new ArrayList<>();
        for (JsonElement e : server.list("process3d")) {
            JsonObject p = e.getAsJsonObject();
            // Sorting makes the result independent of the order in which the server stored the
            // rows.
            layout.add(p.get("schemeid") + ":" + p.get("type") + "/" + p.get("materialid") + "/" + p.get("flowermapid"));
        }
        Collections.sort(layout);
        return layout.toString();
    }

    /** Puts the second flower on the front face's first area, then saves the scheme under this name. */
    private void editFrontAndSave(Image3DHZShowActivity show, String name) {
        RecyclerView grid = show.findViewById(R.id.recycle_3dplay);
        // The face grid shows six rows before the first one is picked.
        waitFor(() -> rows(grid) == 6);
        clickItem(grid, 0);
        click(show, R.id.button_01);
        Image3DHZShowUpdateActivity upd = next(show, Image3DHZShowUpdateActivity.class);
        RecyclerView flowers = upd.findViewById(R.id.recycle_2dplay);
        waitFor(() -> rows(flowers) > 0);
        // This face offers two material tabs.
        assertEquals(2, ((RadioGroup) upd.findViewById(R.id.rg_2d_update)).getChildCount());
        answered(() -> clickItem(flowers, 1));
        click(upd, R.id.text_toolbor_right);
        // The update screen finishes a second after the loading toast, leaving the show screen to
        // save.
        waitForToast("正在为您加载...");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(upd.isFinishing());
        click(show, R.id.button_02);
        nameScheme(show, name);
    }

    /**
     * Walks the view tree depth first and clicks every text view whose text matches exactly; used
     * to press a dialog button by its label.
     */
    static void press(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) press(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void savedSchemeShowsEditsAndSaves() throws Exception {
        // each scheme's layout: a flower on 前方's first area (face 1) and one on 后方's (face 2);
        // the system scheme 系统卧室3D dresses the same scene
        for (long scheme : new long[]{3001, 3013}) {
            layoutRow(scheme, "1/511/101");
            layoutRow(scheme, "2/521/101");
        }
        server.find("schemes3d", "pictureid", 3013).addProperty("version", 5);
        // Tab 1, row 0 is scheme 3001, as the row checks below confirm.
        Image3DHZShowActivity show = open(1, 0);
        RecyclerView grid = show.findViewById(R.id.recycle_3dplay);
        waitFor(() -> rows(grid) == 6);
        assertEquals("3D换装-客厅3D", ((TextView) show.findViewById(R.id.text_title)).getText().toString());
        assertTrue(pano().contains(server.url("sceme3d_front.png")));
        // Tapping the third face turns the panorama to pan 90.
        clickItem(grid, 2);
        assertTrue(pano().contains("pan=\"90\" tilt=\"0\""));

        editFrontAndSave(show, "客厅新装");
        // After saving, the view is back at pan 0 and the panorama uses an uploaded file under
        // /files/u.
        assertTrue(pano().contains("pan=\"0\" tilt=\"0\""));
        assertTrue(pano().contains("/files/u"));
        waitForToast("方案已更新");
        JsonObject row = server.find("schemes3d", "pictureid", 3001);
        assertEquals("客厅新装", row.get("picturename").getAsString());
        assertTrue(row.get("front").getAsString().startsWith("u"));
        // 前方's area takes the new flower; 后方's row stays
        assertEquals("[3001:1/511/102, 3001:2/521/101, 3013:1/511/101, 3013:2/521/101]", layout());

        // A system scheme's edit is saved as the user's copy of its whole layout; the system scheme stays.
        editFrontAndSave(open(3, 1), "我的卧室");
        waitForToast("方案已保存");
        // The copy is found by its new name; its rows repeat 3013's layout with the edited flower.
        long copy = server.find("schemes3d", "picturename", "我的卧室").get("pictureid").getAsLong();
        assertEquals("[3001:1/511/102, 3001:2/521/101, 3013:1/511/101, 3013:2/521/101, " + copy + ":1/511/102, " + copy + ":2/521/101]", layout());
    }

    @Test
    public void deleteAsksThenRemoves() {
        Image3DHZShowActivity show = open(1, 0);
        // Deleting asks first; pressing 确定 removes scheme 3001 and closes the screen.
        click(show, R.id.text_changjing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog.getWindow().getDecorView(), "确定");
        waitForToast("删除成功");
        assertNull(server.find("schemes3d", "pictureid", 3001));
        assertTrue(show.isFinishing());
    }
}
