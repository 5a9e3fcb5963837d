/*
 * Loads MBridge advanced native ads one handler at a time. loadAd sizes a new handler and inflates
 * a close button into its view group. On load success it wraps that group in a NativeAdModel for
 * the AdParam. When rendered, the size on screen is saved in SpUtils and used as a fallback for
 * later sizing. Both the close button and the SDK's onClose ask AdManager to close the position.
 * closeAd tears down the handler and replays a queued request. The lifecycle methods forward to
 * the handler only while one exists.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.mtg.R;
import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.vimedia.ad.common.AdManager;
import com.vimedia.ad.common.AdParam;
import com.vimedia.ad.nat.NativeAdModel;
import com.vimedia.ad.nat.NativeData;
import com.vimedia.core.common.g.DisplayUtils;
import com.vimedia.core.common.g.ViewUtils;
import com.vimedia.core.common.utils.SpUtils;

import java.util.List;

/**
 * Drives at most one native handler at a time. Requests made while an ad is loaded are queued in
 * pendingAds and replayed after a close.
 */
public class NativeAdvancedAgent {
    /**
     * Each constructor call overwrites this, so getInstance returns the most recently built agent.
     */
    private static NativeAdvancedAgent instance;
    private View adView;

    /**
     * True from onLoadSuccessed until a close or onClose. While true, loadAd queues requests
     * instead of loading.
     */
    private boolean adLoaded;
    /**
     * Last known ad size. It is read from SpUtils in loadAd and overwritten from the rendered
     * layout.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Non-null while a load is in flight or an ad is loaded. If loadAd is called while it is
     * non-null and adLoaded is false, it returns without loading, queuing or reporting.
     */
    private MBNativeAdvancedHandler nativeHandler;
    private ImageView closeButton;
    /**
     * Keyed by adParam id, so a second queued request with the same id replaces the first.
     */
    private SparseArray<AdParam> pendingAds = new SparseArray<>();

    public NativeAdvancedAgent() {
        instance = this;
    }

    public static NativeAdvancedAgent getInstance() {
        if (instance == null) {
            new NativeAdvancedAgent();
        }
        return instance;
    }

    /**
     * Close native Ad.
     */
    public void closeAd(final AdParam adParam) {
        adParam.onClosed();
        ViewUtils.removeFromParent(adView);

        adLoaded = false;
        // Pauses, releases and drops the handler, so the next loadAd builds a new one.
        nativeHandler.onPause();
        nativeHandler.release();
        nativeHandler = null;
        if (pendingAds.size() == 0) {
            return;
        }
        // keyAt(0) is the smallest queued id. With ids 7 and 3 waiting, id 3 is replayed first.
        int removeId = pendingAds.keyAt(0);
        AdParam needLoadAdParam = pendingAds.get(removeId);
        // adLoaded is now false and the handler null, so this replay starts a real load instead of
        // being queued again.
        loadAd(needLoadAdParam);
        pendingAds.remove(removeId);
    }

