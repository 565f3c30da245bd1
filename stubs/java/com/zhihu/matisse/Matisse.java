// Stand-in for Matisse (com.zhihu.matisse), written for this project from its callers (not the original library).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry of the picker: from(activity).choose(types)... forResult(code); obtainResult reads the
 * picked Uris back from the result Intent.
 */
public final class Matisse {

    /** Extra that holds the selection as an ArrayList of Uri (as the library names it). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The picked Uris: the selection extra, else the system picker's data or clip data, else the
     * photo taken with the camera for the last request.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ArrayList<Uri> selection = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
            if (selection != null) {
                return selection;
            }
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && SelectionCreator.captureUri != null) {
            uris.add(SelectionCreator.captureUri);
        }
        return uris;
    }
}
