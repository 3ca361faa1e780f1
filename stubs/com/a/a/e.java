// Stand-in for Picasso's Callback under its shrunk name: told when an image request into an ImageView ends.
package com.a.a;

public interface e {
    void onSuccess();

    void onError();
}
