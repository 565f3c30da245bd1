// Stand-in for XXPermissions (OnPermission API), written for this project from its callers (not the original library).
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Headless fragment that asks for the permissions and hands the system's answer to the callback. */
public final class PermissionFragment extends Fragment {

    public static final String TAG = "XXPermissions";
    public static final int REQUEST_CODE = 0x5858;

    private String[] permissions;
    private OnPermission call;

    static void request(Activity activity, String[] permissions, OnPermission call) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.call = call;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (call == null) {
            detach();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode != REQUEST_CODE || call == null) return;
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(asked[i]);
        }
        OnPermission answer = call;
        call = null;
        detach();
        if (denied.isEmpty()) {
            answer.hasPermission(granted, true);
            return;
        }
        // Denied for good when the system no longer offers to explain it (the "don't ask again" box).
        boolean never = false;
        for (String p : denied) {
            if (activity != null && !activity.shouldShowRequestPermissionRationale(p)) never = true;
        }
        answer.noPermission(denied, never);
        if (!granted.isEmpty()) answer.hasPermission(granted, false);
    }

    private void detach() {
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
