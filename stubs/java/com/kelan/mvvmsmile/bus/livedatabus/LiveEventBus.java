// Stand-in for the LiveData event bus of mvvmsmile (com.kelan.mvvmsmile.bus.livedatabus): one channel per key;
// an observer gets only the values sent after it began observing.
package com.kelan.mvvmsmile.bus.livedatabus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveEventBus {

    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static LiveEventBus get() {
        return INSTANCE;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }

    private static final class Channel<T> extends MutableLiveData<T> {
        private final AtomicInteger sent = new AtomicInteger();
        private volatile int valueVersion;

        @Override
        public void postValue(T value) {
            int version = sent.incrementAndGet();
            new Handler(Looper.getMainLooper()).post(() -> send(value, version));
        }

        @Override
        public void setValue(T value) {
            send(value, sent.incrementAndGet());
        }

        private void send(T value, int version) {
            valueVersion = version;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            int start = sent.get();
            super.observe(owner, value -> {
                if (valueVersion > start) {
                    observer.onChanged(value);
                }
            });
        }
    }
}
