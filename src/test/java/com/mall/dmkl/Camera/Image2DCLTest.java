/*
 * Exercises a 2D try-on screen and its scene picker dialog against the test server. The tests
 * cover loading scenes and materials, filtering and picking a scene, rendering a material, the
 * zoom and detail actions, uploading the render, saving it to the gallery and handling an empty
 * scene list. Data arrives asynchronously, so each step first waits for the adapter contents,
 * show_img value or server rows it depends on. Storage permissions are granted up front wherever
 * saving is reached, so no permission prompt stands in the way.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.dmkl.R;
import com.mall.model.Image2DPopEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Image2DCLTest extends Camera2DTestBase {

    @Test
    public void curtainDesignRendersUploadsAndSaves() throws Exception {
        loginAs("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Image2DCLActivity a = Robolectric.buildActivity(Image2DCLActivity.class).setup().get();
        RadioGroup group = a.findViewById(R.id.rg_2d);
        // The material tabs and the material strip both fill in asynchronously, and nothing can be
        // picked until both have content.
        waitFor(() -> group.getChildCount() > 0 && adapter(a, R.id.recycle_2dplay).getData().size() > 0);
        // Until a material is rendered, show_img holds the first scene's own picture.
        assertEquals(server.url("scene_20.png"), field(a, "show_img"));
        assertEquals(2, adapter(a, R.id.recycle_2dplay_classify).getData().size());   // 全部 and 遮光系列

        click(a, R.id.text_toolbor_right);
        PopupWindow pop = field(a, "popupWindow");
        tapFilter(pop, 0, 1);                                                          // 田园
        View strip = pop.getContentView().findViewById(R.id.recycle_image_pop);
        waitFor(() -> server.url("scene_21.png").equals(adapter(strip).getData().get(0)));
        // Picking scene 21 reloads the material tabs; the second tab exists only once the wait
        // below sees two buttons.
        clickItem((android.support.v7.widget.RecyclerView) strip, 0);
        waitFor(() -> group.getChildCount() == 2);
        ((RadioButton) group.getChildAt(1)).setChecked(true);                         // 窗纱
        clickItem(a, R.id.recycle_2dplay, 0);                                          // 深蓝遮光
        // A render replaces show_img, so the field leaving the scene's URL marks the render as
        // finished.
        waitFor(() -> !server.url("scene_21.png").equals(field(a, "show_img")));
        String render = field(a, "show_img");
        assertPixel(render, 80, 40, 20, 40, 120);
        assertPixel(render, 30, 40, 220, 215, 200);

        // Tapping the picture opens the zoom dialog; the detail button then starts an activity
        // carrying the material's goods id.
        click(a, R.id.image_show);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.text_2dplay_03);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("65", detail.getStringExtra("goodsId"));

        // Counting rows first lets the wait detect exactly one new upload row, which is then read
        // at index before.
        int before = server.list("materialPictures").size();
        click(a, R.id.text_2dplay_04);
        waitFor(() -> server.list("materialPictures").size() == before + 1);
        waitForToast("上传成功");
        JsonObject row = server.list("materialPictures").get(before).getAsJsonObject();
        // The new row takes kind 36 and the material's name. Its picture shows the same pixel as
        // the render, tying the upload to it.
        assertEquals(36, row.get("picturekind").getAsInt());
        assertEquals("深蓝遮光", row.get("picturename").getAsString());
        assertPixel(row.get("pictureurl").getAsString(), 80, 40, 20, 40, 120);

        // The save writes a single file into Pictures/dmkl.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dmkl");
        click(a, R.id.text_2dplay_05);
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        waitFor(() -> noThreadOf(Image2DCLActivity.class));           // upload and save threads end
    }

    @Test
    public void designAndUploadBeforeAnyScene() {
        // With an empty category list no scene loads, and the design and upload actions then only
        // toast.
        server.store().add("sceneCategories", new JsonArray());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Image2DCLActivity a = Robolectric.buildActivity(Image2DCLActivity.class).setup().get();
        waitForToast("没有找到2D场景！");
        click(a, R.id.text_toolbor_right);
        click(a, R.id.text_2dplay_04);
        waitForToast("图片加载失败");
    }

    @Test
    public void scenePickerDialogPicksFiltersAndCloses() {
        // A plain Activity hosts the dialog, so the picker is tested apart from the try-on screen.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity host = c.get();
        JsonArray groups = new JsonArray();
        // Copies the first two server categories and pre-checks the first filter of the first
        // group.
        for (int g = 0; g < 2; g++) groups.add(server.list("sceneCategories").get(g).deepCopy());
        groups.get(0).getAsJsonObject().getAsJsonArray("qbbCategoryQrs").get(0).getAsJsonObject().addProperty("check", true);
        JsonObject body = new JsonObject();
        body.add("data", groups);
        // The groups are wrapped under "data" so Gson can map them onto Image2DPopEntity.
        List<Image2DPopEntity.DataBean> categories = new Gson().fromJson(body, Image2DPopEntity.class).getData();
        Image2Ddialog dialog = new Image2Ddialog(host, categories);
        List<Integer> picked = new ArrayList<>();
        dialog.setOnMaterialClickListener((url, id) -> picked.add(id));
        dialog.show(host.getFragmentManager(), "scenes");
        host.getFragmentManager().executePendingTransactions();
        View content = dialog.getDialog().findViewById(R.id.listview_image_2d).getRootView();
        View strip = content.findViewById(R.id.recycle_image_pop);
        waitFor(() -> adapter(strip).getData().size() == 2);                           // 现代: scenes 7 and 9
        // The listener receives scene ids, not positions.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("[7]", picked.toString());                                        // the first, after a second
        tapFilter(content, 1, 1);                                                      // and 卧室
        waitFor(() -> adapter(strip).getData().size() == 1);
        clickItem((android.support.v7.widget.RecyclerView) strip, 0);
        assertEquals("[7, 9]", picked.toString());
        content.findViewById(R.id.image_close).performClick();
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.show(host.getFragmentManager(), "scenes");                              // shown again, then the host is recreated
        c.recreate();
        // The recreated activity's fragment manager holds no "scenes" fragment, so the dialog is
        // not restored with its host.
        assertNull(c.get().getFragmentManager().findFragmentByTag("scenes"));
    }
}
