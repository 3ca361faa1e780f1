// Stand-in for libffmpeg's load-binary response handler under its shrunk name.
package com.github.hiteshsondhi88.libffmpeg;

public interface g {
    void onStart();

    void onFailure();

    void onSuccess();

    void onFinish();
}
