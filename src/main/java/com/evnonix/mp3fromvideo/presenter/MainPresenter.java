/*
 * Wraps the ads and menu actions of one host activity, whose reference every method uses for
 * resources, views and intents. Each interstitial must be loaded once with its load method before
 * its show method can display it. The Facebook listener and the AdMob listener both request a new
 * ad when the shown one is closed, so the next show call can find one ready. destroy_adViews
 * releases the ad objects when the activity is done with them. The remaining methods send a
 * support email, share a store link and show an about dialog.
 */
package com.evnonix.mp3fromvideo.presenter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.utils.CommonClass;

public class MainPresenter {

    /**
     * Created by loadFBInterstitial; while it is still null, showFBInterstitial does nothing.
     */
    private com.facebook.ads.InterstitialAd fbinterstitialAd;
    private InterstitialAd adMobInterstial;
    public AdView adView;
    /**
     * Set true by the first successful Facebook load and never set back to false here, so later
     * shows depend on the reload that follows each dismissal.
     */
    private boolean checkFBInterstitial = false;
    public boolean isFbShown = false;

    private AppCompatActivity mActivity;


    public MainPresenter(AppCompatActivity mActivity){
        this.mActivity=mActivity;
    }

    public void showFbBanner(RelativeLayout adViewContainer) {
        // The banner is created only above API 15, so on older devices adView stays null and
        // destroy_adViews skips it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            adView = new AdView(mActivity, mActivity.getResources().getString(R.string.facebook_banner), AdSize.BANNER_320_50);

            // Add the ad view to your activity layout
            adViewContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }
    }

    /*
   * Initializing FB interstitial Ad
   */
    public void loadFBInterstitial() {
        fbinterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, mActivity.getResources().getString(R.string.facebook_interstitial));
        // The listener is attached before the first loadAd so that the first onAdLoaded callback
        // is not missed.
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal queues the next ad, because a Facebook interstitial is
                // shown once per load.
                if (fbinterstitialAd != null)
                    fbinterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                checkFBInterstitial = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        fbinterstitialAd.loadAd();
    }

    /*
    * Show fb interstitial Ad
    */
    public void showFBInterstitial() {
        // Shows only after at least one load has completed and the ad object exists.
        if (checkFBInterstitial)
            if (fbinterstitialAd != null)
                fbinterstitialAd.show();
    }

    public void loadAdMobInterstitial() {

        adMobInterstial = new InterstitialAd(mActivity);
        adMobInterstial.setAdUnitId(mActivity.getResources().getString(R.string.idAdmobInterstitial));
        // Set an AdListener.
        adMobInterstial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }

            // Starts a fresh request after each close, so the next showAdMobInterstitial call can
            // show at once.
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        loadAdmobAd();
    }

    private void loadAdmobAd() {
        // If destroy_adViews has already cleared the field, a late onAdClosed call reaches this
        // and does nothing.
        if (adMobInterstial != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstial.loadAd(adRequest);
        }
    }

    public void showAdMobInterstitial() {


        // When no ad is ready, this call starts a request instead of showing, so the ad appears on
        // a later call.
        if (!adMobInterstial.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstial.loadAd(adRequest);
        } else {
            if (adMobInterstial != null)
                adMobInterstial.show();
        }

    }

    /**
     * The Facebook ads are destroyed, while the AdMob reference is only dropped, which turns its
     * listener's reloads into no-ops.
     */
    public void destroy_adViews() {
        if (fbinterstitialAd != null)
            fbinterstitialAd.destroy();
        if (adMobInterstial != null)
            adMobInterstial = null;
        if (adView != null)
            adView.destroy();
    }

    public void supportMail()
    {
        Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.support_toast), Toast.LENGTH_SHORT).show();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/html");
        // The mailto scheme limits the match to apps that handle email.
        emailIntent.setData(Uri.parse("mailto:support@mail.example"));

        try {
            mActivity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "Could not found Gmail", Toast.LENGTH_SHORT).show();
        }
    }
    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareBody = "market://details?id=" + mActivity.getApplicationContext().getPackageName();

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "play store link");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser asks the user to pick the target app on every share.
        mActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public void about_dialog() {
        // Joins the app name and the version string on two lines.
        String message = "You are using "+mActivity.getResources().getString(R.string.app_name)+"\n Version- "+ CommonClass.versionNumber(mActivity);
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.setTitle("About Video to mp3 Extractor");
        alertDialog.setMessage(message);
        // The OK listener is empty, since a click on an AlertDialog button already closes the
        // dialog.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
