// Stand-in for the Firebase JobDispatcher's JobParameters under its shrunk name: the extras the job was started with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class q {
    private final Bundle extras;

    public q(Bundle extras) {
        this.extras = extras;
    }
}
