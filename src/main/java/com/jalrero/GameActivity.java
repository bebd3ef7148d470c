/*
 * Activity whose onCreate, onTouchEvent and getStatusCode are declared native. No Java code in
 * this class assigns the public title and statusView fields.
 */
package com.jalrero;

import android.app.Activity;
import android.os.Bundle;
import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;
import android.widget.TextView;

public class GameActivity extends Activity {


    static {
        QyLhVLhmO.classes2Init0(180);
    }
    public String title;

     public native int getStatusCode();

    @Override
     public native void onCreate(Bundle savedInstanceState);

    @Override
     public native boolean onTouchEvent(MotionEvent event);

    public TextView statusView;
}
