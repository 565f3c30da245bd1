/*
 * Robolectric tests for the scheme centre screen. Each test logs a seed user in through TestBase
 * and opens the screen from the home screen's entry. It then drives the four pager tabs (own 2D,
 * own 3D, system 2D, system 3D) through paging, pull-to-refresh, edit mode with selection and
 * deletion, renaming and opening schemes. It checks both the views and the records on the shared
 * server. Helpers find a tab's fragment by its class, then its RecyclerView and adapter, and force
 * a fixed-size layout so a row's view exists before it is read or clicked. The activity field is
 * the shared state, and the @After hook takes it and its fragments off the default EventBus so
 * they do not stay registered into the next test.
 */
package com.mall.dmkl.MyActivity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.Camera.Image3DHZShowActivity;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScemeTest extends TestBase {

    /**
     * Set by open(), or directly by tests that build the screen themselves; it stays null if a
     * test fails before that point.
     */
    private ScemeActivity activity;

    @After
    public void unregister() {
        unregister(activity);
    }

    /** The screen and its pages stay registered on the process-wide bus after a test. */
    public static void unregister(ScemeActivity activity) {
        EventBus bus = EventBus.getDefault();
        // activity is null when a test fails before open() or next() assigned it, so there is
        // nothing to unregister.
        if (activity != null) {
            if (bus.isRegistered(activity)) bus.unregister(activity);
            // Pages are checked one by one because each fragment can be registered on its own;
            // only objects the bus reports as registered are unregistered.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (bus.isRegistered(f)) bus.unregister(f);
        }
    }

    /** Logs in the user, opens the scheme centre from the home screen's entry, once all four tabs have answered. */
    private ScemeActivity open(String phone) {
        // start() goes through the splash and login and returns the resumed home screen.
        MainActivity main = start(phone);
        click(main, R.id.text_main_sceme);
        // next() asserts that the entry's intent targets ScemeActivity, then creates and resumes
        // it from that intent.
        activity = next(main, ScemeActivity.class);
        // Lists arrive on worker threads, so the method polls until every one of the four pages
        // has its view and adapter before any test reads a tab.
        for (int tab = 0; tab < 4; tab++) {
            // tab changes on each pass, so the lambda captures a final copy.
            final int t = tab;
            waitFor(() -> adapter(t) != null);
        }
        return activity;
    }

    private Fragment page(int tab) {
        // Pages are matched by exact class, not by pager position, so index 0 to 3 maps to these
        // four classes in order.
        Class<?>[] pages = {Sceme2DFragment.class, Sceme3DFragment.class, System2DFragment.class, SystemSceme3DFragment.class};
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f.getClass() == pages[tab]) return f;
        // The fragment manager may not hold the page yet, so callers must allow for null.
        return null;
    }

    private RecyclerView list(int tab) {
        // This throws if the page or its view is missing; adapter() checks both first.
        return (RecyclerView) page(tab).getView().findViewById(R.id.recycle_goods);
    }

    private BaseQuickAdapter<?, ?> adapter(int tab) {
        Fragment f = page(tab);
        // Returning null instead of throwing lets waitFor poll this while the pages are still
        // being created.
        return f == null || f.getView() == null ? null : (BaseQuickAdapter<?, ?>) list(tab).getAdapter();
    }

    /** The laid-out row view of a data position. */
    private View row(int tab, int position) {
        RecyclerView rv = list(tab);
        // findViewHolderForAdapterPosition only finds holders bound by a layout pass, so the list
        // is scrolled and then laid out by hand before the lookup.
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View v) {
        // A fixed 480x800 exact size gives the list room to bind rows near the requested position.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void select(int tab) {
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(tab);
        // A condition that is already true makes waitFor idle the main looper once, running what
        // the page switch posted, and then return.
        waitFor(() -> true);
    }

    /** Clicks the view showing this text inside root. */
    static boolean clickText(View root, String text) {
        // The search is depth-first. The first TextView whose whole text matches is clicked, and
        // its performClick result is returned as is, so a match with no click listener yields
        // false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tabsListPageAndRefresh() {
        open("13800000001");
        assertEquals("方案中心", text(R.id.text_title));
        assertEquals("编辑", text(R.id.text_toolbor_right));
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tl_tab);
        assertEquals(4, tabs.getTabCount());
        assertEquals("我的2D", tabs.getTabAt(0).getText());
        // The pager opens on the first tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        // 12 own 2D and 11 own 3D schemes come 10 to a page; the system has 3 and 2.
        assertEquals(10, adapter(0).getData().size());
        assertEquals(10, adapter(1).getData().size());
        assertEquals(3, adapter(2).getData().size());
        assertEquals(2, adapter(3).getData().size());
        // Scrolling to the end asks for page 2.
        row(0, 9);
        row(0, 10);
        waitFor(() -> adapter(0).getData().size() == 12);
        // Each pull reloads page 1 from the server, the second as the first.
        SmartRefreshLayout refresh = page(0).getView().findViewById(R.id.refreshLayout);
        for (int pull = 1; pull <= 2; pull++) {
            // The first name is read before the server's first record is removed, so the reload
            // must start with a different row. A size of 10 shows that page 1 replaced the 12 rows
            // instead of being appended to them.
            String first = ((com.mall.model.Sceme2DEntity.DataBean.RowsBean) adapter(0).getData().get(0)).getPicturename();
            server.list("schemes2d").remove(0);
            // autoRefresh returns false when a refresh cannot start, which would fail the second
            // pull if the first were still running.
            assertTrue("pull " + pull, refresh.autoRefresh());
            // Advancing main-looper time runs the refresh's delayed steps before polling.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            waitFor(() -> adapter(0).getData().size() == 10 && !first.equals(((com.mall.model.Sceme2DEntity.DataBean.RowsBean) adapter(0).getData().get(0)).getPicturename()));
            // Advancing again lets this refresh finish, so the next pull's autoRefresh can start
            // again.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        // Left, the screen and its pages let go of the bus.
        org.robolectric.android.controller.ActivityController<ScemeActivity> left = Robolectric.buildActivity(ScemeActivity.class, activity.getIntent()).setup();
        // A second ScemeActivity is built so it can be destroyed here. Its fragments are listed
        // before destroy, while the manager still holds them. The @After hook only covers the
        // field, not this instance.
        java.util.List<Fragment> pages = left.get().getSupportFragmentManager().getFragments();
        left.destroy();
        assertFalse(EventBus.getDefault().isRegistered(left.get()));
        for (Fragment f : pages) assertFalse(EventBus.getDefault().isRegistered(f));
    }

    @Test
    public void emptyTabsShowTheirEmptyView() {
        open("13800000002");
        // This seed user owns no schemes, so each own tab shows exactly one empty view.
        assertEquals(1, adapter(0).getEmptyViewCount());
        assertEquals(1, adapter(1).getEmptyViewCount());
        // With no data, position 0 of an own tab is the empty view itself, so row(tab, 0) reaches
        // its title.
        assertEquals("没有找到3D方案", ((TextView) row(1, 0).findViewById(R.id.empty_title)).getText().toString());
        assertEquals("没有找到2D方案", ((TextView) row(0, 0).findViewById(R.id.empty_title)).getText().toString());
        // The system 2D tab still lists its 3 schemes for this user.
        assertEquals(3, adapter(2).getData().size());
    }

    @Test
    public void editModeSelectAllAndLeavingTheTab() {
        open("13800000001");
        // The toolbar's right text toggles edit mode, and its label changes between the two
        // states.
        click(activity, R.id.text_toolbor_right);
        assertEquals("完成", text(R.id.text_toolbor_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_bottom).getVisibility());
        assertEquals(View.VISIBLE, row(0, 0).findViewById(R.id.check_item).getVisibility());
        // In edit mode a row tap selects the row instead of opening it.
        row(0, 1).performClick();
        assertEquals("已选择1个方案", text(R.id.text_check_number));
        // Select-all counts only the 10 loaded rows, not all 12 on the server, because page 2 was
        // never requested here.
        click(activity, R.id.check_all);
        assertEquals("已选择10个方案", text(R.id.text_check_number));
        // Row 5 is laid out only after select-all, so this checks that newly bound rows show the
        // selected state.
        assertTrue(((android.widget.Checkable) row(0, 5).findViewById(R.id.check_item)).isChecked());
        click(activity, R.id.text_toolbor_right);
        assertEquals("编辑", text(R.id.text_toolbor_right));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_bottom).getVisibility());
        // Leaving edit mode makes the checkboxes INVISIBLE, while the bottom bar becomes GONE.
        assertEquals(View.INVISIBLE, row(0, 0).findViewById(R.id.check_item).getVisibility());
        // Leaving the tab while editing ends edit mode.
        click(activity, R.id.text_toolbor_right);
        // Switching tabs while editing must reset the toolbar label and hide the bottom bar.
        select(1);
        assertEquals("编辑", text(R.id.text_toolbor_right));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_bottom).getVisibility());
        // Likewise from 我的3D: back on it, a row tap opens the scheme again.
        click(activity, R.id.text_toolbor_right);
        // Edit mode is entered on tab 1, then the test switches away and back. Edit mode must have
        // ended, so the tap on row 0 starts Image3DHZShowActivity instead of selecting the row.
        select(0);
        select(1);
        row(1, 0).performClick();
        assertEquals(Image3DHZShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editOn3DBeforeItsListComes() {
        MainActivity main = start("13800000001");
        click(main, R.id.text_main_sceme);
        synchronized (server) { // no answer yet
            // The screen is created, switched to tab 1 and put into edit mode while this thread
            // holds the server object's monitor. So edit mode is entered before the 3D list
            // exists, and rows that arrive later must still show their checkboxes.
            activity = next(main, ScemeActivity.class);
            select(1);
            click(activity, R.id.text_toolbor_right);
        }
        waitFor(() -> adapter(1) != null);
        assertEquals(View.VISIBLE, row(1, 0).findViewById(R.id.check_item).getVisibility());
    }

    @Test
    public void deleteAsksForSelectionThenConfirmsAndReloads() {
        open("13800000001");
        click(activity, R.id.text_toolbor_right);
        // Delete with nothing selected only shows a toast and opens no dialog.
        click(activity, R.id.text_collect_delete);
        waitForToast("请选择要删除的方案");
        row(0, 0).performClick();
        row(0, 1).performClick();
        click(activity, R.id.text_collect_delete);
        // The confirm dialog is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button is found by its text, searched from the window's decor view.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
        waitForToast("删除成功");
        // After the two deletions the schemes2d list must hold 13 entries.
        assertEquals(10, server.list("schemes2d").size() - 3);
        assertNotNull(server.find("schemes2d", "pictureid", 2003));
        assertEquals(null, server.find("schemes2d", "pictureid", 2001));
        // Record 2003 stays and 2001 is gone. Once the page has reloaded, 2003 is its first row,
        // so the second selected record went as well.
        waitFor(() -> ((com.mall.model.Sceme2DEntity.DataBean.RowsBean) adapter(0).getData().get(0)).getPictureid() == 2003);
        // On "我的3D" the 3D route deletes.
        select(1);
        click(activity, R.id.text_toolbor_right);
        row(1, 2).performClick();
        click(activity, R.id.text_collect_delete);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Row 2 of the 3D page is record 3003; it disappears from schemes3d, not from schemes2d.
        waitFor(() -> server.find("schemes3d", "pictureid", 3003) == null);
        // 11 own 3D schemes less one leaves 10, so the reloaded first page is still full.
        waitFor(() -> adapter(1).getData().size() == 10);
    }

    @Test
    public void systemTabsTakeNoPartInSelection() {
        open("13800000001");
        // Tabs 2 and 3 are the system tabs.
        for (int tab = 2; tab < 4; tab++) {
            select(tab);
            click(activity, R.id.text_toolbor_right);
            click(activity, R.id.check_all);
            // On these tabs select-all picks nothing, rows show no checkbox, and delete still asks
            // for a selection.
            assertEquals("已选择0个方案", text(R.id.text_check_number));
            assertEquals(View.INVISIBLE, row(tab, 0).findViewById(R.id.check_item).getVisibility());
            click(activity, R.id.text_collect_delete);
            waitForToast("请选择要删除的方案");
            // Clearing toasts keeps the second pass from matching the toast left by the first.
            ShadowToast.reset();
        }
    }

    @Test
    public void renameA3DScheme() {
        open("13800000001");
        select(1);
        // Tapping a 3D row's title, not the row itself, opens the rename dialog, a framework
        // DialogFragment found by its tag.
        row(1, 1).findViewById(R.id.scheme_title).performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("schemeDialog_3d_update") != null);
        Dialog dialog = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("schemeDialog_3d_update")).getDialog();
        TextView name = dialog.findViewById(R.id.edit_scheme_title);
        assertEquals("卧室3D", name.getText().toString());
        // A name of spaces only is refused like an empty one.
        name.setText("  ");
        dialog.findViewById(R.id.button_save_title).performClick();
        waitForToast("请输入方案名称");
        name.setText("北向卧室");
        dialog.findViewById(R.id.button_save_title).performClick();
        waitForToast("修改成功");
        // Saving updates both server record 3002 and the title shown in the row.
        assertEquals("北向卧室", server.find("schemes3d", "pictureid", 3002).get("picturename").getAsString());
        assertEquals("北向卧室", ((TextView) row(1, 1).findViewById(R.id.scheme_title)).getText().toString());
        // System schemes offer no renaming.
        assertEquals(null, ((TextView) row(3, 0).findViewById(R.id.scheme_title)).getCompoundDrawables()[2]);
    }

    @Test
    public void opening3DSchemes() {
        open("13800000001");
        select(1);
        // Row 0 is record 3001. It starts Image3DHZShowActivity with its version, its front image
        // URL and its id as string extras.
        row(1, 0).performClick();
        android.content.Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(Image3DHZShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("5", show.getStringExtra("version"));
        assertEquals(server.url("sceme3d_front.png"), show.getStringExtra("front"));
        assertEquals("3001", show.getStringExtra("pictureid"));
        // Row 1 opens Scene3DDetailActivity instead, titled with the scheme's name and loading the
        // server's scene3d.html in its web view.
        row(1, 1).performClick();
        Scene3DDetailActivity detail = next(activity, Scene3DDetailActivity.class);
        assertEquals("卧室3D", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals(server.url("scene3d.html"), ((com.mall.dmkl.Web.utils.X5WebView) detail.findViewById(R.id.web_view)).getUrl());
        // A system scheme with version 0 opens the same way.
        select(3);
        // The system 3D tab's first row takes the detail route too.
        row(3, 0).performClick();
        detail = next(activity, Scene3DDetailActivity.class);
        assertEquals("系统客厅3D", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
    }
}
