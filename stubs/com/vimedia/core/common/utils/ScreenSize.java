// stand-in for the ad host SDK: a screen size in pixels.
package com.vimedia.core.common.utils;

public record ScreenSize(int width, int height) {
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
