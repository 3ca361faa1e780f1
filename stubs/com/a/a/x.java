// Stand-in for Picasso's RequestCreator under a shrunk name: hands each call on to the real one.
package com.a.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

public class x {
    private final RequestCreator request;

    x(RequestCreator request) {
        this.request = request;
    }

    public x a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    public x a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    public x b(int errorResId) {
        request.error(errorResId);
        return this;
    }

    public x a(p policy, p... additional) {
        MemoryPolicy[] more = new MemoryPolicy[additional.length];
        for (int i = 0; i < additional.length; i++) {
            more[i] = additional[i].policy;
        }
        request.memoryPolicy(policy.policy, more);
        return this;
    }

    public void a(ImageView target) {
        request.into(target);
    }

    /**
     * A null callback throws here when the request ends; Picasso itself accepts a null callback
     * and skips the call.
     */
    public void a(ImageView target, final e callback) {
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }
}
