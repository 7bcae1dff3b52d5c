package com.bravora.commonutils.mvvmbase;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name: every caller of with(key) gets the same live data, so a value posted
 * under a key reaches every observer of that key. An observer gets only the values posted after it
 * subscribed, not one posted before (each value is an event that has just happened).
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> mBus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = mBus.get(key);
        if (data == null) {
            data = new EventLiveData<>();
            mBus.put(key, data);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public synchronized void remove(String key) {
        mBus.remove(key);
    }

    /** Live data that hands each observer only the values set after it subscribed. */
    private static class EventLiveData<T> extends MutableLiveData<T> {
        /** How many values have been set (a posted value counts when it is set on the main thread). */
        private int mSetCount;
        /** The wrapper registered for each observer added with observeForever. */
        private final Map<Observer<? super T>, Observer<T>> mForeverWrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            mSetCount++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, sinceNow(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            Observer<T> wrapper = mForeverWrappers.get(observer);
            if (wrapper == null) {
                wrapper = sinceNow(observer);
                mForeverWrappers.put(observer, wrapper);
            }
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            Observer<T> wrapper = mForeverWrappers.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> sinceNow(Observer<? super T> observer) {
            int seen = mSetCount;
            return value -> {
                if (mSetCount > seen) {
                    observer.onChanged(value);
                }
            };
        }
    }
}
