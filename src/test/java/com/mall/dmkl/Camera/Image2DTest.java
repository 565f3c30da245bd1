/*
 * Covers a 2D try-on screen end to end against the test server. Tests open it through open(),
 * which waits for the material tabs and the flower strip, and they read private state such as
 * show_img by field name. Rendering is observed through show_img, so each step that renders waits
 * until that field changes before probing pixels. Scenes are reached through the popup's two
 * filter rows. Stretch mode has its own warped preview and overlay and renders nothing. Publishing
 * goes through a name dialog found by tag, and gallery saving runs through the storage permission
 * flow.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.PermissionFragment;
import com.mall.dmkl.R;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.utils.SetPolyToPoly_ZD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Image2DTest extends Camera2DTestBase {

    /**
     * Kept so a test can recreate the same activity and check which dialogs come back.
     */
    private ActivityController<Image2DActivity> controller;

    /** Opens the try-on screen and waits for its first scene's materials and the flowers. */
    private Image2DActivity open() {
        // Robolectric's setup runs the activity through create, start and resume before the waits
        // begin.
        controller = Robolectric.buildActivity(Image2DActivity.class).setup();
        Image2DActivity a = controller.get();
        waitFor(() -> ((RadioGroup) a.findViewById(R.id.rg_2d)).getChildCount() > 0 && adapter(a, R.id.recycle_2dplay).getData().size() > 0);
        return a;
    }

    /**
     * Reads goods names in strip order, which is how series and search filters leave them.
     */
    private static List<String> flowerNames(Image2DActivity a) {
        List<String> names = new ArrayList<>();
        for (Object o : adapter(a, R.id.recycle_2dplay).getData()) names.add(((Image2DHWClassifyEntity.DataBean.QbbPictureListBean) o).getGoodsname());
        return names;
    }

    /**
     * Waits until show_img differs from the given URL and returns the new value; passing the
     * previous render chains one render after another.
     */
    private static String rendered(Image2DActivity a, String before) {
        waitFor(() -> !before.equals(field(a, "show_img")));
        return field(a, "show_img");
    }

    @Test
    public void opensOnTheFirstSceneWithSeriesAndFlowers() {
        Image2DActivity a = open();
        assertEquals(server.url("scene_7.png"), field(a, "show_img"));
        List<String> series = new ArrayList<>();
        for (Object o : adapter(a, R.id.recycle_2dplay_classify).getData()) series.add(((Image2DHWClassifyEntity.DataBean) o).getGoodsName());
        assertEquals("[全部, 简约系列, 花卉系列]", series.toString());
        assertEquals("[米白素色, 浅灰素色, 玫瑰花语, 牡丹富贵]", flowerNames(a).toString());
        RadioGroup group = a.findViewById(R.id.rg_2d);
        assertEquals("墙面", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertEquals(2, group.getChildCount());                      // the type-27 overlay is no material
        assertEquals(0, group.getCheckedRadioButtonId());
        assertVisible(a, R.id.text_style, true);
    }

    @Test
    public void noSceneCategoryToastsAndCloses() {
        // Replacing the categories with an empty array leaves no scene to open.
        server.store().add("sceneCategories", new JsonArray());
        Image2DActivity a = Robolectric.buildActivity(Image2DActivity.class).setup().get();
        waitForToast("没有找到2D场景！");
        assertTrue(a.isFinishing());
        click(a, R.id.text_toolbor_right);                             // no popup: nothing to show
    }

    @Test
    public void scenePopupFiltersAndPicksAScene() {
        // Scene 9 loses its materials here, so picking it later must empty the material tabs.
        server.find("scenes2D", "pictureid", 9).add("materials", new JsonArray());
        Image2DActivity a = open();
        click(a, R.id.text_style);                                     // stretch mode on scene 7
        click(a, R.id.text_toolbor_right);
        PopupWindow pop = field(a, "popupWindow");
        assertTrue(pop.isShowing());
        tapFilter(pop, 1, 1);                                          // 现代 (pre-checked) and 卧室
        waitFor(() -> adapter(pop.getContentView().findViewById(R.id.recycle_image_pop)).getData().size() == 1);
        assertEquals(server.url("scene_9.png"), adapter(pop.getContentView().findViewById(R.id.recycle_image_pop)).getData().get(0));
        tapFilter(pop, 0, 1);                                          // 欧式 and 卧室
        waitFor(() -> server.url("scene_8.png").equals(adapter(pop.getContentView().findViewById(R.id.recycle_image_pop)).getData().get(0)));
        clickItem(pop.getContentView().findViewById(R.id.recycle_image_pop), 0);
        // Scene 8 has one material, so the tab row shrinks to a single button.
        waitFor(() -> ((RadioGroup) a.findViewById(R.id.rg_2d)).getChildCount() == 1);
        assertEquals(server.url("scene_8.png"), field(a, "show_img"));
        assertVisible(a, R.id.text_style, false);                      // no overlay in this scene
        assertTrue(field(a, "is_xuanran"));                            // so back to render mode
        tapFilter(pop, 0, 0);                                          // 现代 and 卧室: scene 9, now without materials
        View strip = pop.getContentView().findViewById(R.id.recycle_image_pop);
        waitFor(() -> server.url("scene_9.png").equals(adapter(strip).getData().get(0)));
        clickItem((RecyclerView) strip, 0);
        RadioGroup group = a.findViewById(R.id.rg_2d);
        waitFor(() -> group.getChildCount() == 0);                     // scene 8's button is gone
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, group.getCheckedRadioButtonId());
        pop.getContentView().findViewById(R.id.image_close).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void flowerRendersAndBarsSeriesAndSearchWork() throws Exception {
        Image2DActivity a = open();
        clickItem(a, R.id.recycle_2dplay, 2);                          // 玫瑰花语 on 墙面
        String render = rendered(a, server.url("scene_7.png"));
        assertPixel(render, 60, 30, 200, 40, 80);
        assertPixel(render, 100, 80, 200, 200, 200);                   // outside the bound material
        SeekBar light = a.findViewById(R.id.bar_image2d_light);
        // Progress 10 reads as 100% and doubles each channel: 200,40,80 becomes 255,80,160, with
        // red capped at 255.
        light.setProgress(10);
        // setProgress alone does not call onStopTrackingTouch, so the test invokes the screen's
        // callback by hand.
        a.onStopTrackingTouch(light);
        assertEquals("100%", ((TextView) a.findViewById(R.id.text_light)).getText().toString());
        assertPixel(rendered(a, render), 60, 30, 255, 80, 160);       // twice as bright

        // Series position 2 keeps only that series' two flowers.
        clickItem(a, R.id.recycle_2dplay_classify, 2);
        assertEquals("[玫瑰花语, 牡丹富贵]", flowerNames(a).toString());
        click(a, R.id.image_search);
        assertVisible(a, R.id.relative_search, true);
        // Search matches part of a name: both names containing the typed text remain.
        type(a, R.id.edit_search, "素色");
        assertEquals("[米白素色, 浅灰素色]", flowerNames(a).toString());
        // Clearing the text brings back all four flowers.
        click(a, R.id.image_clearn);
        assertEquals(4, flowerNames(a).size());
        // Cancel hides the search, shows the series list again and drops the typed query, so all
        // four flowers return.
        type(a, R.id.edit_search, "牡丹");
        click(a, R.id.text_click_cancel);
        assertVisible(a, R.id.relative_classify_list, true);
        assertEquals(4, flowerNames(a).size());
    }

    @Test
    public void stretchModeWarpsTheFlowerAndTogglesTheOverlay() {
        Image2DActivity a = open();
        click(a, R.id.text_style);
        assertEquals("拉伸模式", ((TextView) a.findViewById(R.id.text_style)).getText().toString());
        assertVisible(a, R.id.text_click_zhedang, true);
        clickItem(a, R.id.recycle_2dplay, 0);
        SetPolyToPoly_ZD poly = a.findViewById(R.id.poly);
        // The stretch preview gets its bitmap asynchronously; the view is checked as visible only
        // after the bitmap arrives.
        waitFor(() -> field(poly, "mBitmap") != null);
        assertVisible(a, R.id.poly, true);
        // a drag across the drawn top-right corner: the flower follows the finger
        waitFor(() -> !ShadowLog.getLogsForTag("获取图片dst的坐标==").isEmpty());   // the loader has set the corners
        // The drawn corners are x,y pairs, so d[2],d[3] is the corner the drag crosses.
        float[] d = poly.getDst().clone();
        // A down at d[2]-100, then moves to d[2]+50 and d[2]+200, all 50 px below that corner. The
        // assert after it expects the first x value to end 150 px further right.
        for (int i = 0; i < 3; i++) poly.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, d[2] - 100 + 150 * i, d[3] + 50, 0));
        assertEquals(d[0] + 150, poly.getDst()[0], 0.01);
        assertEquals(server.url("scene_7.png"), field(a, "show_img"));  // nothing rendered in this mode
        // The overlay button toggles the top image on and off; the shown image is the scene's
        // overlay picture.
        click(a, R.id.text_click_zhedang);
        assertVisible(a, R.id.image_top, true);
        assertEquals(server.url("overlay_7.png"), field(a, "zhedang_top_img"));
        click(a, R.id.text_click_zhedang);
        assertVisible(a, R.id.image_top, false);
    }

    @Test
    public void zoomAndSameItem() {
        Image2DActivity a = open();
        click(a, R.id.image_show);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        ImageView shown = (ImageView) ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> shown.getDrawable() != null);
        assertEquals(0xffc8c8c8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));  // scene_7.png's grey
        click(a, R.id.text_2dplay_03);
        // With no flower chosen, the detail action only toasts and starts nothing.
        waitForToast("请先选择花位！");
        clickItem(a, R.id.recycle_2dplay, 1);
        click(a, R.id.text_2dplay_03);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("56", intent.getStringExtra("goodsId"));
    }

    /**
     * Fills the scheme name dialog and presses save. A blank name returns null at once, with no
     * wait for a row. Otherwise it waits for exactly one new row and the success toast, then
     * returns the last row.
     */
    private JsonObject publish(Image2DActivity a, String name) {
        // Runs pending fragment transactions so the dialog fragment can be found by its tag.
        a.getFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag("schemeDialog")).getDialog();
        EditText edit = dialog.findViewById(R.id.edit_scheme_title);
        edit.setText(name);
        int before = server.list("schemes2d").size();
        dialog.findViewById(R.id.button_save_title).performClick();
        if (name.trim().isEmpty()) return null;
        waitFor(() -> server.list("schemes2d").size() == before + 1);
        waitForToast("发表成功");
        JsonArray rows = server.list("schemes2d");
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void publishSavesANamedScheme() {
        loginAs("13800000001");
        Image2DActivity a = open();
        clickItem(a, R.id.recycle_2dplay, 0);
        String render = rendered(a, server.url("scene_7.png"));
        click(a, R.id.text_2dplay_04);
        JsonObject row = publish(a, "客厅米白");
        assertEquals("客厅米白", row.get("picturename").getAsString());
        // In render mode the published picture is the render's own file.
        assertEquals(server.file(render).getFileName().toString(), row.get("pictureurl").getAsString());

        click(a, R.id.text_style);                                     // stretch: the shown area is uploaded
        clickItem(a, R.id.recycle_2dplay, 1);
        SetPolyToPoly_ZD poly = a.findViewById(R.id.poly);
        waitFor(() -> field(poly, "mBitmap") != null);
        click(a, R.id.text_2dplay_04);
        // In this mode the dialog appears asynchronously, so the test waits for its tag before
        // publishing.
        waitFor(() -> a.getFragmentManager().findFragmentByTag("schemeDialog") != null);
        row = publish(a, "拉伸方案");
        // Here a separate png is uploaded instead of the last render.
        assertTrue(row.get("pictureurl").getAsString().endsWith(".png"));
        assertNotEquals(server.file(render).getFileName().toString(), row.get("pictureurl").getAsString());
        click(a, R.id.text_2dplay_04);                                 // the name dialog, then the screen is recreated
        waitFor(() -> a.getFragmentManager().findFragmentByTag("schemeDialog") != null);
        controller.recreate();
        // After recreation the name dialog is not restored.
        assertNull(controller.get().getFragmentManager().findFragmentByTag("schemeDialog"));
    }

    /**
     * Presses save, then feeds the permission fragment a result for read and write storage, in
     * that order, as if the user had answered the system prompt.
     */
    private void answer(Image2DActivity a, int... results) {
        click(a, R.id.text_2dplay_05);
        PermissionFragment f = (PermissionFragment) a.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        f.onRequestPermissionsResult(PermissionFragment.REQUEST_CODE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, results);
    }

    /**
     * Sets shouldShowRequestPermissionRationale for both storage permissions, which tells an
     * ordinary refusal from a permanent one.
     */
    private static void rationale(boolean show) {
        for (String p : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
        }
    }

    @Test
    public void saveToGalleryAsksForStorage() {
        Image2DActivity a = open();
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        rationale(true);
        // Read granted and write denied gives the partial-grant toast.
        answer(a, ok, no);
        waitForToast("获取权限成功，部分权限未正常授予");
        // Both denied while a rationale may still show gives the plain failure toast.
        answer(a, no, no);
        waitForToast("获取权限失败");
        rationale(false);                                              // "don't ask again" ticked
        // The same denial with no rationale counts as permanent and opens the app's settings
        // screen.
        answer(a, no, no);
        waitForToast("被永久拒绝授权，请手动授予权限");
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dmkl");
        // Once the permissions are really granted, the save writes one file and its background
        // thread ends.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.text_2dplay_05);
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        waitFor(() -> noThreadOf(Image2DActivity.class));
    }
}
