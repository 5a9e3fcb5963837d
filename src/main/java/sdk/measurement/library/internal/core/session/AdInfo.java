/*
 * Holds one final ad id set by its constructor and nothing else.
 */
package sdk.measurement.library.internal.core.session;

/**
 * 广告数据, 由AdViewInfo携带
 */
public class AdInfo {

    public final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }
}
