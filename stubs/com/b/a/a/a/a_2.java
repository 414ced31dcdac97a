package com.b.a.a.a;

import android.app.Activity;

/**
 * Stand-in for an outside class that cannot be identified: MainActivity builds it with itself and
 * calls a() from onStart and b() from onResume. It does nothing.
 */
public class a_2 {

    public a_2(Activity activity) {
    }

    public void a() {
    }

    public void b() {
    }
}
