// Stand-in for libffmpeg's FFmpegNotSupportedException under its shrunk name: the device's CPU is not supported.
package com.github.hiteshsondhi88.libffmpeg.a;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
