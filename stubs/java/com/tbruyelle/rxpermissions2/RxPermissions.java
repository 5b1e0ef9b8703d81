// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): emits each permission's state, asking the platform
// (through the activity's result registry) for those not yet granted when subscribed.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {

    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> granted = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(p, true));
            } else {
                ask.add(p);
            }
        }
        if (ask.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        Observable<Permission> asked = Observable.create(emitter -> {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(
                    "rxpermissions#" + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        for (String p : ask) {
                            emitter.onNext(new Permission(p, Boolean.TRUE.equals(result.get(p))));
                        }
                        emitter.onComplete();
                    });
            launcher[0].launch(ask.toArray(new String[0]));
        });
        // Already granted permissions are emitted before the asked ones, whereas RxPermissions
        // emits them in the order they were passed.
        return Observable.fromIterable(granted).concatWith(asked);
    }
}
