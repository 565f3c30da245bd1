/*
 * A quantity stepper holding a decimal count in mGoodsNumber, kept in step with the tv_number text
 * field. The plus and minus buttons both reach onClick, which changes the count and then rewrites
 * the text through updateGoodsNumber; that setText fires onTextChanged, which parses the text back
 * into the count. Typing follows the same onTextChanged path, so button, typed and setGoodsNumber
 * values all end in the one field, and a registered MyEditListener hears of each.
 */
package com.mall.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.dmkl.R;

/**
 * 宝贝数量添加删除
 */
public class CustomCountView extends FrameLayout implements TextWatcher {
    @Bind(R.id.tv_number)
    EditText   tvNumber;
    /**
     * The current count; 0 until a button, typing or setGoodsNumber changes it.
     */
    double mGoodsNumber = 0d;

    private MyEditListener myEditListener;

    public CustomCountView(Context context) {
        this(context, null);
    }

    public CustomCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_number_add_sub_layout, this, false);
        // Fills tvNumber from the inflated view, so it must run before tvNumber is used below.
        ButterKnife.bind(this, view);
        tvNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvNumber.addTextChangedListener(this);
        addView(view);
    }

    @OnClick({R.id.tv_add, R.id.tv_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                addNumber();
                break;
            case R.id.tv_sub:
                subNumber();
                break;
            default:
                break;
        }
        updateGoodsNumber();
    }

    /**
     * 刷新购买数量
     */
    public void updateGoodsNumber() {
        // String.valueOf prints a double with a point, so a count of 3 shows as "3.0"; the setText
        // also runs onTextChanged, which stores the same value again.
        tvNumber.setText(String.valueOf(mGoodsNumber));
        if (myEditListener != null) {
            myEditListener.getNowNumber(mGoodsNumber);
        }
    }

    /**
     * 添加数量
     */
    public void addNumber() {
        // Reads the typed text rather than mGoodsNumber, so manual edits count. Empty text counts
        // as 0.
        String nowNumber = String.format(tvNumber.getText().toString());
        // Example: text "2.5" gives 3.5.
        mGoodsNumber = (TextUtils.isEmpty(nowNumber) ? 0 : Double.valueOf(nowNumber)) + 1;
    }

    /**
     * 减少数量
     */
    public void subNumber() {
        // Works from the stored value, which typing keeps up to date; 3.5 becomes 2.5, while 1 or
        // 1.5 becomes 1.
        mGoodsNumber = mGoodsNumber - 1 < 1 ? 1 : mGoodsNumber - 1;
    }

    /**
     * 获取当前商品的数量
     *
     * @return 返回单个宝贝的数量
     */
    public double getGoodsNumber() {
        return mGoodsNumber;
    }

    /**
     * 设置当前商品的数量
     *
     * @param totalNumber 需要显示的总数量
     */
    public void setGoodsNumber(double totalNumber) {
        mGoodsNumber = totalNumber;
        updateGoodsNumber();
    }

    /**
     * getNowNumber reports the count after each button press or setGoodsNumber; onTextChanged
     * passes on every text change, programmatic ones included.
     */
    public interface MyEditListener {
        void getNowNumber(double number);
        void onTextChanged(CharSequence s);
    }

    public void setChangeListener(MyEditListener myEditListener) {

        this.myEditListener = myEditListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A typed number becomes the stored count.
        if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) mGoodsNumber = Double.valueOf(s.toString());
        // Empty text or a lone point leaves the count as it was, yet the listener still gets the
        // raw text.
        if (myEditListener != null) {
            myEditListener.onTextChanged(s);
        }
        // Keeps the cursor after the last character on every change, including the setText from
        // updateGoodsNumber.
        tvNumber.setSelection(tvNumber.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
