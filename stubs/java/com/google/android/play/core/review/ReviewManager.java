// Stand-in for the Play in-app review library 1.x (not served here): every flow completes successfully with no screen.
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Every task here succeeds and launchReviewFlow shows nothing, whereas in the Play library
 * requestReviewFlow can fail and launching may show a review dialog.
 */
public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new SuccessfulTask<>(new ReviewInfo());
    }

    /** Completes successfully without showing anything. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new SuccessfulTask<>(null);
    }

    private static final class SuccessfulTask<ResultT> extends Task<ResultT> {
        private final ResultT result;

        SuccessfulTask(ResultT result) {
            this.result = result;
        }

        @Override
        public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(SuccessfulTask.this);
                }
            });
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public ResultT getResult() {
            return result;
        }
    }
}
