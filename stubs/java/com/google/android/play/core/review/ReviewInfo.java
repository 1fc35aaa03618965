// Stand-in for the Play in-app review library 1.x (not served here): every flow completes successfully with no screen.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
