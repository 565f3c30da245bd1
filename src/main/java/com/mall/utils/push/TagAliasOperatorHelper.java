/*
 * A lazily created singleton that passes push-tag requests on to JPushInterface. A caller fills a
 * TagAliasBean with an action, a tag set and an alias flag, then hands it to handleAction with a
 * sequence number. Only a set action that is not an alias action reaches setTags.
 */
package com.mall.utils.push;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述：推送别名和标签的设置
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper instance;

    /**
     * Because the method is synchronized, two threads calling it at once cannot each create their
     * own instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean.action == ACTION_SET && !bean.isAliasAction) {
            JPushInterface.setTags(context, sequence, bean.tags);
        }
    }

    public static class TagAliasBean {
        int action;
        Set<String> tags;
        boolean isAliasAction;

        public void setAction(int action) {
            this.action = action;
        }

        public void setTags(Set<String> tags) {
            this.tags = tags;
        }

        public void setAliasAction(boolean aliasAction) {
            isAliasAction = aliasAction;
        }
    }
}
