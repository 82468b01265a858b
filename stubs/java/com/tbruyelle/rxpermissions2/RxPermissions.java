/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. Only the
 * members the app calls. It asks Android for the permissions for real: granted ones answer at
 * once; otherwise a headless fragment requests them and answers from the system's result.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once all the permissions are granted, false if any is refused.
     */
    public Observable<Boolean> request(String... permissions) {
        // An empty list gives true here at once, unlike RxPermissions, which throws
        // IllegalArgumentException when no permission is named.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        // A later request replaces this subject, so an earlier pending one never answers;
        // RxPermissions keeps one subject per permission.
        fragment.subject = result;
        fragment.requestPermissions(permissions, RxPermissionsFragment.REQUEST_CODE);
        return result;
    }

    public static class RxPermissionsFragment extends Fragment {

        static final int REQUEST_CODE = 42;

        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> answer = subject;
            subject = null;
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
