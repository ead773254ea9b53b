/*
 * Stand-in for the ad network SDK (com.yao.guang, not served) that the app's ad layer (unnamed.AdLoader) hands its
 * requests to. It serves no ad: every request is answered "no fill" unless a test has queued a fill with its own
 * call to fillNext(..). A filled ad, once shown, reports shown, for a reward ad the video's end and the reward, and
 * closed; a native ad's view goes into the container it is shown in. Show opportunities, statistics events and
 * the ads shown are kept in memory.
 * Answers come on the main thread; nothing is fetched or sent.
 */
package com.yao.guang.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class AdNetwork {
    public static final int ERROR_NO_FILL = 20001;
    public static final int ERROR_NOT_LOADED = 20002;

    /** The answer to one request. */
    public interface LoadListener {
        void onLoaded(LoadedAd ad);

        void onNoFill(int code, String message);
    }

    /** What a shown ad reports, in this order. */
    public interface ShowListener {
        void onShown();

        void onVideoComplete();

        void onRewarded();

        void onClosed();
    }

    /** A filled ad: its native style, whether it is a reward video, and its price. */
    public static final class LoadedAd {
        private final int adType;
        private final boolean rewarded;
        private final String ecpm;
        private boolean shown;
        private boolean rewardVerified;

        LoadedAd(int adType, boolean rewarded, String ecpm) {
            this.adType = adType;
            this.rewarded = rewarded;
            this.ecpm = ecpm;
        }

        public int getAdType() {
            return adType;
        }

        public String getEcpm() {
            return ecpm;
        }

        public boolean isRewardVerified() {
            return rewardVerified;
        }

        /** The network's own view of a native ad. */
        public View createView(Context context) {
            View view = new View(context);
            view.setTag(this);
            return view;
        }

        /** Shows the ad once; a second show reports nothing. */
        public void show(ShowListener listener) {
            if (shown) return;
            shown = true;
            recordShown(this);
            MAIN.post(() -> {
                listener.onShown();
                if (rewarded) {
                    listener.onVideoComplete();
                    rewardVerified = true;
                    listener.onRewarded();
                }
                listener.onClosed();
            });
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Deque<LoadedAd> FILLS = new ArrayDeque<>();
    private static final List<String> OPPORTUNITIES = new ArrayList<>();
    private static final List<String> EVENTS = new ArrayList<>();
    private static final List<LoadedAd> SHOWN = new ArrayList<>();
    private static boolean started;

    private AdNetwork() {
    }

    /** A test's own call: the next request is filled with an ad of this kind. */
    public static synchronized void fillNext(int adType, boolean rewarded, String ecpm) {
        FILLS.add(new LoadedAd(adType, rewarded, ecpm));
    }

    /** Drops fills no request has taken and what was recorded. */
    public static synchronized void reset() {
        FILLS.clear();
        OPPORTUNITIES.clear();
        EVENTS.clear();
        SHOWN.clear();
    }

    /** The SDK's start-up: accepted, nothing is fetched. */
    public static synchronized void preInit(Context context, boolean auditMode) {
    }

    public static synchronized void init(Context context) {
        started = true;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    /** A statistics event for the SDK's own reports; kept in memory as "code:value". */
    public static synchronized void reportEvent(int code, String value) {
        EVENTS.add(code + ":" + value);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    /** A page is about to show an ad of this product; kept in memory. */
    public static synchronized void reportOpportunity(String productId) {
        OPPORTUNITIES.add(productId);
    }

    private static synchronized void recordShown(LoadedAd ad) {
        SHOWN.add(ad);
    }

    /** The ads shown so far, in order. */
    public static synchronized List<LoadedAd> getShown() {
        return new ArrayList<>(SHOWN);
    }

    public static synchronized List<String> getOpportunities() {
        return new ArrayList<>(OPPORTUNITIES);
    }

    public static void request(String productId, LoadListener listener) {
        LoadedAd ad;
        synchronized (AdNetwork.class) {
            ad = FILLS.poll();
        }
        MAIN.post(() -> {
            if (ad != null) listener.onLoaded(ad);
            else listener.onNoFill(ERROR_NO_FILL, "no fill");
        });
    }
}
