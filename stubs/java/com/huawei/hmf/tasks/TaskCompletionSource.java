/*
 * Stand-in for Huawei HMF's TaskCompletionSource (not served by any registry we reach): the
 * producer side of a Task. The HMS stand-ins complete their tasks through it.
 */
package com.huawei.hmf.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    private static final class TaskImpl<T> extends Task<T> {
        private boolean complete;
        private T result;
        private Exception exception;
        private final List<Runnable> waiting = new ArrayList<>();

        synchronized void complete(T result, Exception exception) {
            if (complete) throw new IllegalStateException("Task is already complete");
            this.complete = true;
            this.result = result;
            this.exception = exception;
            for (Runnable r : waiting) post(r);
            waiting.clear();
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) post(r);
            else waiting.add(r);
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        /**
         * Here isSuccessful is private and serves only the listener checks, and this stub's Task
         * has no isComplete, isSuccessful or getResult, whereas the HMS Task offers all three
         * publicly.
         */
        private synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
            whenComplete(() -> {
                if (isSuccessful()) listener.onSuccess(result);
            });
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<T> listener) {
            whenComplete(() -> {
                if (isSuccessful() && !activity.isFinishing()) listener.onSuccess(result);
            });
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            whenComplete(() -> {
                if (!isSuccessful()) listener.onFailure(exception);
            });
            return this;
        }
    }
}
