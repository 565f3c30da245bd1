// Stand-in for the push service's client (not served): keeps the tags it is handed.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final Set<String> tags = new HashSet<>();

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static synchronized Set<String> getTags() {
        return new HashSet<>(tags);
    }
}
