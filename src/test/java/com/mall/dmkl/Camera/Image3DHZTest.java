/*
 * Robolectric tests of the 3D dressing screen, run against the test server that TestBase provides.
 * Each test logs in, builds Image3DHZActivity and waits for its seven-row face grid. The tests
 * then drive scenes, faces, the single-face and all-faces editors, and the scheme save dialog. The
 * shown panorama is checked through pano(), which reads the page file on disk rather than the web
 * view. Image3DTest imports clickItem, rows and nameScheme from here, so changes to them affect
 * both test classes.
 */
package com.mall.dmkl.Camera;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.dmkl.Web.utils.X5WebView;
import com.mall.utils.D3HZFiles;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 3D换装：场景、方向格、单面与全部换装、保存方案 */
public class Image3DHZTest extends TestBase {

    /**
     * Rebuilt for every test by openDressing, so no test sees another's taps.
     */
    private Image3DHZActivity hz;
    /**
     * Grid positions act as faces here: 1 is labelled 前方, 3, 4 and 6 turn the page to pan 90, pan
     * -90 and tilt -90, and 5 is one the editor refuses.
     */
    private RecyclerView grid;

    @Before
    public void openDressing() {
        // Login comes before the build because setup() starts the activity's requests at once;
        // saveNamesSchemeForMy3D switches user afterwards and still finds the second user's id on
        // its row.
        loginAs("13800000001");
        hz = Robolectric.buildActivity(Image3DHZActivity.class).setup().get();
        grid = hz.findViewById(R.id.recycle_3dplay);
        // Seven rows is the sign that the face list has loaded; every test clicks grid rows, which
        // must exist first.
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
    }

    /** Lays the list out and clicks the row, as a tap would. */
    static void clickItem(RecyclerView list, int position) {
        // Without an exact measure and a layout, the RecyclerView binds no holders,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Draining the main looper runs whatever the click posted, so callers can assert right
        // after it returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits until the request it starts (with its wait dialog) has answered. */
    static void answered(Runnable action) {
        // The dialog current before the action is kept so the wait ends only after a newer dialog
        // has appeared and closed; an action that shows no dialog never meets the condition.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    static String pano() throws Exception {
        // The page is read again on each call, so assertions see what the last click wrote.
        return new String(Files.readAllBytes(Paths.get(D3HZFiles.fileTextPath)), "UTF-8");
    }

    static int rows(RecyclerView list) {
        // The size of the adapter's data list, used throughout as the count of loaded entries.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** Names the scheme in the save dialog and saves it. */
    static void nameScheme(Activity activity, String name) {
        // Idling first lets the fragment added by the save click commit, so it can be found by its
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SchemeDialog dialog = (SchemeDialog) activity.getFragmentManager().findFragmentByTag("schemeDialog_3D");
        EditText title = dialog.getDialog().findViewById(R.id.edit_scheme_title);
        title.setText(name);
        // The click starts the save request; callers then wait for the saved toast rather than
        // assuming it is done.
        dialog.getDialog().findViewById(R.id.button_save_title).performClick();
    }

    @Test
    public void sceneShowsPanoramaAndFacesTurnIt() throws Exception {
        // The web view loads the local copy at D3HZFiles.filePath, and the page starts facing pan
        // 0 tilt 0 with the first scene's front picture from the server.
        assertEquals("file:///" + D3HZFiles.filePath, ((X5WebView) hz.findViewById(R.id.webview_content)).getUrl());
        assertTrue(pano().contains("pan=\"0\" tilt=\"0\""));
        assertTrue(pano().contains(server.url("scene3d_front.png")));

        // text_changjing opens the scene popup; the latest popup window of the shadow application
        // is that popup.
        click(hz, R.id.text_changjing);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView scenes = popup.getContentView().findViewById(R.id.recycle_image_pop);
        assertEquals(2, rows(scenes));
        // the category groups filter the scenes: 中式 keeps only the second one
        ListView groups = popup.getContentView().findViewById(R.id.listview_image_2d);
        // getView inflates the first group's row only to reach its style grid; performItemClick at
        // position 2 picks the style that the comment above describes.
        AdapterView<?> styles = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gridview_image2d);
        styles.performItemClick(null, 2, 2);
        // Filtering goes through a request, so the list is polled until it drops from two to one.
        waitFor(() -> rows(scenes) == 1);
        clickItem(scenes, 0);
        // The page text is the assertion message, so a failure shows what was written.
        assertTrue(pano(), pano().contains(server.url("scene3d_6_front.png")));
        // After the scene change the grid still labels position 1 前方.
        assertEquals("前方", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_title)).getText());

