/*
 * Drives three counter widgets and the rolling view inside a Robolectric activity. The tests tap
 * the plus and minus buttons by id, then check the shown text, the getters and every value the
 * change listeners received. Each test puts its view on screen through show(). tap() clicks and
 * then runs the main looper, so work the click posted has finished before the next assertion. The
 * rolling-view test advances the looper clock to step its flipping and then checks which child is
 * shown.
 */
package com.mall.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The count views and UpRollView in a plain activity. */
public class CountViewsTest extends TestBase {

    /**
     * JUnit 4 builds a new test-class instance for each test method, so each test gets its own
     * created and resumed activity and no views carry over between tests.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Puts the view on screen (its click debounce posts to the window's handler). */
    <V extends View> V show(V view) {
        activity.setContentView(view);
        return view;
    }

    void tap(View view, int id) {
        view.findViewById(id).performClick();
        // Without idling, anything the click posted to the main looper would still be pending when
        // the next tap or assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    EditText number(View view) {
        // All three counter layouts are expected to hold an EditText under tv_number; the generic
        // findViewById cast fails with a ClassCastException if another view type sits there.
        return view.findViewById(R.id.tv_number);
    }

    @Test
    public void countViewAddsFromTextAndFloorsAtOne() {
        CustomCountView view = show(new CustomCountView(activity));
        final List<Double> reported = new ArrayList<>();
        view.setChangeListener(new CustomCountView.MyEditListener() {
            @Override
            public void getNowNumber(double n) {
                reported.add(n);
            }

            @Override
            public void onTextChanged(CharSequence s) {
            }
        });
        view.setGoodsNumber(1.5);
        assertEquals("1.5", number(view).getText().toString());
        // The step is one whole unit added to the decimal value: 1.5 + 1 = 2.5. After the text is
        // typed as 5, an add gives 6.0 and a minus gives 5.0, shown with a decimal point.
        tap(view, R.id.tv_add);
        assertEquals("2.5", number(view).getText().toString());
        number(view).setText("5");
        tap(view, R.id.tv_add);
        assertEquals(6.0, view.getGoodsNumber(), 0);
        tap(view, R.id.tv_sub);
        assertEquals("5.0", number(view).getText().toString());
        view.setGoodsNumber(1.5);
        // 1.5 - 1 would be 0.5, but this view floors at one, so the text becomes 1.0.
        tap(view, R.id.tv_sub);
        assertEquals("1.0", number(view).getText().toString());
        // setGoodsNumber calls are reported as well as taps, but typing "5" is not reported on its
        // own; only the 6.0 from the following add appears.
        assertEquals(Arrays.asList(1.5, 2.5, 6.0, 5.0, 1.5, 1.0), reported);
        // After each update the cursor is expected to sit at the end of the text.
        assertEquals(number(view).length(), number(view).getSelectionEnd());
        number(view).setText("4");
        // The typed text is read by getGoodsNumber with no tap in between, and the next minus
        // starts from it: 4 - 1 = 3.0.
        assertEquals(4.0, view.getGoodsNumber(), 0);
        tap(view, R.id.tv_sub);
        assertEquals("3.0", number(view).getText().toString());
        number(view).setText("");
        // An emptied field must not break the add; the expected result is 1.0.
        tap(view, R.id.tv_add);
        assertEquals("1.0", number(view).getText().toString());
    }

