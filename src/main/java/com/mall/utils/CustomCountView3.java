/*
 * A quantity stepper whose decimal count in mGoodsNumber follows the tv_number field. setBaseData
 * picks whole or decimal input; plus and minus clicks go to onClick, which sets the count and
 * rewrites the text, and that setText, like typing, runs onTextChanged, which parses the text into
 * the count and reports it to the MyEditListener. An emptied field or a lone point is rewritten to
 * "0", which passes through onTextChanged in turn.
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
import com.mall.qbb.Small.InputNumLengthFilter;

/**
 * 宝贝数量添加删除，带小数点的
 */
public class CustomCountView3 extends FrameLayout implements TextWatcher {
    @Bind(R.id.tv_number)
    EditText    tvNumber;
    /**
     * Read by the floor test in subNumber and by getAllNumber.
     */
    double      mGoodsNumber = 0;


    public interface MyEditListener {
        /**
         * Receives the parsed count for each text change other than empty text or a lone point.
         */
        void onTextChanged(double s);
    }

    private  MyEditListener myEditListener;

    public CustomCountView3(Context context) {
        this(context, null);
    }

    public CustomCountView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCountView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_car_number_add_sub_layout, this, false);
        ButterKnife.bind(this, view);

      // No input type is set here; the inflated one stays until setBaseData runs.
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
     * priceNum 为0时只能输入整数，大于0时允许输入小数
     */
    public void setBaseData(int priceNum) {
        // A negative priceNum matches neither branch and changes nothing; the 0 branch sets no
        // filters, so a filter from an earlier positive call stays.
        if (priceNum==0){
            tvNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (priceNum>0){
            tvNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvNumber.setFilters(new InputFilter[]{new InputNumLengthFilter(priceNum, 4)});
        }
    }
    /**
     * 刷新购买数量
     */
    public void updateGoodsNumber() {
        // The listener is not called here; this setText triggers onTextChanged, which stores and
        // reports the value.
        tvNumber.setText(String.valueOf(mGoodsNumber));
    }

    /**
     * 添加数量
     */
    public void addNumber() {
            // Empty text sets the count to 0 without adding; otherwise the text and "1" go to add2
            // as strings.
            mGoodsNumber = TextUtils.isEmpty(tvNumber.getText())?0: DoubleCalculationUtil.add2(tvNumber.getText().toString(), "1");
    }

    /**
     * 减少数量
     */
    public void subNumber() {
        // The floor test uses the stored count, which typing keeps equal to the text. A count of
        // 0.5 gives 0.
        mGoodsNumber = mGoodsNumber - 1 < 0 ? 0 : DoubleCalculationUtil.sub2(tvNumber.getText().toString(), "1");
    }

    /**
     * 获取当前商品的数量
     *
     * @return 返回当前的数量
     */
    public double getAllNumber() {
        // Returns the stored count, which add, sub, setGoodsNumber and typing update.
        return mGoodsNumber ;
    }

    /**
     * 设置当前商品的数量
     *
     * @param totalNumber 需要显示的总数量
     */
    public void setGoodsNumber(double totalNumber) {
        mGoodsNumber = totalNumber;
        // This setText runs onTextChanged, which reports the new count to the listener.
        tvNumber.setText(String.valueOf(mGoodsNumber));
    }
public void setChangeListener(MyEditListener myEditListener){

        this.myEditListener=myEditListener;
}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: deleting the last digit leaves "", which becomes "0"; that setText re-enters
        // this method, stores 0 and notifies the listener, while this pass returns early.
        if (TextUtils.isEmpty(s)||TextUtils.equals(s,".")){
            tvNumber.setText("0");
            return;
        }
        mGoodsNumber = Double.valueOf(s.toString());
        if (myEditListener!=null){
            myEditListener.onTextChanged(Double.valueOf(s.toString()));
        }
        tvNumber.setSelection(tvNumber.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
