/*
 * Detector calls it with VisibilityHelper readings, the media volume from 0 to 1.
 */
package observer;

/**
 * 可见度数值变化回调
 */
public interface AlphaListener {

    void onAlphaChanged(float v);
}
