/*
 * Activity base that adds two optional ads on top of NSBaseActivity: a banner found by view id,
 * and an interstitial shown from a trigger button. Both init methods look up views with
 * findViewById, so the layout must be set before calling them. The banner follows the activity's
 * resume, pause and destroy. The interstitial's listener shows the button when an ad is ready,
 * hides it on failure or close, and reloads after each close.
 */
package base.kit.activity;

import android.view.View;

import base.kit.NSGlobal;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdBaseActivity extends NSBaseActivity {
    private final String TAG = "AdBaseActivity";
    private AdView mBannerAdView;

    /**
     * True only when the banner was requested and its view was found; the lifecycle overrides
     * check it before touching the banner.
     */
    private boolean mBannerAdEnable = false;

    private InterstitialAd mInterstitialAd;
    private View mInterstitialAdBtn;

    /**
     * If the id resolves to no view, the banner is disabled and no ad is requested. The listener
     * only ever makes the view visible and never hides it again.
     */
    protected void initBannerAd(boolean enable, int bannerViewId) {
        mBannerAdEnable = enable;
        if(mBannerAdEnable) {
            mBannerAdView = (AdView)findViewById(bannerViewId);
            if(mBannerAdView == null) {
                mBannerAdEnable = false;
                return;
            }
            AdRequest request = new AdRequest.Builder().build();
            mBannerAdView.loadAd(request);
            mBannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mBannerAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * With false, both fields are cleared and no ad is requested. An id of 0 means no trigger
     * button; the ad is still created and loaded.
     */
    protected void initInterstitialAd(boolean enable, int interstitialAdBtnId) {
        if(!enable) {
            mInterstitialAdBtn = null;
            mInterstitialAd = null;
            return;
        }

        if(interstitialAdBtnId != 0) {
            mInterstitialAdBtn = findViewById(interstitialAdBtnId);
            if(mInterstitialAdBtn != null) {
                mInterstitialAdBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click before an ad has loaded does nothing.
                        if(mInterstitialAd.isLoaded()){
                            mInterstitialAd.show();
                        }
                    }
                });
            }
        }

        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from manifest meta-data through NSGlobal.
        mInterstitialAd.setAdUnitId(NSGlobal.getIntersitialAdId());
        AdRequest request = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(request);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(mInterstitialAdBtn != null) {
                    // The button is only revealed here, so its being visible marks an ad that is
                    // ready to show.
                    if(mInterstitialAdBtn.getVisibility() == View.INVISIBLE
                            || mInterstitialAdBtn.getVisibility() == View.GONE ) {
                        mInterstitialAdBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The shown ad is used up, so a new one is requested, and the button stays hidden
                // until onAdLoaded fires again.
                if (!mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    if(mInterstitialAdBtn != null && mInterstitialAdBtn.getVisibility() == View.VISIBLE) {
                        mInterstitialAdBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // No retry is made, so the button stays hidden until a later load succeeds.
                if(mInterstitialAdBtn != null && mInterstitialAdBtn.getVisibility() == View.VISIBLE) {
                    mInterstitialAdBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mBannerAdEnable && mBannerAdView != null) {
            mBannerAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mBannerAdEnable && mBannerAdView != null) {
            mBannerAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBannerAdEnable && mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }
}
