// A stand-in for XXPermissions, because that library is not served by any registry here. It does
// the work through Android's own APIs: a headless fragment asks for the permissions and hands the
// result to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    static final int REQUEST_CODE = 0x5850;

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /** The activity is taken now: the fragment may be on its way out when request() runs. */
    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(mActivity, mPermissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = mPermissions.toArray(new String[0]);
        fragment.mCallback = callback;
        FragmentManager manager = mActivity.getSupportFragmentManager();
        try {
            manager.beginTransaction().add(fragment, RequestFragment.TAG)
                    .commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // the manager is busy with other transactions: add it with the next pass
            manager.beginTransaction().add(fragment, RequestFragment.TAG)
                    .commitAllowingStateLoss();
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Not granted, and the system would not show a rationale: asking again shows nothing. */
    public static boolean isPermanentDenied(Activity activity, String permission) {
        return !isGranted(activity, permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Opens the app's page in the system settings, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, String permission) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Headless fragment: asks once when created, reports, then removes itself. */
    public static class RequestFragment extends Fragment {

        static final String TAG = "XXPermissions.RequestFragment";

        String[] mPermissions;
        OnPermissionCallback mCallback;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null || mPermissions == null) {
                // recreated by the system without its caller: nothing to report to
                removeSelf();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            FragmentActivity activity = getActivity();
            String[] asked = mPermissions;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                boolean ok = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(asked[i]);
            }
            boolean doNotAskAgain = false;
            if (activity != null) {
                for (String permission : denied) {
                    doNotAskAgain |= isPermanentDenied(activity, permission);
                }
            }
            removeSelf();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
        }

        private void removeSelf() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this)
                        .commitAllowingStateLoss();
            }
        }
    }
}
