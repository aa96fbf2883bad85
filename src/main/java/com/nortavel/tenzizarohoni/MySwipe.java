/*
 * Declares a touch callback that reports right and left swipes.
 */
package com.nortavel.tenzizarohoni;

import android.view.MotionEvent;
import android.view.View;

interface MySwipe {

    boolean onTouch(View v, MotionEvent event);
    void onSwipeRight();
    void onSwipeLeft();

}
