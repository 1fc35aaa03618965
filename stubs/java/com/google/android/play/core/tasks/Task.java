// Stand-in for the Play in-app review library 1.x (not served here): every flow completes successfully with no screen.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
    /** The listener is called later on the main thread. */
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract boolean isSuccessful();

    public abstract ResultT getResult();
}
