// Stand-in for Picasso under its shrunk name: hands each call on to the real com.squareup.picasso.Picasso.
package com.a.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public x a(String url) {
        return new x(picasso.load(url));
    }
}
