/*
 * Wraps the Sjm ad SDK behind static helpers: one-time SDK setup, a native express ad loaded into
 * a LinearLayout, a banner bound to a ViewGroup, and a splash ad shown in a container. The SDK
 * callbacks are reduced to the three outcomes of OnAdListener, and a null listener is allowed
 * everywhere. Every entry point catches Throwable and only prints it, so callers never see SDK
 * exceptions. initAdContentProvider finishes startup for three content providers whose Delay
 * subclasses return from onCreate without running their superclass setup.
 */
package com.norvinor.ad_maijie;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sjm.sjmsdk.SjmSdk;
import com.sjm.sjmsdk.ad.SjmAdError;
import com.sjm.sjmsdk.ad.SjmBannerAd;
import com.sjm.sjmsdk.ad.SjmBannerAdListener;
import com.sjm.sjmsdk.ad.SjmNativeExpressAd;
import com.sjm.sjmsdk.ad.SjmNativeExpressAdListener;
import com.sjm.sjmsdk.ad.SjmSize;
import com.sjm.sjmsdk.ad.SjmSplashAd;
import com.sjm.sjmsdk.ad.SjmSplashAdListener;

public class MJAD {
    public static final String TAG = "MJAD_DEBUG";

    /**
     * Setup errors are printed and swallowed, so the caller gets no signal that initialization
     * failed.
     */
    public static void init(Application application) {
        try {
            SjmSdk.init(application, "YOUR_SJM_APP_ID");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the ad reports onSuccess, showing reports onShow and an error reports onFail; the
     * loaded and clicked callbacks only log. The type only picks the size.
     */
    public static void streamAd(Activity activity, int type, LinearLayout container, final OnAdListener onAdListener) {

        try {
            String slotId = "YOUR_NATIVE_AD_SLOT_ID";
            SjmNativeExpressAd ninfo_ad = new SjmNativeExpressAd(activity,slotId, new SjmNativeExpressAdListener() {
                @Override
                public void onSjmAdClosed() {
                    Log.i(TAG, "MJAD onSjmAdClosed: 30");
                    if (onAdListener != null) {
                        onAdListener.onSuccess();
                    }
                }

                @Override
                public void onSjmAdLoaded() {
                    Log.i(TAG, "MJAD onSjmAdLoaded: 35");
                }

                @Override
                public void onSjmAdShow() {
                    Log.i(TAG, "MJAD onSjmAdShow: 40");
                    if (onAdListener != null) {
                        onAdListener.onShow();
                    }
                }

                @Override
                public void onSjmAdClicked() {
                    Log.i(TAG, "MJAD onSjmAdClicked: 45");

                }

                @Override
                public void onSjmAdError(SjmAdError error) {
                    Log.i(TAG, "MJAD onSjmAdError: " + error.getErrorCode() + "," + error.getErrorMsg());

                    if (onAdListener != null) {
                        onAdListener.onFail();
                    }
                }
            }, container);

            /**
             * width 窗口宽度(负数:全屏，正数:绝对值,DPI单位)
             * height 窗口高度(负数:自适应，正数:绝对值，DPI单位)
             */
            SjmSize canvasSize = new SjmSize(-1, -1);//TYPE:0
            // With type 0 the size stays (-1, -1), full width and full height; any other type,
            // such as 1, gives (-1, -2), where the negative height means adaptive height per the
            // comment above.
            if (type != 0) {
                canvasSize = new SjmSize(-1, -2);
            }
            ninfo_ad.setSize(canvasSize);
            ninfo_ad.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The container's tag marks a banner that is already bound, so a second call for the same
     * container returns before creating another ad. The callbacks only log, and no listener is
     * reported to.
     */
    public static void banner(Activity activity, ViewGroup container) {
        try {
            SjmBannerAd tag = container.getTag() instanceof SjmBannerAd ? (SjmBannerAd) container.getTag() : null;
            if (tag != null) return;
            SjmBannerAd bannerAd = new SjmBannerAd(activity, "sjmad_test003", new SjmBannerAdListener() {
                @Override
                public void onSjmAdClosed() {
                    Log.i(TAG, "MJAD onSjmAdClosed: 30");

                }

                @Override
                public void onSjmAdLoaded() {
                    Log.i(TAG, "MJAD onSjmAdLoaded: 35");

                }

                @Override
                public void onSjmAdShow() {
                    Log.i(TAG, "MJAD onSjmAdShow: 40");

                }

                @Override
                public void onSjmAdClicked() {
                    Log.i(TAG, "MJAD onSjmAdClicked: 45");

                }

                @Override
                public void onSjmAdError(SjmAdError error) {
                    Log.i(TAG, "MJAD onSjmAdError: " + error.getErrorCode() + "," + error.getErrorMsg());
                }
            });
            // The tag is set before loadAD, so even if this load fails, later calls for this
            // container still return early and loadAD is not issued again.
            container.setTag(bannerAd);
            bannerAd.setBannerContainer(container);
            bannerAd.loadAD();//do not call twice
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * onSuccess marks a normal end of the ad (closed, countdown over or dismissed), onFail an
     * error or load timeout, and onShow the moment it is displayed.
     */
    public interface OnAdListener {
        void onSuccess();

        void onFail();

        void onShow();
    }

    /**
     * The slot id and the value 5 go to the constructor, and fetchAndShowIn then loads the splash
     * into the container. onSuccess is sent from both the tick-over and dismissed callbacks, so if
     * the SDK fires both, the listener gets it twice.
     */
    public static void splash(Activity activity, ViewGroup container, final OnAdListener onAdListener) {
        try {
            SjmSplashAd sjmSplashAd = new SjmSplashAd(activity, new SjmSplashAdListener() {

                @Override
                public void onSjmAdLoadTimeOut() {
                    if (onAdListener != null) {
                        onAdListener.onFail();
                    }
                }

                @Override
                public void onSjmAdLoaded() {

                }

                @Override
                public void onSjmAdShow() {
                    if (onAdListener != null) {
                        onAdListener.onShow();
                    }
                }

                @Override
                public void onSjmAdError(SjmAdError error) {

                    if (onAdListener != null) {
                        onAdListener.onFail();
                    }
                }

                @Override
                public void onSjmAdTickOver() {
                    if (onAdListener != null) {
                        onAdListener.onSuccess();
                    }
                }

                @Override
                public void onSjmAdDismissed() {
                    if (onAdListener != null) {
                        onAdListener.onSuccess();
                    }
                }

                @Override
                public void onSjmAdClicked() {

                }
            }, "YOUR_SPLASH_AD_SLOT_ID", 5);
            sjmSplashAd.fetchAndShowIn(container);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //SPI初始化的补救 需要在首次加载时调用
    public static void initAdContentProvider(Context context,String packageName) {
        // Each of the three blocks gets a client for the authority packageName plus a fixed
        // suffix, takes the in-process provider instance, casts it to its Delay subclass and calls
        // delayedInit, which runs the superclass onCreate skipped at startup. If
        // getLocalContentProvider returns null, nothing is done for that block. A provider
        // registered under another class fails the cast; the error is caught, and the later blocks
        // still run.
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderClient contentProviderClient = null;
        try {
            contentProviderClient = contentResolver.acquireContentProviderClient(Uri.parse("content://" + packageName+".pangle.servermanager.main"));
            if (contentProviderClient != null) {
                DelayMainServerManager contentProvider = (DelayMainServerManager) contentProviderClient.getLocalContentProvider();
                if (contentProvider != null) {
                    contentProvider.delayedInit();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the client even when the cast or delayedInit throws,
            // before the variable is reused by the next block.
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }
        }


        try {
            // Same steps for the authority ending in .gdt.fileprovider, expected to be a
            // DelayGDTFileProvider.
            contentProviderClient = contentResolver.acquireContentProviderClient(Uri.parse("content://" + packageName+".gdt.fileprovider"));
            if (contentProviderClient != null) {
                DelayGDTFileProvider contentProvider = (DelayGDTFileProvider) contentProviderClient.getLocalContentProvider();
                if (contentProvider != null) {
                    contentProvider.delayedInit();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }
        }

        try {
            // Same steps for the authority ending in .sigprovider, expected to be a
            // DelaySigmobFileProvider.
            contentProviderClient = contentResolver.acquireContentProviderClient(Uri.parse("content://" + packageName+".sigprovider"));
            if (contentProviderClient != null) {
                DelaySigmobFileProvider contentProvider = (DelaySigmobFileProvider) contentProviderClient.getLocalContentProvider();
                if (contentProvider != null) {
                    contentProvider.delayedInit();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (contentProviderClient != null) {
                contentProviderClient.release();
            }
        }
    }
}
