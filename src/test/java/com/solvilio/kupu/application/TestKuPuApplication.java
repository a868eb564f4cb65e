package com.solvilio.kupu.application;

import com.solvilio.kupu.util.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric runs this in place of KuPuApplication. loopj 1.4.4 holds a response handler only
 * weakly once its request has run, and a test runs the main looper later than a phone does, so a
 * garbage collection in between would drop the answer: this pool keeps each test's requests, and
 * with them their handlers.
 */
public class TestKuPuApplication extends KuPuApplication {
    private static final List<Runnable> sRequests = Collections.synchronizedList(new ArrayList<Runnable>());
    private static ThreadPoolExecutor sPool;

    @Override
    public void onCreate() {
        super.onCreate();
        sRequests.clear();
        if (sPool == null) {
            sPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                @Override
                protected <T> RunnableFuture<T> newTaskFor(Runnable request, T value) {
                    sRequests.add(request);
                    return super.newTaskFor(request, value);
                }
            };
            HttpUtil.getClient().setThreadPool(sPool);
        }
    }
}