    @Test
    public void countView2CountsWholeNumbersFromZero() {
        CustomCountView2 view = show(new CustomCountView2(activity));
        final List<Integer> reported = new ArrayList<>();
        final List<String> typed = new ArrayList<>();
        view.setChangeListener(new CustomCountView2.MyEditListener() {
            @Override
            public void getNowNumber(int n) {
                reported.add(n);
            }

            @Override
            public void onTextChanged(CharSequence s) {
                typed.add(s.toString());
            }
        });
        // This counter takes digits only, with no decimal flag.
        assertEquals(InputType.TYPE_CLASS_NUMBER, number(view).getInputType());
        tap(view, R.id.tv_add); // empty text gives 0
        tap(view, R.id.tv_add);
        tap(view, R.id.tv_add);
        assertEquals("2", number(view).getText().toString());
        tap(view, R.id.tv_sub);
        tap(view, R.id.tv_sub);
        tap(view, R.id.tv_sub);
        assertEquals("0", number(view).getText().toString());
        assertEquals(0.0, view.getGoodsNumber(), 0);
        // Six taps give six reports: the first add turns empty text into 0 rather than 1, then
        // come 1 and 2. The minuses give 1 and 0, and the third minus reports 0 again because this
        // view floors at zero.
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 0), reported);
        // onTextChanged follows the same sequence as text, and it is called even when the last
        // minus leaves 0 unchanged.
        assertEquals(Arrays.asList("0", "1", "2", "1", "0", "0"), typed);
        number(view).setText("5");
        tap(view, R.id.tv_sub);
        // A typed value is the base for the next tap, and results carry no decimal part in this
        // view: 5 - 1 shows 4.
        assertEquals("4", number(view).getText().toString());
    }

    @Test
    public void countView3DecimalsFilterAndFloor() {
        CustomCountView3 view = show(new CustomCountView3(activity));
        final List<Double> reported = new ArrayList<>();
        view.setChangeListener(reported::add);
        view.setBaseData(0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, number(view).getInputType());
        // With 2 the field also accepts a decimal point, and the edits below show that two
        // decimals are allowed.
        view.setBaseData(2);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, number(view).getInputType());
        number(view).setText("1.2");
        number(view).getText().append("5");
        number(view).getText().append("5"); // a third decimal is refused
        number(view).getText().insert(0, "1234"); // five whole digits are refused
        assertEquals("1.25", number(view).getText().toString());
        tap(view, R.id.tv_add);
        // getAllNumber reflects the tap: 1.25 + 1 = 2.25.
        assertEquals(2.25, view.getAllNumber(), 0);
        tap(view, R.id.tv_sub);
        assertEquals("1.25", number(view).getText().toString());
        number(view).setText(".");
        // A lone decimal point is replaced by 0.
        assertEquals("0", number(view).getText().toString());
        view.setGoodsNumber(0.5);
        tap(view, R.id.tv_sub);
        // 0.5 - 1 would be -0.5; this view floors at zero and shows 0.0.
        assertEquals("0.0", number(view).getText().toString());
        // The last five reports are 2.25 and 1.25 from the taps, 0.0 after the lone point, 0.5
        // from setGoodsNumber and 0.0 from the floored minus. Earlier reports are not checked.
        assertEquals(Arrays.asList(2.25, 1.25, 0.0, 0.5, 0.0), reported.subList(reported.size() - 5, reported.size()));
        view.setGoodsNumber(5);
        number(view).setText("0");
        tap(view, R.id.tv_sub);
        // The typed 0 overrides the earlier 5, so the minus starts from 0 and stays at 0.0 rather
        // than giving 4.
        assertEquals("0.0", number(view).getText().toString());
    }

    @Test
    public void upRollViewFlipsAndReportsClicks() {
        FrameLayout root = show(new FrameLayout(activity));
        UpRollView roll = new UpRollView(activity);
        // The roll sits inside the content FrameLayout so that it is attached to the activity
        // window.
        root.addView(roll);
        List<View> views = new ArrayList<>();
        for (String s : new String[]{"新品上市", "限时优惠", "免费设计"}) {
            TextView tv = new TextView(activity);
            tv.setText(s);
            views.add(tv);
        }
        // A one-element array lets the lambda write the clicked position.
        final int[] clicked = {-1};
        roll.setOnItemClickListener((position, view) -> clicked[0] = position);
        // These 1000 ms are the step the looper advances below rely on.
        roll.setInterval(1000);
        roll.setViews(views);
        // the host window never reports itself shown here, so tell the views it is
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(3, roll.getChildCount());
        assertTrue(roll.isFlipping());
        assertEquals(0, roll.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, roll.getDisplayedChild());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // In all, 3500 ms have passed, which is three flips (at 1000, 2000 and 3000 ms). 3 mod 3
        // wraps back to index 0.
        assertEquals(0, roll.getDisplayedChild());
        views.get(2).performClick();
        // The reported position is the view's index in the list passed to setViews.
        assertEquals(2, clicked[0]);
        roll.setViews(new ArrayList<>()); // an empty list changes nothing
        // The earlier children stay in place.
        assertSame(views.get(0), roll.getChildAt(0));
    }
}
