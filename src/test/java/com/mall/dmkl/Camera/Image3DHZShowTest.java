package com.mall.dmkl.Camera;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** The saved scheme opened as the scheme centre's "我的3D" list opens it. */
    private Image3DHZShowActivity open(JsonObject row) {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Image3DHZShowActivity.class);
        intent.putExtra("picturename", row.get("picturename").getAsString());
        intent.putExtra("pictureid", row.get("pictureid").getAsString());
        intent.putExtra("qbbpicture3did", row.get("qbbpicture3did").getAsString());
        intent.putExtra("version", row.get("version").getAsString());
        for (String face : new String[]{"top", "bottom", "left", "right", "front", "behind"}) {
            intent.putExtra(face, server.url(row.get(face).getAsString()));
        }
        return Robolectric.buildActivity(Image3DHZShowActivity.class, intent).setup().get();
    }

    static void press(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) press(((ViewGroup) view).getChildAt(i), text);
        }
    }

    @Test
    public void savedSchemeShowsEditsAndSaves() throws Exception {
        // the scheme's layout: a flower on 前方's first area (face 1) and one on 后方's (face 2)
        for (String row : new String[]{"1/511/101", "2/521/101"}) {
            String[] f = row.split("/");
            JsonObject p = new JsonObject();
            p.addProperty("schemeid", 3001);
            p.addProperty("type", Integer.parseInt(f[0]));
            p.addProperty("materialid", Integer.parseInt(f[1]));
            p.addProperty("flowermapid", Integer.parseInt(f[2]));
            server.list("process3d").add(p);
        }
        Image3DHZShowActivity show = open(server.find("schemes3d", "pictureid", 3001));
        RecyclerView grid = show.findViewById(R.id.recycle_3dplay);
        waitFor(() -> rows(grid) == 6);
        assertEquals("3D换装-客厅3D", ((TextView) show.findViewById(R.id.text_title)).getText().toString());
        assertTrue(pano().contains(server.url("sceme3d_front.png")));
        clickItem(grid, 2);
        assertTrue(pano().contains("pan=\"90\" tilt=\"0\""));

        clickItem(grid, 0);
        click(show, R.id.button_01);
        Image3DHZShowUpdateActivity upd = next(show, Image3DHZShowUpdateActivity.class);
        RecyclerView flowers = upd.findViewById(R.id.recycle_2dplay);
        waitFor(() -> rows(flowers) > 0);
        assertEquals(2, ((RadioGroup) upd.findViewById(R.id.rg_2d_update)).getChildCount());
        answered(() -> clickItem(flowers, 1));
        click(upd, R.id.text_toolbor_right);
        waitForToast("正在为您加载...");
        assertTrue(pano().contains("pan=\"0\" tilt=\"0\""));
        assertTrue(pano().contains("/files/u"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(upd.isFinishing());

        click(show, R.id.button_02);
        nameScheme(show, "客厅新装");
        waitForToast("方案已更新");
        JsonObject row = server.find("schemes3d", "pictureid", 3001);
        assertEquals("客厅新装", row.get("picturename").getAsString());
        assertTrue(row.get("front").getAsString().startsWith("u"));
        // 前方's area takes the new flower; 后方's row stays
        List<String> layout = new ArrayList<>();
        for (JsonElement e : server.list("process3d")) {
            JsonObject p = e.getAsJsonObject();
            layout.add(p.get("schemeid") + ":" + p.get("type") + "/" + p.get("materialid") + "/" + p.get("flowermapid"));
        }
        Collections.sort(layout);
        assertEquals("[3001:1/511/102, 3001:2/521/101]", layout.toString());
    }

    @Test
    public void deleteAsksThenRemoves() {
        Image3DHZShowActivity show = open(server.find("schemes3d", "pictureid", 3001));
        click(show, R.id.text_changjing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        press(dialog.getWindow().getDecorView(), "确定");
        waitForToast("删除成功");
        assertNull(server.find("schemes3d", "pictureid", 3001));
        assertTrue(show.isFinishing());
    }
}
