/*
 * Activity whose creation, click, back-press and touch handling all run in native code; the Java
 * class only declares these overrides after its static initializer has run.
 */
package com.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Implementing OnClickListener lets this activity be passed as a view's click listener, with
 * onClick receiving the clicked view.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {
    static {
        QyLhVLhmO.classes3Init0(84);
    }

    /**
     * The lint suppression has no runtime effect on the native body.
     */
    @SuppressLint("WrongConstant")
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onClick(View view);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
