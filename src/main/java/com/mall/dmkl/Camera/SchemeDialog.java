/*
 * Shows a centred dialog without a title that asks for a scheme name, pre-filled with any title
 * passed in, and brings up the soft keyboard shortly after opening. Save hands the entered text to
 * the listener registered through OnSchemeClickListener(...) and closes the dialog, while the
 * close icon only closes it. The stored Context serves both the keyboard service and the window
 * sizing, so the dialog has to be built through the two-argument constructor.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mall.dmkl.R;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.rest.Request;

/**
 * 功能描述：<br/>
 * <p>
 * 保存方案名称Dialog
 */
@SuppressLint("ValidFragment")
public class SchemeDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private String SchemeTitle;
    private EditText editText;

    /**
     * The lint suppression covers this non-default constructor. Context, SchemeTitle and the
     * listener live only in fields, so one the system recreates without them closes.
     */
    @SuppressLint("ValidFragment")
    public SchemeDialog(Context context,String SchemeTitle) {
        this.context = context;
        this.SchemeTitle = SchemeTitle;
    }

    public SchemeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            // With dialog mode off, the fragment does not go through onCreateDialog, so the code
            // there that reads the missing context does not run.
            setShowsDialog(false);
            dismiss();
        }
    }

    public static Request<String> mRequest;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show around the
        // content.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomFragmentDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_scheme_title, null);
        editText = view.findViewById(R.id.edit_scheme_title);
        view.findViewById(R.id.button_save_title).setOnClickListener(this);
        view.findViewById(R.id.image_close).setOnClickListener(this);
        if (!TextUtils.isEmpty(SchemeTitle)){
            editText.setText(SchemeTitle);
            // Places the cursor after the pre-filled title.
            editText.setSelection(SchemeTitle.length());
        }
        //对话框打开时自动获取焦点并弹出软件盘
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          editText.setFocusable(true);
                                          editText.setFocusableInTouchMode(true);
                                          editText.requestFocus();
                                          // Runs 200 ms after onCreateDialog on that thread's
                                          // Handler, and reads the context field at that moment.
                                          InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                          // toggleSoftInput flips the keyboard's state: it shows
                                          // the keyboard when hidden and hides it when already
                                          // shown.
                                          inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                      }
                                  },
                200);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 120 px narrower than the width ScreenUtil reports for the context.
        params.width = ScreenUtil.getScreenWidth(context) - 120;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save_title:
                // A blank or whitespace-only name is refused with a toast and the dialog stays
                // open; an accepted name is passed untrimmed, so "  A " arrives as "  A ".
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    ToastUtil.showToast("请输入方案名称");
                    return;
                }
                // A listener must have been set beforehand; while the field is still null, this
                // call throws.
                listener.OnMaterialClickListener(editText.getText().toString());
                dismiss();
                break;
            case R.id.image_close:
                dismiss();
                break;
        }
    }

    public interface OnSchemeClickListener {
        void OnMaterialClickListener(String name);
    }

    OnSchemeClickListener listener;

    /**
     * Stores the callback the save button uses; the method shares its name with the interface.
     */
    public void OnSchemeClickListener(OnSchemeClickListener listener) {
        this.listener = listener;
    }

}
