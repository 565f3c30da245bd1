/*
 * Robolectric tests of the matrix editor, opened from the home screen's first shortcut, and of its
 * preview. A layer is a picture from the wallpaper or curtain popup, drawn by a SetPolyToPolyD3
 * view added to fragment_view and listed in the recycle_layer adapter, whose data list is the
 * layer model. Helpers read private fields by reflection, lay out lists to click rows, and
 * synthesize taps, drags and two-finger pinches. Permission requests are answered by calling the
 * XXPermissions fragment's callback directly. The photo picker is answered by writing a bitmap
 * where its camera intent asked. waitLoaded is the gate most tests pass before touching a layer.
 */
package com.mall.dmkl.Camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.mall.Adapter.MatrixLayerAdapter;
import com.mall.dmkl.Home.HomeTest;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.model.MatrixChooseEntity;
import com.mall.utils.SetPolyToPolyD3;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatrixTest extends TestBase {

    /**
     * Granting these three in the shadow application lets later clicks skip the permission
     * request.
     */
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** The matrix editor opened from the home screen's first shortcut. */
    private MatrixActivity open() {
        MainActivity main = start("13800000001");
        // The home header is awaited so that the shortcut exists before it is tapped.
        waitFor(() -> HomeTest.header(main) != null);
        HomeTest.tap(main, R.id.linear_shouye_01);
        return next(main, MatrixActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so inherited fields are not
            // found; the unchecked cast gives the caller whatever type it assigns to.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the helper can be used inside waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    private static MatrixLayerAdapter layerAdapter(MatrixActivity a) {
        return (MatrixLayerAdapter) ((RecyclerView) a.findViewById(R.id.recycle_layer)).getAdapter();
    }

    private static List<MatrixChooseEntity> layers(MatrixActivity a) {
        return layerAdapter(a).getData();
    }

    /**
     * Index i of the adapter data matches the i-th layer view in these tests.
     */
    private static SetPolyToPolyD3 poly(MatrixActivity a, int i) {
        return layers(a).get(i).getPoly();
    }

    /** The row at position of a laid-out list. */
    private static View row(RecyclerView rv, int position) {
        idle();
        // An exact width of 3000 and a height of at most 500 give the list room to bind its rows,
        // so findViewHolderForAdapterPosition finds them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 3000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        idle();
    }

    /** The footer "+" after the layer rows. */
    private static void addLayer(MatrixActivity a) {
        ((ViewGroup) row(a.findViewById(R.id.recycle_layer), layers(a).size())).getChildAt(0).performClick();
        idle();
    }

    private static void waitLoaded(MatrixActivity a, int i) {
        // The size check comes first so that get(i) cannot go out of range; a non-zero dst[2] is
        // taken as the picture having been placed, as in the 450 seen after a crop.
        waitFor(() -> layers(a).size() > i && poly(a, i).getDst()[2] != 0);
    }

    /** Opens the curtain popup, waits for its list and taps a picture; returns the picture list. */
    private static RecyclerView curtain(MatrixActivity a, int position) {
        click(a, R.id.text_toolbor_chuanlian);
        // The popup is not reachable through the views, so it is read from the activity's field.
        PopupWindow popup = field(a, "popupWindow_cl");
        assertTrue(popup.isShowing());
        RecyclerView rv = popup.getContentView().findViewById(R.id.recycle_image_pop);
        // The curtain list holds two pictures; tapping one puts it on the selected layer, or
        // creates the first layer if there is none.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, position);
        return rv;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant: a single pointer with no history.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Two fingers on a horizontal line, 100 px apart, then 200 (the scale begins), then 400. */
    private static void pinch(View v, float cx, float cy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // Each pair is the distance of each finger from cx: step 0 puts one finger at cx-50, step
        // 1 adds the second at cx+50 (100 apart), then ±100 (200 apart) and ±200 (400 apart), so
        // the span doubles from 200 to 400 and zoomToggleAndBars expects a scale of 2.
        float[][] spans = {{50, 50}, {50, 50}, {100, 100}, {200, 200}};
        // The second action is POINTER_DOWN for pointer index 1, encoded in the action's index
        // bits.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < 4; step++) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = cx + (i == 0 ? -spans[step][0] : spans[step][1]);
                coords[i].y = cy;
            }
            // The first event reports one pointer and the rest report two; events are 20 ms apart,
            // with precision 1 and the remaining meta, button, device, edge, source and flag
            // arguments left at 0.
            MotionEvent e = MotionEvent.obtain(t, t + step * 20, actions[step], step == 0 ? 1 : 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // The midpoint move makes the gesture two moves, so a handler that acts on deltas sees
        // movement in both.
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /**
     * DOWN and UP at the same point with no move in between, which the layer views treat as a tap.
     */
    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Depth-first over the view tree; the first TextView whose text matches exactly is clicked.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Returns performClick's result, which is true only if the view had a click listener;
            // a match without one ends this branch with false.
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Answers the pending XXPermissions request of the activity. */
    private static void answerPermissions(Activity a, String[] asked, int... results) {
        idle();
        Fragment f = a.getFragmentManager().findFragmentByTag("XXPermissions");
        // The fragment's result callback is called directly with the given results, listed in the
        // order of asked; idling afterwards lets the resulting toast or activity start appear.
        f.onRequestPermissionsResult(0x5858, asked, results);
        idle();
    }

    @Test
    public void backgroundPhotoAsksPermissionsThenPicks() throws Exception {
        MatrixActivity a = open();
        click(a, R.id.text_qbplay_ditu);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        // The permissions are granted in the shadow before the answer, so the activity's own
        // checks agree with the callback.
        answerPermissions(a, ALL, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);

        Intent chooser = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a GET_CONTENT intent as its main choice.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        takePhoto(a);
        // After the photo, the path stored in img_bac_url points at a non-empty file.
        assertTrue(new File((String) field(a, "img_bac_url")).length() > 0);
    }

    /** Answers the picker as its camera does: the photo goes where the picker asked, no data comes back. */
    private static void takePhoto(MatrixActivity a) throws Exception {
        // getNextStartedActivityForResult removes the chooser from the queue; its first initial
        // intent is the camera one, and its EXTRA_OUTPUT uri is where the photo is written.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream os = a.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // RESULT_OK with null data, as a camera gives, so the activity must load the file it asked
        // the camera to write.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        ImageView bac = a.findViewById(R.id.image_beijing);
        // The background is shown once the picked file has been decoded.
        waitFor(() -> bac.getDrawable() != null);
    }

    /** Where an image view draws its picture. */
    private static RectF drawn(ImageView v) {
        RectF r = new RectF(v.getDrawable().getBounds());
        // The drawable bounds mapped through the image matrix give the picture's rectangle inside
        // the view, which is compared between the editor and the preview.
        v.getImageMatrix().mapRect(r);
        return r;
    }

    @Test
    public void layersKeepTheirPlaceOnThePhotoWithAPanelOpenAndInThePreview() throws Exception {
        MatrixActivity a = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        // Permissions are granted before the click, so no request fragment needs answering and
        // takePhoto finds the chooser at once.
        click(a, R.id.text_qbplay_ditu);
        takePhoto(a);
        curtain(a, 0);
        waitLoaded(a, 0);
        ImageView bac = a.findViewById(R.id.image_beijing);
        RectF photo = drawn(bac);
        View layers = a.findViewById(R.id.fragment_view);
        // Sizes are taken before any panel opens, to compare after the size panel opens and in the
        // preview.
        int w = layers.getWidth(), h = layers.getHeight();

        // the size panel opens below the picture, which keeps its size and place
        click(a, R.id.text_qbplay_02);
        // 100 ms of looper time lets the panel's relayout settle before the sizes are compared.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(h, layers.getHeight());
        assertEquals(photo, drawn(bac));

        // the preview draws the photo in the same place and the layers' picture at the same size
        click(a, R.id.text_qbplay_04);
        MatrixPreviewActivity pv = next(a, MatrixPreviewActivity.class);
        // both kept upright: the fixed picture area leaves no room for the tools across
        for (Activity upright : new Activity[]{a, pv}) {
            // screenOrientation comes from each activity's manifest entry.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, upright.getPackageManager().getActivityInfo(upright.getComponentName(), 0).screenOrientation);
        }
        ImageView pvBac = pv.findViewById(R.id.image_beijing);
        TuyaView2 tuya = pv.findViewById(R.id.image_tuya);
        // The preview loads its background and its layer bitmap separately, so both are polled
        // for.
        waitFor(() -> pvBac.getDrawable() != null && field(tuya, "mBitmap") != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(photo, drawn(pvBac));
        Bitmap drawnLayers = field(tuya, "mBitmap");
        // The preview's layer bitmap matches the editor's layer area size, as w by h.
        assertEquals(w + "x" + h, drawnLayers.getWidth() + "x" + drawnLayers.getHeight());
        assertEquals(w + "x" + h, tuya.getWidth() + "x" + tuya.getHeight());
    }

    @Test
    public void wallpaperAndCurtainPopupsPutPicturesOnTheSelectedLayer() {
        MatrixActivity a = open();
        // text_toolbor_right opens the wallpaper popup, held in the popupWindow field.
        click(a, R.id.text_toolbor_right);
        PopupWindow popup = field(a, "popupWindow");
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView classify = content.findViewById(R.id.recycle_classify);
        RecyclerView pictures = content.findViewById(R.id.recycle_image_pop);
        waitFor(() -> classify.getAdapter().getItemCount() == 4);
        assertEquals("全部", ((TextView) row(classify, 0).findViewById(R.id.text_title)).getText().toString());
        // Four categories, the first 全部 showing all six pictures; the third (position 2) narrows
        // the list to two.
        assertEquals(6, pictures.getAdapter().getItemCount());
        tapRow(classify, 2);
        assertEquals(2, pictures.getAdapter().getItemCount());

        content.findViewById(R.id.image_search).performClick();
        ((EditText) content.findViewById(R.id.edit_search)).setText("遮光");
        assertEquals(2, pictures.getAdapter().getItemCount());
        TextView name = row(pictures, 1).findViewById(R.id.text_2d_title);
        assertEquals("米黄遮光", name.getText().toString());

        // no layer yet: the picture gets a first one
        tapRow(pictures, 1);
        waitLoaded(a, 0);
        assertEquals(1, layers(a).size());
        assertTrue(layers(a).get(0).getCheck_img().endsWith(".png"));
        String wallpaper = layers(a).get(0).getCheck_img();

        // The added layer becomes the selected one, so the curtain picked next lands on layer 1
        // while layer 0 keeps its wallpaper.
        addLayer(a);
        waitLoaded(a, 1);
        curtain(a, 1);
        waitFor(() -> layers(a).get(1).getCheck_img().equals(server.url("curtain_blue.png")));
        // the curtain popup shows its close button, which closes it
        PopupWindow cl = field(a, "popupWindow_cl");
        View close = cl.getContentView().findViewById(R.id.image_close);
        assertTrue(close.isShown());
        // The close button hides the curtain popup.
        close.performClick();
        assertFalse(cl.isShowing());
        assertEquals(wallpaper, layers(a).get(0).getCheck_img());

        // the size bar rescales the selected layer's own picture (16 px), not the last one picked
        tapRow(a.findViewById(R.id.recycle_layer), 0);
        // The old bitmap reference is kept because a rescale swaps in a new bitmap object; the
        // wait compares identity.
        Bitmap before = field(poly(a, 0), "mBitmap");
        ((SeekBar) a.findViewById(R.id.bar_image_matrix_size)).setProgress(2);
        waitFor(() -> field(poly(a, 0), "mBitmap") != before);
        assertEquals(16, ((Bitmap) field(poly(a, 0), "mBitmap")).getWidth());
    }

    @Test
    public void layersAddSelectDeleteAndWarp() {
        MatrixActivity a = open();
        FrameLayout views = a.findViewById(R.id.fragment_view);
        curtain(a, 0);
        waitLoaded(a, 0);
        addLayer(a);
        waitLoaded(a, 1);
        // Each layer adds one child to fragment_view, and the new layer is selected at position 1.
        assertEquals(2, views.getChildCount());
        assertEquals(1, layerAdapter(a).getClickPostion());

        // a tap on row 0 selects it and its bars follow its values
        layers(a).get(0).setLight(40);
        tapRow(a.findViewById(R.id.recycle_layer), 0);
        assertEquals(0, layerAdapter(a).getClickPostion());
        assertEquals(40, ((SeekBar) a.findViewById(R.id.bar_image_matrix_light)).getProgress());

        // corner drag warps, a drag elsewhere moves, a tap toggles the handles
        SetPolyToPolyD3 p = poly(a, 0);
        // dst holds the corner points as x,y pairs: [0],[1] the first corner, [2],[3] the second,
        // [4],[5] the third.
        float[] d = p.getDst().clone();
        // A drag from the first corner moves only that corner: x falls by 20 while the second
        // corner's x stays put.
        drag(p, d[0], d[1], d[0] - 20, d[1] + 10);
        assertEquals(d[0] - 20, p.getDst()[0], 0.01);
        assertEquals(d[2], p.getDst()[2], 0.01);
        // The point lies 150 px left of the midpoint of the second and third corners' x, halfway
        // down between their y values, so it is inside the picture and away from the handles;
        // dragging it shifts every corner by (10, 30).
        float cx = (d[2] + d[4]) / 2 - 150, cy = (d[1] + d[5]) / 2;
        drag(p, cx, cy, cx + 10, cy + 30);
        assertEquals(d[2] + 10, p.getDst()[2], 0.01);
        assertEquals(d[5] + 30, p.getDst()[5], 0.01);
        d = p.getDst().clone();                                     // a drag across a corner: the picture follows the finger
        // The drag starts 150 px off the second corner and ends 150 px past it; because it began
        // off a handle, the whole picture moves and the first corner ends 150 to the right.
        drag(p, d[2] - 150, d[3], d[2] + 150, d[3]);
        assertEquals(d[0] + 150, p.getDst()[0], 0.01);
        // The handles stay shown after drags; a tap inside the picture hides them.
        assertTrue(field(p, "isShowIcon"));
        tap(p, cx, cy);
        assertFalse(field(p, "isShowIcon"));

        // a long press asks; "确定" deletes
        row(a.findViewById(R.id.recycle_layer), 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
        idle();
        assertEquals(1, layers(a).size());
        assertEquals(1, views.getChildCount());
        // The child left is the first layer's view, the same object as p.
        assertEquals(p, views.getChildAt(0));
    }

    @Test
    public void zoomToggleAndBars() {
        MatrixActivity a = open();
        click(a, R.id.text_qbplay_02);
        // Both the size panel and the preview refuse with a toast while there are no layers.
        assertEquals("请添加图层！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.text_qbplay_04);
        assertEquals("请添加图层！", ShadowToast.getTextOfLatestToast());

        curtain(a, 0);
        waitLoaded(a, 0);
        SetPolyToPolyD3 p = poly(a, 0);

        // Zoom mode takes touches away from the layer (getIsPlay false); drags on fragment_play
        // then pan fragment_content by the finger's delta: 130-100 = 30 and 140-100 = 40.
        click(a, R.id.text_qbplay_03);
        assertFalse(p.getIsPlay());
        View play = a.findViewById(R.id.fragment_play);
        View content = a.findViewById(R.id.fragment_content);
        drag(play, 100, 100, 130, 140);
        assertEquals(30, content.getTranslationX(), 0.01);
        assertEquals(40, content.getTranslationY(), 0.01);
        // The pinch's span goes from 200 to 400, giving a scale of 2.
        pinch(play, 150, 150);
        assertEquals(2, content.getScaleX(), 0.01);

        click(a, R.id.text_qbplay_02);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_matrix_size).getVisibility());
        ((SeekBar) a.findViewById(R.id.bar_image_matrix_size)).setProgress(2);
        assertEquals("20%", ((TextView) a.findViewById(R.id.text_matrix_size)).getText().toString());
        assertEquals(2, layers(a).get(0).getMatrixSize());

        click(a, R.id.text_qbplay_01);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_matrix_light).getVisibility());
        ((SeekBar) a.findViewById(R.id.bar_image_matrix_light)).setProgress(51);
        assertEquals(51, layers(a).get(0).getLight());
        assertEquals("20%", ((TextView) a.findViewById(R.id.text_matrix_light)).getText().toString());

        click(a, R.id.text_qbplay_touming);
        ((SeekBar) a.findViewById(R.id.bar_image_matrix_touming)).setProgress(102);
        assertEquals(102, layers(a).get(0).getTransparency());
        assertEquals("40%", ((TextView) a.findViewById(R.id.text_matrix_touming)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropOpensUCropAndPutsTheResultBack() throws Exception {
        MatrixActivity a = open();
        curtain(a, 0);
        waitLoaded(a, 0);
        click(a, R.id.text_qbplay_06);
        // text_qbplay_06 starts UCrop for result, with the selected layer's picture url as the
        // input uri.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(server.url("curtain_red.png"), crop.intent.<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI).toString());

        // A fixed 1:1 aspect makes the crop square.
        crop.intent.putExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1f).putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f);
        // UCropActivity really runs under native graphics: the wait covers its image load, and its
        // crop menu item produces the result intent.
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().visible().get();
        waitFor(() -> ((UCropView) u.findViewById(R.id.ucrop)).getCropImageView().getDrawable() != null);
        shadowOf(u).clickMenuItem(R.id.menu_crop);
        waitFor(() -> shadowOf(u).getResultIntent() != null);
        // Its result code and intent are fed back to the editor as the crop's answer.
        shadowOf(a).receiveResult(crop.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        assertEquals(450, poly(a, 0).getDst()[2], 0.01);

        // the size bar rescales the square crop, not the uncropped picture
        Bitmap cropped = field(poly(a, 0), "mBitmap");
        ((SeekBar) a.findViewById(R.id.bar_image_matrix_size)).setProgress(2);
        waitFor(() -> field(poly(a, 0), "mBitmap") != cropped);
        Bitmap b = field(poly(a, 0), "mBitmap");
        // The width is compared with itself on the left, so the rescaled bitmap must be square.
        assertEquals(cropped.getWidth() + "x" + cropped.getWidth(), b.getWidth() + "x" + b.getHeight());
    }

    @Test
    public void previewErasersBarsZoomAndSave() throws Exception {
        MatrixActivity a = open();
        curtain(a, 0);
        waitLoaded(a, 0);
        click(a, R.id.text_qbplay_04);
        MatrixPreviewActivity pv = next(a, MatrixPreviewActivity.class);
        TuyaView2 tuya = pv.findViewById(R.id.image_tuya);
        waitFor(() -> field(tuya, "mBitmap") != null);
        // savePath is static (read with get(null)) and holds the eraser strokes.
        Field strokes = TuyaView2.class.getDeclaredField("savePath");
        strokes.setAccessible(true);

        // brush eraser: a stroke is kept; undo drops it and rebuilds from the snapshot
        click(pv, R.id.text_qbplay_04);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.linear_xpc).getVisibility());
        // radio_button_zhi sets the view's style to 2.
        click(pv, R.id.radio_button_zhi);
        assertEquals(2, (int) field(tuya, "style"));
        drag(tuya, 130, 250, 200, 250);
        // One horizontal drag records exactly one stroke; undo removes it.
        assertEquals(1, ((List<?>) strokes.get(null)).size());
        click(pv, R.id.text_xpc_chexiao);
        assertEquals(0, ((List<?>) strokes.get(null)).size());

        // lasso eraser: three taps close the outline, confirm cuts it and keeps a snapshot; undo
        click(pv, R.id.text_xpc_xian);
        assertEquals(View.VISIBLE, pv.findViewById(R.id.linear_xpc_line).getVisibility());
        assertEquals(View.GONE, pv.findViewById(R.id.linear_xpc).getVisibility());
        tap(tuya, 120, 120);
        tap(tuya, 220, 120);
        tap(tuya, 170, 200);
        // Three taps leave four entries in the view's point list.
        assertEquals(4, tuya.list.size());
        click(pv, R.id.text_xpc_ok);
        assertTrue(field(tuya, "isCloneLine"));
        List<Bitmap> snapshots = field(pv, "list_bitmap");
        // Confirming the cut sets isCloneLine and adds a second snapshot to list_bitmap.
        assertEquals(2, snapshots.size());
        click(pv, R.id.text_xpc_chexiao_line);
        // The undo is followed by 300 ms of looper time so its rebuild runs before the counts are
        // checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, snapshots.size());
        assertEquals(0, tuya.list.size());

        click(pv, R.id.text_qbplay_01);
        ((SeekBar) pv.findViewById(R.id.bar_image_matrix_light)).setProgress(255);
        // 255 reads 100% and 0 reads 0%; at 0 transparency the view reports 0.
        assertEquals("100%", ((TextView) pv.findViewById(R.id.text_matrix_light)).getText().toString());
        click(pv, R.id.text_qbplay_touming);
        ((SeekBar) pv.findViewById(R.id.bar_image_matrix_touming)).setProgress(0);
        assertEquals("0%", ((TextView) pv.findViewById(R.id.text_matrix_touming)).getText().toString());
        assertEquals(0, tuya.getViewTrans());

        // zoom: the picture no longer takes touches, so a drag pans it
        click(pv, R.id.text_qbplay_03);
        // In zoom mode a drag on relative_all pans fragment_play by 70-50 = 20.
        drag(pv.findViewById(R.id.relative_all), 50, 50, 70, 60);
        assertEquals(20, pv.findViewById(R.id.fragment_play).getTranslationX(), 0.01);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        click(pv, R.id.text_qbplay_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one file into the pictures folder dmkl.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dmkl").list().length);

        // a preview whose cached picture is gone opens empty, without a crash
        Throwable[] crash = {null};
        // Failures on other threads are caught by the default handler instead of being lost; it is
        // reset before the assertion so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        click(a, R.id.text_qbplay_04);
        // The cache entry is removed after the click but before next() builds the preview, so the
        // preview starts with nothing cached.
        CacheDiskStaticUtils.remove("matrix_bitmap_poly");
        next(a, MatrixPreviewActivity.class);
        // Half a second lets the preview's background load run into the missing entry.
        Thread.sleep(500);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(null, crash[0]);
    }

    @Test
    public void saveWritesTheGalleryAndPermissionAnswersToast() {
        MatrixActivity a = open();
        curtain(a, 0);
        waitLoaded(a, 0);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int no = PackageManager.PERMISSION_DENIED, yes = PackageManager.PERMISSION_GRANTED;

        click(a, R.id.text_qbplay_save);
        // A denial with no rationale is reported as permanent: a toast, and the app details
        // settings are opened.
        answerPermissions(a, storage, no, no);
        assertEquals("被永久拒绝授权，请手动授予权限", ShadowToast.getTextOfLatestToast());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        // With rationale set for both, the same denial only reports a failure.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        click(a, R.id.text_qbplay_save);
        answerPermissions(a, storage, no, no);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
        click(a, R.id.text_qbplay_save);
        // Granting one of the two still proceeds, with the partial-grant toast.
        answerPermissions(a, storage, yes, no);
        assertEquals("获取权限成功，部分权限未正常授予", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // With both already granted, save asks nothing and writes straight to the gallery.
        click(a, R.id.text_qbplay_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dmkl").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
