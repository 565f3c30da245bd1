/*
 * Tracks open activities in one shared list so several can be closed at once. Screens add
 * themselves with pushActivity and remove themselves with removeActivity. The pop methods finish
 * matching activities and drop them from the list. Matching is by exact class, so subclasses do
 * not count as matches.
 */
package com.mall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：记录打开的页面，便于整体关闭
 */
public class ActivityStack {

    private static ActivityStack instance;

    /**
     * Holds strong references, so an activity stays referenced here until someone removes it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Activities that are already finishing are skipped, so a screen in the middle of closing does
     * not count as open.
     */
    public boolean isContainsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭除 cls 以外的所有页面
     */
    public void popAllActivityExcept(Class<?> cls) {
        // The loop runs over a copy because the body removes from activities. Removing from the
        // list being iterated would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                // Removing here as well as finishing means a later removeActivity call from the
                // closed screen finds nothing and does no harm.
                activities.remove(activity);
            }
        }
    }

    /**
     * 关闭 cls 的页面
     */
    public void popOneActivity(Class<?> cls) {
        // Every instance of cls is closed, not just the newest one.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
