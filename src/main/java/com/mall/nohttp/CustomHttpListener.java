package com.mall.nohttp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mall.dmkl.Login.LoginActivity;
import com.mall.model.RequestEntity;
import com.mall.utils.ActivityStack;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * @desc 封装一层自己的
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {

	private Context context;
	private boolean isGson;
	private Class<T> dataClass;
	RequestEntity requestEntity = null;

	/**
	 * @param context
	 * @param isGson  是否JavaBean解析
	 * @param dataClass   data的解析类型
	 */
	public CustomHttpListener(Context context, boolean isGson, Class<T> dataClass) {
		this.context = context;
		this.isGson = isGson;
		this.dataClass = dataClass;
	}

	/**
	 * The whole body is parsed into RequestEntity first. Only its status decides the branch: "-1"
	 * means the token expired, "0" means success, and anything else shows the server msg.
	 */
	@Override
	public void onSucceed(int what, Response<String> response) {
		Log.e("onSucceed", "请求成功：\n" + response.get());
		try {
			Gson gson = new Gson();
			requestEntity = gson.fromJson(response.get(), RequestEntity.class);
			if (dataClass != null && "-1".equals(requestEntity.getStatus())) {
				// Token过期
				if (!ActivityStack.getScreenManager().isContainsActivity(LoginActivity.class)) {
					PreferencesUtils.putString(context, "qbb_token", "");
					context.startActivity(new Intent(context, LoginActivity.class));
					ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity.class);
				}

			} else if (dataClass != null && "0".equals(requestEntity.getStatus())) {
				if ("0".equals(requestEntity.getStatus())) {
					// 请求结果集
					if (isGson && dataClass != null) {
						// With isGson the whole body, not just a data field, is parsed into dataClass.
						// Otherwise the raw string is cast to T.
						doWork((gson.fromJson(response.get(), dataClass)), requestEntity.getStatus());
					} else {
						// 不解析
						doWork((T) response.get(), requestEntity.getStatus());
					}
				}
			} else if (dataClass != null) {
				Toast.makeText(context, requestEntity.getMsg(), Toast.LENGTH_SHORT).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 很重要的方法
			try {
				// When dataClass is null, the branches above never run. A non-"0" status is toasted
				// here instead.
				if (!isGson && dataClass == null && !"0".equals(requestEntity.getStatus())) {
					Toast.makeText(context, requestEntity.getMsg(), Toast.LENGTH_SHORT).show();
				}
				onFinally(new JSONObject(response.get()), requestEntity.getStatus(), true);
			} catch (Exception e) {
				e.printStackTrace();
				// A body that is not the JSON envelope ends as a failed request does.
				if (requestEntity == null) onFinally(new JSONObject(), "1", false);
			}

		}
	}

	@Override
	public void onFailed(int what, Response<String> response) {
		Log.i("onFailed", "请求失败：\n" + response.get());
		// Failures report status "1", an empty JSONObject and isSuccess false.
		onFinally(new JSONObject(), "1", false);
	}

	/**
	 * 执行成功的操作
	 *
	 * @param o
	 * @param status
	 */
	public abstract void doWork(T o, String status);


	/**
	 * 执行结束，不论成功失败
	 */
	public void onFinally(JSONObject response, String status, boolean isSuccess) {

	}
}
