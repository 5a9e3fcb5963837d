// stand-in for the ad host SDK: one ad request made by the host; records every callback the adapters call.
package com.vimedia.ad.common;

import com.vimedia.ad.nat.NativeAdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdParam {
    public static final int STATUS_CLOSED = 1;
    public static final int STATUS_CANCELED = 2;

    public enum EventType { LOADSUCC, LOADFAIL, SHOW, CLICKED }

    public enum AdEvent { LOADSUCC, LOADFAIL, SHOW, CLICKED, CLOSE }

    public enum Status { LOADSUCC, LOADFAIL, SHOW, CLICKED, CLOSE }

    /** The host's answer to a submitted price: onWin then onSuccess on a win, onFail on a loss. */
    public interface BidCallback {
        default void onWin() {
        }

        default void onSuccess() {
        }

        void onFail();
    }

    public interface AdReleaseCallback {
        default void destroyAd() {
        }

        default void onRelease() {
        }
    }

    private static final List<String> events = new ArrayList<>();

    private final int id;
    private final String type;
    private final String code;
    private final String positionName;
    private final boolean bidding;
    private final int floorPrice;
    private final HashMap<String, String> extraInfo;
    private final List<String> calls = new ArrayList<>();
    private int status;
    private BidCallback bidCallback;
    private AdReleaseCallback releaseCallback;
    private NativeAdModel nativeAdModel;
    BaseAdapter adapter;

    public AdParam(int id, String type, String code, String positionName, boolean bidding, int floorPrice, Map<String, String> extraInfo) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.positionName = positionName;
        this.bidding = bidding;
        this.floorPrice = floorPrice;
        this.extraInfo = new HashMap<>(extraInfo);
    }

    /** Formats a call as name(arg1, arg2). */
    static String format(String name, Object... args) {
        String s = Arrays.toString(args);
        return name + "(" + s.substring(1, s.length() - 1) + ")";
    }

    private void record(String name, Object... args) {
        calls.add(format(name, args));
    }

    // host side
    public List<String> getCalls() {
        return calls;
    }

    public NativeAdModel getNativeAdModel() {
        return nativeAdModel;
    }

    public void cancel() {
        status = STATUS_CANCELED;
    }

    public int getStatus() {
        return status;
    }

    /** Events of the splash paths that run with no AdParam; report forwards here. */
    public static void reportEvent(String platform, Enum<?> event, String id) {
        events.add(format("reportEvent", platform, event, id));
    }

    public static void report(String platform, Enum<?> event, String id) {
        reportEvent(platform, event, id);
    }

    public static List<String> getEvents() {
        return events;
    }

    public static void clearEvents() {
        events.clear();
    }

    // the request
    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAdType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return code;
    }

    public String getPosId() {
        return code;
    }

    public String getSlotId() {
        return code;
    }

    public String getUnitId() {
        return code;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getName() {
        return positionName;
    }

    public boolean isBidding() {
        return bidding;
    }

    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public HashMap<String, String> getParams() {
        return extraInfo;
    }

    public void putParam(String key, String value) {
        extraInfo.put(key, value);
    }

    public void putExtra(String key, String value) {
        extraInfo.put(key, value);
    }

    public String getTradeId() {
        return extraInfo.get("tradeId");
    }

    public String getSid() {
        return extraInfo.get("sid");
    }

    public void setReleaseCallback(AdReleaseCallback callback) {
        releaseCallback = callback;
    }

    public void release() {
        record("release");
        if (releaseCallback != null) {
            releaseCallback.destroyAd();
            releaseCallback.onRelease();
        }
    }

    // bidding: a submitted price is decided at once against the floor
    public void setBidCallback(BidCallback callback) {
        bidCallback = callback;
    }

    public void bid(BidCallback callback) {
        setBidCallback(callback);
    }

    public void setBidWinCallback(BidCallback callback) {
        setBidCallback(callback);
    }

    public void setBidPrice(int price) {
        record("setBidPrice", price);
        if (bidCallback == null) {
            return;
        }

        if (price >= floorPrice) {
            bidCallback.onWin();
            bidCallback.onSuccess();
        } else {
            bidCallback.onFail();
        }
    }

    public void setEcpm(int price) {
        setBidPrice(price);
    }

    public void setPrice(int price) {
        setBidPrice(price);
    }

    // callbacks: each act records under one name, the others forward to it
    public void onLoadSuccess() {
        record("onLoadSuccess");
    }

    public void onLoaded() {
        onLoadSuccess();
    }

    /** The ad's data arrived; success is reported apart, once it can be shown. */
    public void onAdLoaded() {
        record("onAdLoaded");
    }

    public void setLoadSuccess() {
        onLoadSuccess();
    }

    public void onLoadSuccess(NativeAdModel model) {
        nativeAdModel = model;
        record("onLoadSuccess", model);
    }

    public void onNativeLoaded(NativeAdModel model) {
        onLoadSuccess(model);
    }

    public void setNativeData(NativeAdModel model) {
        onLoadSuccess(model);
    }

    public void onLoadResult() {
        record("onLoadResult");
    }

    public void onLoadFail(String code, String msg) {
        record("onLoadFail", code, msg);
    }

    public void onLoadFailed(String code, String msg) {
        onLoadFail(code, msg);
    }

    public void onLoadError(String code, String msg) {
        onLoadFail(code, msg);
    }

    public void setLoadFail(String code, String msg) {
        onLoadFail(code, msg);
    }

    public void onBidWin() {
        record("onBidWin");
    }

    public void onVideoReady() {
        record("onVideoReady");
    }

    public void onError(String code, String msg) {
        record("onError", code, msg);
    }

    public void onFail(String code, String msg) {
        record("onFail", code, msg);
    }

    public void onPlatformFail(String code, String msg, String key, String value) {
        record("onPlatformFail", code, msg, key, value);
    }

    public void onShow() {
        record("onShow");
    }

    public void onAdShow() {
        onShow();
    }

    public void onShown() {
        onShow();
    }

    public void onPresent() {
        onShow();
    }

    public void onOpenSuccess() {
        onShow();
    }

    public void markShown() {
        record("markShown");
    }

    public void onExposure() {
        record("onExposure");
    }

    public void onExposed() {
        onExposure();
    }

    public void onImpression() {
        onExposure();
    }

    public void onShowFail(String code, String msg) {
        record("onShowFail", code, msg);
    }

    public void onShowFailed(String code, String msg) {
        onShowFail(code, msg);
    }

    public void onClick() {
        record("onClick");
    }

    public void onClicked() {
        onClick();
    }

    public void onAdClick() {
        onClick();
    }

    public void onAdClicked() {
        onClick();
    }

    public void onEndcardShow() {
        record("onEndcardShow");
    }

    public void onPlayAgainShow() {
        record("onPlayAgainShow");
    }

    public void onPlayAgainClick() {
        record("onPlayAgainClick");
    }

    public void setPlayAgainReward(boolean reward) {
        record("setPlayAgainReward", reward);
    }

    public void onComplete() {
        record("onComplete");
    }

    public void onShowCompleted() {
        onComplete();
    }

    public void onReward() {
        record("onReward");
    }

    public void onRewarded() {
        onReward();
    }

    public void onRewardSuccess() {
        onReward();
    }

    public void onRewardVerify() {
        record("onRewardVerify");
    }

    public void onRewardFail(String code, String msg) {
        record("onRewardFail", code, msg);
    }

    public void onClose() {
        status = STATUS_CLOSED;
        record("onClose");
    }

    public void onClosed() {
        onClose();
    }

    public void onAdClosed() {
        onClose();
    }

    public void close() {
        onClose();
    }

    public void onDismiss() {
        record("onDismiss");
    }
}
