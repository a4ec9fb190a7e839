/*
 * Fills Android view containers with AdMob ads. A house placeholder view goes in first and is
 * swapped out only when an ad actually loads. Each display method picks its placeholder by
 * checking whether the three CommonArray lists are all empty. It then requests a native ad and, if
 * that request fails, falls back to a banner of a fixed size; whichever ad loads replaces the
 * container's children. For dialogs the work is split: NativeAddForDialog loads ahead into the
 * static fields, and ShowDialogNativeAdd later reads the status field to choose what to show, so
 * the first must run before the second for any ad to appear.
 */
package com.garbetix.lovelocket.AdsWithAdmobOnly;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbetix.lovelocket.Exit.CommonArray;
import com.garbetix.lovelocket.Exit.NativeAdsDesign;
import com.garbetix.lovelocket.Exit.NativeAdsDesignStatic;
import com.garbetix.lovelocket.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class CommonAds {
    /**
     * Banner from NativeAddForDialog's fallback path, kept so ShowDialogNativeAdd can attach it
     * later. Only that path assigns it; the other methods declare local AdView variables of the
     * same name that shadow this field.
     */
    static AdView adView;
    /**
     * Native ad stored by NativeAddForDialog at the moment the status becomes 1, and bound to a
     * fresh template by ShowDialogNativeAdd on each call that sees that status.
     */
    static UnifiedNativeAd unifiedNativeAd;
    // Dialog ad state: 0 loading, 1 native ad ready, 2 banner ready, 3 banner failed
    private static int NativeAddLoaded=-1;

    /**
     * Returns as soon as the requests are started; the ad callbacks run later and replace the
     * container's children. If the native request and the banner fallback both fail, the
     * placeholder added here stays on screen.
     */
    public static void NativeAdd(final Context context, final ViewGroup BannerContainer) {
        try {
            // Example: list sizes 0, 0, 0 give the NativeAdsDesignStatic placeholder, while sizes
            // 0, 2, 0 give NativeAdsDesign, because any non-empty list fails the all-empty test.
            if (    CommonArray.Cross_platform_data.size()==0&&
                    CommonArray.allHotAppDataBens.size()==0&&
                    CommonArray.Accountwise_App.size()==0        ){
                // Clearing first means the container holds only the placeholder, whatever a
                // previous call left in it.
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
            } else {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }
            try {
                // Inflated with attachToRoot false, so the template exists but is not in the
                // container yet; it is added only in the load callback, which keeps the
                // placeholder visible while the request is pending.
                final View templateLayout = LayoutInflater.from(context).inflate(R.layout.ads_am_activity_native_ads_temp, BannerContainer, false);
                final TemplateView nativeAdLayout = templateLayout.findViewById(R.id.my_template_large);
                final TemplateView my_template_small = templateLayout.findViewById(R.id.my_template_small);
                // Both templates start hidden. This method reveals only the large one on load, and
                // the small one stays GONE.
                my_template_small.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                // The native request uses the AM_NATIVE_BIG_HOME unit, while the fallback banner
                // below uses AM_BANNER_ON_HOME.
                AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        Log.e("NativeAds", "Loaded");
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        // Removing the placeholder before adding the template leaves the container
                        // with a single child.
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(templateLayout);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        nativeAdLayout.setStyles(styles);
                        nativeAdLayout.setNativeAd(ad);
                    }
                });
                // The only override on the loader's listener is the failure callback, so the
                // banner fallback starts only after the native request has failed. The loader is
                // built and its request sent in the chained call that closes this statement.
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("NativeAds", "Error");
                        nativeAdLayout.setVisibility(View.GONE);
                        try {
                            // Local variable that shadows the static field, so this banner is
                            // reachable only through the container once it loads and is never
                            // stored for reuse.
                            AdView adView = new AdView(context);
                            // MEDIUM_RECTANGLE matches the larger slot that the big native
                            // template fills.
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(AllAdsKeyPlace.AM_BANNER_ON_HOME);
                            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                            adView.loadAd(adRequest1);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        BannerContainer.removeAllViews();
                                        // Like the native path, the banner replaces the
                                        // placeholder only after a successful load.
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // A failed banner changes nothing, so the placeholder from the
                                    // start of the method remains.
                                    super.onAdFailedToLoad(i);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the two-argument NativeAdd, but it also keeps the given imageView hidden: at
     * the start, when the native ad loads and when the fallback banner loads.
     */
    public static void NativeAdd(final Context context, final ViewGroup BannerContainer, final ImageView imageView) {
        try {
            // Hidden before any ad request, so the image is gone even if both ads later fail and
            // only the placeholder shows.
            imageView.setVisibility(View.GONE);
            if (    CommonArray.Cross_platform_data.size()==0&&
                    CommonArray.allHotAppDataBens.size()==0&&
                    CommonArray.Accountwise_App.size()==0        ){
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
            } else {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }
            try {
                final View templateLayout = LayoutInflater.from(context).inflate(R.layout.ads_am_activity_native_ads_temp, BannerContainer, false);
                final TemplateView nativeAdLayout = templateLayout.findViewById(R.id.my_template_large);
                final TemplateView my_template_small = templateLayout.findViewById(R.id.my_template_small);
                my_template_small.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(templateLayout);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        // Hidden again on load; setting GONE on a view that is already GONE has no
                        // further effect.
                        imageView.setVisibility(View.GONE);
                        nativeAdLayout.setStyles(styles);
                        nativeAdLayout.setNativeAd(ad);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("NativeAds", "Error");
                        nativeAdLayout.setVisibility(View.GONE);
                        try {
                            AdView adView = new AdView(context);
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(AllAdsKeyPlace.AM_BANNER_ON_HOME);
                            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                            adView.loadAd(adRequest1);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The same rule holds on the banner path, so every route
                                        // through this method ends with the image hidden.
                                        imageView.setVisibility(View.GONE);
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Small-slot variant: the placeholder comes from NativeBannerAdsDesign, a successful native ad
     * fills the small template, and the fallback banner is LARGE_BANNER rather than
     * MEDIUM_RECTANGLE. The native request still uses the AM_NATIVE_BIG_HOME unit.
     */
    public static void NativeBannerAdd120(final Context context, final ViewGroup BannerContainer) {
        try {
            // Same all-empty test on the three CommonArray lists as in NativeAdd; only the design
            // method called differs.
            if (    CommonArray.Cross_platform_data.size()==0&&
                    CommonArray.allHotAppDataBens.size()==0&&
                    CommonArray.Accountwise_App.size()==0        ){
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesignStatic().NativeBannerAdsDesign(context));
            } else {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
            }
            try {
                final View templateLayout = LayoutInflater.from(context).inflate(R.layout.ads_am_activity_native_ads_temp, BannerContainer, false);
                final TemplateView nativeAdLayout = templateLayout.findViewById(R.id.my_template_large);
                final TemplateView my_template_small = templateLayout.findViewById(R.id.my_template_small);
                my_template_small.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(templateLayout);
                        // Only the small template becomes visible; the large one stays GONE from
                        // the setup above.
                        my_template_small.setVisibility(View.VISIBLE);
                        my_template_small.setStyles(styles);
                        my_template_small.setNativeAd(ad);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("NativeAds", "Error");
                        // Hides the small template again before the banner request, so a failed
                        // native load never leaves it shown.
                        my_template_small.setVisibility(View.GONE);
                        try {
                            AdView adView = new AdView(context);
                            // LARGE_BANNER keeps the fallback close to the height of the small
                            // native slot, where NativeAdd uses MEDIUM_RECTANGLE.
                            adView.setAdSize(AdSize.LARGE_BANNER);
                            adView.setAdUnitId(AllAdsKeyPlace.AM_BANNER_ON_HOME);
                            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                            adView.loadAd(adRequest1);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        BannerContainer.removeAllViews();
                                        // Success swaps the placeholder for the banner; a failure
                                        // falls through to the empty override below and keeps the
                                        // placeholder.
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Small-slot variant with an image. Unlike the three-argument NativeAdd, it does not hide the
     * imageView at the start; the image stays visible until the native ad either loads or fails.
     */
    public static void NativeBannerAdd120(final Context context, final ViewGroup BannerContainer, final ImageView imageView) {
        try {
            if (    CommonArray.Cross_platform_data.size()==0&&
                    CommonArray.allHotAppDataBens.size()==0&&
                    CommonArray.Accountwise_App.size()==0        ){
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesignStatic().NativeBannerAdsDesign(context));
            } else {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeBannerAdsDesign(context));
            }
            try {
                final View templateLayout = LayoutInflater.from(context).inflate(R.layout.ads_am_activity_native_ads_temp, BannerContainer, false);
                final TemplateView nativeAdLayout = templateLayout.findViewById(R.id.my_template_large);
                final TemplateView my_template_small = templateLayout.findViewById(R.id.my_template_small);
                my_template_small.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.GONE);
                AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(templateLayout);
                        // The image is hidden at the same time the template replaces the
                        // placeholder.
                        imageView.setVisibility(View.GONE);
                        my_template_small.setVisibility(View.VISIBLE);
                        my_template_small.setStyles(styles);
                        my_template_small.setNativeAd(ad);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("NativeAds", "Error");
                        // On native failure the image is hidden right away, before the banner
                        // result is known, so it is gone even if the banner also fails.
                        imageView.setVisibility(View.GONE);
                        my_template_small.setVisibility(View.GONE);
                        try {
                            AdView adView = new AdView(context);
                            adView.setAdSize(AdSize.LARGE_BANNER);
                            adView.setAdUnitId(AllAdsKeyPlace.AM_BANNER_ON_HOME);
                            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                            adView.loadAd(adRequest1);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Repeats the hide on banner success; by this point the
                                        // failure branch above has already done so.
                                        imageView.setVisibility(View.GONE);
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads only and touches no views. It sets the status to 0, and the callbacks move it to 1,
     * 2 or 3 later. Calling it again resets the status to 0 and starts a new request; the earlier
     * ad or banner stays in the static fields until a new result overwrites it.
     */
    public static void NativeAddForDialog(final Context context) {
        try {
            // Marks a load in progress, so a ShowDialogNativeAdd call made before any result
            // arrives falls to its placeholder branch.
            NativeAddLoaded=0;
            try {
                AdLoader.Builder builder = new AdLoader.Builder(context, AllAdsKeyPlace.AM_NATIVE_BIG_HOME);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Status and ad are written together, and ShowDialogNativeAdd reads both,
                        // so status 1 always comes with a stored ad from this callback.
                        NativeAddLoaded=1;
                        unifiedNativeAd=ad;
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("NativeAds", "Error");
                        try {
                            // Assigns the static field rather than a local variable, so the banner
                            // outlives this callback and can be attached by ShowDialogNativeAdd.
                            adView = new AdView(context);
                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            adView.setAdUnitId(AllAdsKeyPlace.AM_BANNER_ON_HOME);
                            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
                            adView.loadAd(adRequest1);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // Status 2 tells ShowDialogNativeAdd to attach the stored
                                    // banner.
                                    NativeAddLoaded=2;
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Status 3 ends the preload with nothing to show, and the
                                    // dialog then keeps the placeholder.
                                    NativeAddLoaded=3;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).build().loadAd(new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the status once, at call time, and does not wait. Example: if it is called while the
     * status is still 0, the placeholder is shown, and a load that finishes later does not update
     * this container.
     */
    public static void ShowDialogNativeAdd(final Context context, final ViewGroup BannerContainer) {
        try {
            // The container is made visible first, so even the placeholder branch shows something.
            BannerContainer.setVisibility(View.VISIBLE);
            // Puts the placeholder in before the status check; the branches below either replace
            // it with an ad or rebuild it.
            if (    CommonArray.Cross_platform_data.size()==0&&
                    CommonArray.allHotAppDataBens.size()==0&&
                    CommonArray.Accountwise_App.size()==0        ){
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
            } else {
                BannerContainer.removeAllViews();
                BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
            }


            // Status 1: a fresh template is inflated on every call and bound to the stored native
            // ad. The same ad can therefore be shown again in each dialog opened after one
            // preload.
            if (NativeAddLoaded==1) {
                BannerContainer.setVisibility(View.VISIBLE);
                try {
                    final View templateLayout = LayoutInflater.from(context).inflate(R.layout.ads_am_activity_native_ads_temp, BannerContainer, false);
                    final TemplateView nativeAdLayout = templateLayout.findViewById(R.id.my_template_large);
                    final TemplateView my_template_small = templateLayout.findViewById(R.id.my_template_small);
                    my_template_small.setVisibility(View.GONE);
                    // Here the large template is made visible before it is added, since the ad is
                    // already loaded.
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(templateLayout);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    nativeAdLayout.setStyles(styles);
                    nativeAdLayout.setNativeAd(unifiedNativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (NativeAddLoaded==2) {
                // Status 2: the one stored banner is reused rather than a new one loaded, which is
                // why it must first be detached from any container it was added to before.
                BannerContainer.setVisibility(View.VISIBLE);
                try {
                    BannerContainer.removeAllViews();
                    // An Android view can have only one parent, so the banner leaves the container
                    // of an earlier dialog first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    BannerContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Reached for status -1, 0 or 3. It rebuilds the same placeholder that was added
                // at the top of the method.
                if (    CommonArray.Cross_platform_data.size()==0&&
                        CommonArray.allHotAppDataBens.size()==0&&
                        CommonArray.Accountwise_App.size()==0        ){
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(new NativeAdsDesignStatic().NativeAdsDesigns(context));
                } else {
                    BannerContainer.removeAllViews();
                    BannerContainer.addView(new NativeAdsDesign().NativeAdsDesigns(context));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads an anchored adaptive banner sized to the container's width. The context is cast to
     * Activity; any exception, including a failed cast, is caught by an empty handler and nothing
     * is shown or logged.
     */
    public static void AdaptiveBannerAds(final Context context, final ViewGroup BannerContainer){
        try {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            // getWidth returns 0 before the container has been laid out, and the check below falls
            // back to the screen width in that case.
            float adWidthPixels =  BannerContainer.getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
            // Converts pixels to density-independent units, truncating toward zero. Example: 1080
            // px at density 2.75 gives 392.7, so adWidth is 392.
            int adWidth = (int) (adWidthPixels / density);

            final AdView adView=new AdView(context);
            // The ad size is computed for landscape orientation from that width.
            adView.setAdSize(AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, adWidth));
            adView.setAdUnitId(AllAdsKeyPlace.AdaptiveBanner);
            AdRequest adRequest1 = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceID).build();
            adView.loadAd(adRequest1);
            // Nothing is added before a successful load, so any existing content in the container
            // stays until then.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {

                        BannerContainer.removeAllViews();
                        // The banner replaces all of the container's current children.
                        BannerContainer.addView(adView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure only calls the parent method, leaving the container unchanged.
                    super.onAdFailedToLoad(i);
                }
            });
        } catch (Exception ex){

        }
    }
}