        clickItem(grid, 3);
        assertTrue(pano().contains("pan=\"90\" tilt=\"0\""));
        // without the copied page, the page is copied first and still opens at the face asked for
        for (File f : new File(D3HZFiles.filePath).getParentFile().listFiles()) f.delete();
        clickItem(grid, 4);
        // The face click recreates the page before writing the new pan.
        assertTrue(new File(D3HZFiles.filePath).exists());
        assertTrue(pano().contains("pan=\"-90\" tilt=\"0\""));
        clickItem(grid, 6);
        assertTrue(pano().contains("pan=\"0\" tilt=\"-90\""));
    }

    @Test
    public void tapsBeforeASceneThenCloseLeaveNoTrace() {
        ActivityController<Image3DHZActivity> early = Robolectric.buildActivity(Image3DHZActivity.class);
        // Everything in this block runs before any scene has arrived, so both buttons must refuse;
        // ShadowToast.reset in between makes the second assertion prove that a second toast was
        // shown.
        synchronized (server) {// the server holds its answers: no scene popup and no scene yet
            early.setup();
            click(early.get(), R.id.text_changjing);
            click(early.get(), R.id.button_01);
            assertEquals("请先选择场景！", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            click(early.get(), R.id.button_02);
            assertEquals("请先选择场景！", ShadowToast.getTextOfLatestToast());
        }
        RecyclerView faces = early.get().findViewById(R.id.recycle_3dplay);
        // Once the block releases the server, the held answers go out; waiting for the rows lets
        // them finish before teardown.
        waitFor(() -> rows(faces) == 7);
        // Walking the lifecycle to destroy must leave the activity unregistered from the default
        // EventBus.
        early.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(early.get()));
    }

    @Test
    public void editOneFaceRendersAndSendsItBack() throws Exception {
        // Face 5 is the one the editor refuses: button_01 only toasts and starts nothing.
        clickItem(grid, 5);
        click(hz, R.id.button_01);
        assertEquals("当前位置不可编辑", ShadowToast.getTextOfLatestToast());

        clickItem(grid, 1);
        click(hz, R.id.button_01);
        // With face 1 selected, button_01 opens the single-face editor.
        Image3DHZUpdateActivity upd = next(hz, Image3DHZUpdateActivity.class);
        RecyclerView flowers = upd.findViewById(R.id.recycle_2dplay);
        RecyclerView series = upd.findViewById(R.id.recycle_2dplay_classify);
        waitFor(() -> rows(flowers) > 0);
        // The radio group offers exactly two choices.
        assertEquals(2, ((RadioGroup) upd.findViewById(R.id.rg_2d_update)).getChildCount());

        EditText search = upd.findViewById(R.id.edit_search);
        search.setText("玫瑰");
        // IME_ACTION_SEARCH triggers the search; the series list narrows to one row and the clear
        // icon appears.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(series) == 1);
        assertEquals(View.VISIBLE, upd.findViewById(R.id.image_clearn).getVisibility());

        // Picking a flower starts a render request behind a wait dialog; answered blocks until it
        // closes.
        answered(() -> clickItem(flowers, 0));
        SeekBar light = upd.findViewById(R.id.bar_image2d_light);
        // Progress 8 reads as 80%, so each bar step is ten percent.
        light.setProgress(8);
        assertEquals("80%", ((TextView) upd.findViewById(R.id.text_light)).getText().toString());
        // setProgress from code does not call the tracking callbacks, so onStopTrackingTouch is
        // called directly to re-render with the new light.
        answered(() -> upd.onStopTrackingTouch(light));

        click(upd, R.id.text_toolbor_right);
        waitForToast("正在为您加载...");
        // The regex runs in dotall mode across the whole page and keeps only the url attribute of
        // the element named front.
        String front = pano().replaceAll("(?s).*name=\"front\" url=\"([^\"]*)\".*", "$1");
        // The uploaded face must carry the marker "_8-5_" and be retrievable from the server.
        assertTrue(front, front.contains("_8-5_") && server.read(front) != null);
        // One second of main-looper time lets the editor's delayed finish run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(upd.isFinishing());
    }

    @Test
    public void stretchModeUploadsTheWarpedFace() throws Exception {
        // Same entry as the single-face test: face 1, then button_01.
        clickItem(grid, 1);
        click(hz, R.id.button_01);
        Image3DHZUpdateActivity upd = next(hz, Image3DHZUpdateActivity.class);
        RecyclerView flowers = upd.findViewById(R.id.recycle_2dplay);
        waitFor(() -> rows(flowers) > 0);
        // stretch mode: the flower picture goes onto the warp view; the overlay can be shown
        click(upd, R.id.text_toolbor_style);
        // The style button toggles the label to 拉伸模式.
        assertEquals("拉伸模式", ((TextView) upd.findViewById(R.id.text_toolbor_style)).getText().toString());
        clickItem(flowers, 0);
        // The wait covers both the poly view becoming visible and the load dialog closing, so the
        // later save captures a loaded picture.
        waitFor(() -> upd.findViewById(R.id.poly).getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        // text_toolbor_zhedang shows image_top over the picture.
        click(upd, R.id.text_toolbor_zhedang);
        assertEquals(View.VISIBLE, upd.findViewById(R.id.image_top).getVisibility());
        // saving uploads the captured face
        click(upd, R.id.text_toolbor_right);
        waitForToast("正在为您加载...");
        String front = pano().replaceAll("(?s).*name=\"front\" url=\"([^\"]*)\".*", "$1");
        // The uploaded front is a png that the server holds.
        assertTrue(front, front.endsWith(".png") && server.read(front) != null);
    }

    @Test
    public void editAllFacesRendersEveryFace() throws Exception {
        // Before any face is picked, button_01 opens the all-faces editor instead of the
        // single-face one.
        click(hz, R.id.button_01);
        Image3DHZUpdateAllActivity all = next(hz, Image3DHZUpdateAllActivity.class);
        RecyclerView flowers = all.findViewById(R.id.recycle_2dplay);
        waitFor(() -> rows(flowers) > 0);
        // The snapshot below is taken after this call, so only the flower click can explain a
        // later change.
        all.onStopTrackingTouch(all.findViewById(R.id.bar_image2d_light));// no flower picked yet: nothing to render
        String before = pano();
        clickItem(flowers, 0);
        waitFor(() -> !pano().equals(before));
        // The front face is replaced by a rendered picture, while the top keeps the server's own
        // picture.
        assertTrue(pano().contains(server.url("scene3d_top.png")));
        assertFalse(pano().contains(server.url("scene3d_front.png")));

        click(all, R.id.text_toolbor_right);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(all.isFinishing());
        // button_02 opens the scheme dialog on the dressing screen.
        click(hz, R.id.button_02);
        nameScheme(hz, "全部换装");
        waitForToast("方案已保存");
        JsonObject row = server.find("schemes3d", "picturename", "全部换装");
        // The saved row stores the uploaded front name, which starts with "u", and the top as its
        // plain file name.
        assertTrue(row.get("front").getAsString().startsWith("u"));
        assertEquals("scene3d_top.png", row.get("top").getAsString());
    }

    @Test
    public void saveNamesSchemeForMy3D() {
        // The user changes after the activity is open; the saved row's disinfoid of 1002 shows
        // that the save uses the current login.
        loginAs("13800000002");
        click(hz, R.id.button_02);
        nameScheme(hz, "我的客厅");
        waitForToast("方案已保存");
        // A successful save closes the dressing screen.
        assertTrue(hz.isFinishing());

        // the scheme centre's 我的3D lists the user's row and opens it as a saved panorama (version 5)
        JsonObject row = server.find("schemes3d", "picturename", "我的客厅");
        assertEquals(1002, row.get("disinfoid").getAsInt());
        // Schemes saved from this screen carry version 5; Image3DTest checks that its own screen
        // saves version 0.
        assertEquals(5, row.get("version").getAsInt());
    }
}
