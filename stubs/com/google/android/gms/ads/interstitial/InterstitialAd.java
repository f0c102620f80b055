// Stands in for the Google Mobile Ads SDK, which is not part of this build.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

  private FullScreenContentCallback callback;

  // Loads at once: with no ad unit id the load fails, otherwise an ad is ready.
  public static void load(Context context, String adUnitId, AdRequest request,
      InterstitialAdLoadCallback loadCallback) {
    if (adUnitId == null || adUnitId.isEmpty()) {
      loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id was given."));
    } else {
      loadCallback.onAdLoaded(new InterstitialAd());
    }
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  // There is no ad to look at here, so it is shown and dismissed at once.
  public void show(Activity activity) {
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
      callback.onAdDismissedFullScreenContent();
    }
  }
}
