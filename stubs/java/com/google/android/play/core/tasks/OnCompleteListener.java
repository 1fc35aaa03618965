// Stand-in for the Play in-app review library 1.x (not served here): every flow completes successfully with no screen.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
