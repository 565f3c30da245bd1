/*
 * Binds logistics tracking entries, each with a time and a station text, and turns every
 * mobile-style number in the station text into an underlined, tappable link. getNumbers extracts
 * the numbers with a regex. showPhoneLinks then finds each occurrence in the text again and
 * attaches a ClickableSpan. Tapping it opens an action sheet that either passes the number to
 * qbbUtils.Phonekefu or copies it. The Context given at construction is shared by binding, the
 * spans and the dialog. checkTelephone only prints landline-style matches to standard output.
 */
package com.mall.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.mall.dmkl.R;
import com.mall.model.LogisticsEntity;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity.DataBean, BaseMyViewHolder> {

	private Context context;
	/**
	 * The order of these action sheet entries drives the switch below: index 0 goes to Phonekefu
	 * and index 1 to copy.
	 */
	private String[] stringItems_phone = {"拨打号码", "复制号码"};

	public LogisticsAdapter(Context context, List data) {
		super(R.layout.item_logistics, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseMyViewHolder helper, LogisticsEntity.DataBean item) {

		final TextView textView = helper.getView(R.id.text_address);
		helper.setText(R.id.text_time, item.getAcceptTime());

		showPhoneLinks(context, textView, item.getAcceptStation());

	}

	public void showPhoneLinks(Context context, TextView textView, String content) {
		// An empty list takes the plain-text branch. That happens for null or empty content and
		// for text with no number.
		List<String> phoneNumbers = getNumbers(content);
		if (phoneNumbers.size() == 0) {
			textView.setText(content);
		} else {
			SpannableString spannableString = new SpannableString(content);
			for (final String phone : phoneNumbers) {
				// Each extracted number is compiled as a pattern and searched for again, so every
				// place it occurs gets its own span. Digits have no special regex meaning, so the
				// number matches literally.
				Pattern pattern = Pattern.compile(phone);
				Matcher matcher = pattern.matcher(content);
				while (matcher.find()) {
					ClickableSpan clickableSpan = new ClickableSpan() {
						// Context.getColor needs API level 23, hence the annotation on the tap
						// handler.
						@RequiresApi(api = Build.VERSION_CODES.M)
						@Override
						public void onClick(View widget) {
							// A new dialog is built on every tap, with no title, zhutise item text
							// and c98 cancel text. It acts on the phone value captured by this
							// span.
							final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, stringItems_phone, null);
							actionSheetDialog.isTitleShow(false)
									.itemTextColor(context.getColor(R.color.zhutise))
									.cancelText(context.getColor(R.color.c98))
									.show();
							actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
								@Override
								public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
									switch (position) {
										case 0:
											qbbUtils.Phonekefu(context, phone);
											break;
										case 1:
											qbbUtils.copy(context, phone);
											ToastUtil.showToast("已复制");
											break;
									}
									// Dismisses the dialog after either item, and also for any
									// position the switch does not handle.
									actionSheetDialog.dismiss();
								}
							});
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setUnderlineText(true);
							ds.setColor(context.getResources().getColor(R.color.colorPrimary));
						}
					};
					// SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text added at its
					// edges. The text is set again after each span, so the view ends up showing
					// all of them.
					spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(spannableString);
					// LinkMovementMethod routes touches to the ClickableSpans; without it the
					// links draw but do not respond. The transparent highlight hides the
					// pressed-link background.
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
				}
			}
		}
	}

	private List<String> getNumbers(String des) {
		List<String> phoneNumbers = new ArrayList<>();
		if (des == null || des.length() <= 0) {
			return phoneNumbers;
		}
		// Matches a 1 or 861 prefix followed by ten more digits. For example, 13812345678 is 1,
		// then 3, then nine digits. find resumes after each match, so all numbers in the text are
		// collected in order.
		Pattern p11 = Pattern.compile("(1|861)([0-9])\\d{9}$*");
		Matcher m = p11.matcher(des);
		while (m.find()) {
			phoneNumbers.add(m.group());
		}
		return phoneNumbers;
	}

	/**
	 * Prints each landline match and returns nothing. For example, 0755-1234567 matches the second
	 * form: 0, three digits, a dash and seven digits.
	 */
	public static void checkTelephone(String mobiles) {
		// 匹配"010-00000000"，"0000-0000000"这两种固定号码的模式
		Pattern pattern1 = Pattern.compile("(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)");
		Matcher matcher1 = pattern1.matcher(mobiles);
		while (matcher1.find()) {
			System.out.println("查询到一个符合的固定号码：" + matcher1.group());
		}
	}
}