    public void loadAd(final AdParam adParam) {
        Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   isReLoad  = " + adLoaded);
        Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   adParam.getId() = " + adParam.getId());
        // The request is served only while no ad is loaded. Otherwise it is queued and reported as
        // failed with "ReLoad".
        if (adLoaded) {
            pendingAds.put(adParam.getId(), adParam);
            adParam.setLoadFail("","ReLoad");
            return;
        }
        if (nativeHandler == null) {
            nativeHandler = new MBNativeAdvancedHandler(AdManager.getInstance().getActivity(), "", adParam.getUnitId());

            // Width and height must be numeric strings; a missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            int width = Integer.valueOf((String) adParam.getParams().get("width"));
            int height = Integer.valueOf((String) adParam.getParams().get("height"));
            // Returns 0 until a render has saved a size.
            adWidth = SpUtils.getInt("mobivista", "yuansWidth", 0);//原生广告宽度
            adHeight = SpUtils.getInt("mobivista", "yuansHeight", 0);//原生广告高度

            // If either param is 0 and no size is saved, the view is 500 x 500. If a size is
            // saved, the view is the saved width minus 110 by 500, and the saved height is unused.
            // For example, a saved 1080 x 600 gives 970 x 500. Non-zero params are used as given.
            if (width == 0 || height == 0) {
                if (adWidth == 0 || adHeight == 0) {
                    width = 500;//平台设置尺寸为0
                    height = 500;//平台设置尺寸为0
                    nativeHandler.setNativeViewSize(width, height);
                } else {
                    nativeHandler.setNativeViewSize(adWidth - 110, 500);

                }

            } else {
                nativeHandler.setNativeViewSize(width, height);
            }


            nativeHandler.setCloseButtonState(MBMultiStateEnum.negative);
            nativeHandler.setPlayMuteState(1);
            nativeHandler.autoLoopPlay(3);

            // With attachToRoot true, inflate returns the root. adView is therefore the handler's
            // own view group, with the close layout added inside it.
            adView = LayoutInflater.from(AdManager.getInstance().getActivity()).inflate(R.layout.mtg_native_close, nativeHandler.getAdViewGroup(), true);
            closeButton = adView.findViewById(R.id.img_close);

            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // This rule takes effect only if the button's parent in that layout is a
            // RelativeLayout.
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeButton.setLayoutParams(closeParams);


            // Closes through AdManager, which reaches closeAd: it releases the handler and replays
            // the lowest queued id.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.getInstance().closeAd(adParam.getPositionName());
                    Log.i(MobivistaAdapter.TAG, "close" + adParam.getId());
                }
            });


            nativeHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadFailed(MBridgeIds mbridgeIds, String msg) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadFailed : " + mbridgeIds.getUnitId() + "-" + msg);
                    // Clearing the handler lets the next loadAd build a fresh one; adLoaded stays
                    // false, so requests are not queued.
                    adParam.setLoadFail("",msg);
                    adLoaded = false;
                    nativeHandler = null;
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mbridgeIds) {
                    // From here on, further loadAd calls are queued in pendingAds until a close.
                    adLoaded = true;
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadSuccessed " + adParam.getId());

                    NativeAdModel model = new NativeAdModel(AdManager.getInstance().getApplication(), adParam);
                    model.setRenderType("model");
                    // The model renders the handler's view group, which already holds the close
                    // button.
                    model.setAdView(adView);
                    model.setRenderCallback(new NativeData.NativeLoadCallback() {
                        @Override
                        public void onRender(final ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {

                            Log.i(MobivistaAdapter.TAG, "put " + adParam.getId());
                            // remember the rendered size for later loads
                            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Unregisters on the first layout pass, so the size is saved
                                    // once per render.
                                    viewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    adWidth = viewGroup.getWidth();
                                    adHeight = viewGroup.getHeight();
                                    // These saved values feed the zero-size fallback in loadAd on
                                    // later loads.
                                    SpUtils.putInt("mobivista", "yuansWidth", adWidth);
                                    SpUtils.putInt("mobivista", "yuansHeight", adHeight);
                                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent    width = " + viewGroup.getWidth() + "--height = " + viewGroup.getHeight());
                                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent    width = " + DisplayUtils.px2dip(AdManager.getInstance().getActivity(), viewGroup.getWidth()) + "--height = " + DisplayUtils.px2dip(AdManager.getInstance().getActivity(), viewGroup.getHeight()));
                                }
                            });

                            // Resumes the handler once rendered; the check covers a handler
                            // already dropped by a close or failure.
                            if (nativeHandler != null) {
                                nativeHandler.onResume();
                            }


                        }

                    });
                    adParam.setNativeData(model);
                }

                @Override
                public void onLogImpression(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLogImpression" + mbridgeIds.getUnitId());
                    adParam.onImpression();

                }

                @Override
                public void onClick(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClick");
                    adParam.onClicked();
                }

                @Override
                public void onClose(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClose" + mbridgeIds.getUnitId());
                    // Clears the loaded state before asking AdManager to close the position, as
                    // the close button does.
                    adLoaded = false;
                    if (adParam.getType().equals("plaque")) {
                        adParam.onOpenSuccess();
                    }
                    AdManager.getInstance().closeAd(adParam.getPositionName());
                }

                @Override
                public void closeFullScreen(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   closeFullScreen" + mbridgeIds.getUnitId());
                }

                @Override
                public void showFullScreen(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   showFullScreen" + mbridgeIds.getUnitId());
                }

                @Override
                public void onLeaveApp(MBridgeIds mbridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLeaveApp" + mbridgeIds.getUnitId());
                }
            });
            nativeHandler.load();
        }

    }

    /**
     * Releases the handler without pausing it, and leaves adLoaded and pendingAds as they are.
     */
    public void onDestroy() {
        if (nativeHandler != null) {
            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onDestroy()");
            nativeHandler.release();
            nativeHandler = null;
        }
    }

    /**
     * Pause and resume reach the handler only while one exists.
     */
    public void onPause() {
        if (nativeHandler != null) {
            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onPause()");
            nativeHandler.onPause();
        }
    }

    public void onResume() {
        if (nativeHandler != null) {
            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onResume()");
            nativeHandler.onResume();
        }
    }


}
