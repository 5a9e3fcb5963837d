// stand-in for the ad host SDK: the screen's width and height in pixels.
package com.vimedia.core.common.utils;

public record ScreenInfo(int width, int height) {
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
