/*
 * A whole-number quantity stepper: mGoodsNumber is an int kept in step with the tv_number field.
 * Plus and minus clicks reach onClick, which changes the count and rewrites the text via
 * updateGoodsNumber; the resulting onTextChanged parses the text back into the count, as it does
 * for typed input. A registered MyEditListener gets the int count after buttons and
 * setGoodsNumber, and the raw text on every change.
 */
package com.mall.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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
public class CustomCountView2 extends FrameLayout implements TextWatcher {
    @Bind(R.id.tv_number)
    EditText   tvNumber;
    /**
     * Starts at 0; plus, minus, typing and setGoodsNumber all write it.
     */
    int        mGoodsNumber = 0;

    private MyEditListener myEditListener;

    public CustomCountView2(Context context) {
        this(context, null);
    }

    public CustomCountView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCountView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_number_add_sub_layout, this, false);
        ButterKnife.bind(this, view);
        // TYPE_CLASS_NUMBER allows no sign or point, so typed text is plain digits for
        // Integer.valueOf; nine digits keep it, and the count after plus, within int range.
        tvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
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
        // This setText re-enters onTextChanged, which parses the digits back to the same int and
        // puts the cursor at the end.
        tvNumber.setText(String.valueOf(mGoodsNumber));
        if (myEditListener != null) {
            myEditListener.getNowNumber(mGoodsNumber);
        }
    }

    /**
     * 添加数量
     */
    public void addNumber() {
        // Empty text sets the count to 0 rather than 1.
        if (TextUtils.isEmpty(tvNumber.getText()))
            mGoodsNumber = 0;
        else mGoodsNumber = Integer.valueOf(tvNumber.getText().toString()) + 1;
    }

    /**
     * 减少数量
     */
    public void subNumber() {
        // Works from the stored value, which typing keeps up to date; 0 stays 0.
        mGoodsNumber = mGoodsNumber - 1 < 0 ? 0 : mGoodsNumber - 1;
    }

    /**
     * 获取当前商品的数量
     *
     * @return 返回单个宝贝的数量
     */
    public double getGoodsNumber() {
        // The int count widens to double, so 4 returns 4.0.
        return mGoodsNumber;
    }

    /**
     * 设置当前商品的数量
     *
     * @param totalNumber 需要显示的总数量
     */
    public void setGoodsNumber(int totalNumber) {
        // No floor is applied here, so a negative value is stored and shown as given.
        mGoodsNumber = totalNumber;
        updateGoodsNumber();
    }

    public interface MyEditListener {
        /**
         * getNowNumber gets the int count after buttons and setGoodsNumber; onTextChanged gets
         * every text change, setText ones included.
         */
        void getNowNumber(int number);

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
        if (!TextUtils.isEmpty(s)) mGoodsNumber = Integer.valueOf(s.toString());
        // Empty text leaves the count unchanged, but the listener still gets it.
        if (myEditListener != null) {
            myEditListener.onTextChanged(s);
        }
        // Moves the cursor after the last digit on each change.
        tvNumber.setSelection(tvNumber.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
