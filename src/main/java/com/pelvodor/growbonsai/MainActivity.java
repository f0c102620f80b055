/*
 * Shows a home screen of four buttons, each opening its own info screen, and puts an interstitial
 * ad in front of that navigation whenever one is loaded. A launch counter kept in this activity's
 * private preferences triggers a rating dialog once, on the third start. onResume starts an ad
 * load. A click records which screen was chosen in item_id and then either shows the ad, leaving
 * navigation to the ad's dismissal callback, or opens the screen at once. The options menu opens
 * store pages or a share sheet.
 */
package com.pelvodor.growbonsai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity {

  private static final String TAG = "MainActivity";
  /**
   * Passed to InterstitialAd.load on every loadAd call.
   */
  public String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
  /**
   * Null until a load succeeds and set back to null after the ad is dismissed, fails to show or
   * fails to load; each click handler tests it to choose between showing the ad and navigating
   * directly.
   */
  private InterstitialAd mInterstitialAd;
  Button button_1,button_2, button_3,button_4;
  SharedPreferences.Editor editor;
  SharedPreferences sharedPref;
  Context context;
  /**
   * Written by each click handler just before an ad is shown and read by the dismissal callback to
   * pick the screen; until a button is clicked it matches no case, so a dismissal then opens
   * nothing.
   */
  String item_id="";
  int starter_count=0;
  /**
   * Passed to setHeight on all four buttons, which takes a height in pixels.
   */
  int minHeight=500;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Per-activity private preferences; the launch counter lives only here.
    sharedPref = getPreferences(Context.MODE_PRIVATE);
    this.editor = sharedPref.edit();
    // Incremented on every onCreate: a stored 2 becomes 3 and shows the dialog, while 4, 5 and
    // later values never match, so the dialog appears once unless the preferences are cleared.
    starter_count = sharedPref.getInt("starter_count", 0);
    starter_count += 1;
    this.editor.putInt("starter_count", starter_count);
    // apply writes to disk in the background; the new value is already visible to later reads.
    this.editor.apply();
    if (starter_count == 3){
      // Runs before context is assigned, but the dialog's rate button only uses context when
      // clicked, by which time onCreate has set it.
      showAlertDialogButtonClicked();
    }

    // Used by the click handlers, the menu and the ad callback to start activities.
    context = MainActivity.this;
    setContentView(R.layout.activity_main);

    button_1=findViewById(R.id.button1);
    button_1.setText(getResources().getString(R.string.title_1));
    button_1.setHeight(minHeight);
    button_1.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                item_id ="1";
                // With an ad loaded, showing it defers the jump to InfoActivity_1 until
                // onAdDismissedFullScreenContent; without one, the screen opens now.
                if (mInterstitialAd != null) {
                  mInterstitialAd.show(MainActivity.this);
                } else {
                  Intent intent = new Intent(context, InfoActivity_1.class);
                  startActivity(intent);
                }
              }
            });

    button_2=findViewById(R.id.button2);
    button_2.setText(getResources().getString(R.string.title_2));
    button_2.setHeight(minHeight);
    // Same pattern as the first button, with item_id "2" and InfoActivity_2.
    button_2.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                item_id ="2";
                if (mInterstitialAd != null) {
                  mInterstitialAd.show(MainActivity.this);
                } else {
                  Intent intent = new Intent(context, InfoActivity_2.class);
                  startActivity(intent);
                }
              }
            });

    button_3=findViewById(R.id.button3);
    button_3.setText(getResources().getString(R.string.title_3));
    button_3.setHeight(minHeight);
    // Same pattern with item_id "3" and InfoActivity_3.
    button_3.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                item_id ="3";
                if (mInterstitialAd != null) {
                  mInterstitialAd.show(MainActivity.this);
                } else {
                  Intent intent = new Intent(context, InfoActivity_3.class);
                  startActivity(intent);
                }
              }
            });

    button_4=findViewById(R.id.button4);
    button_4.setText(getResources().getString(R.string.title_4));
    button_4.setHeight(minHeight);
    // Same pattern with item_id "4" and InfoActivity_4.
    button_4.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                item_id ="4";
                if (mInterstitialAd != null) {
                  mInterstitialAd.show(MainActivity.this);
                } else {
                  Intent intent = new Intent(context, InfoActivity_4.class);
                  startActivity(intent);
                }
              }
            });

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every return to the foreground, including coming back from an info screen, so the
    // reference nulled after each shown ad gets a fresh ad for the next click.
    loadAd();
  }

  /**
   * Inflates custom_layout into a dialog and wires its two buttons after showing it; both buttons
   * close the dialog, and only the rate button first opens the store listing.
   */
  public void showAlertDialogButtonClicked() {

// Create an alert builder
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getResources().getString(R.string.app_name));

// set the custom layout
    final View customLayout = getLayoutInflater().inflate(R.layout.custom_layout, null);
    builder.setView(customLayout);

// create and show the dialog
    final AlertDialog dialog = builder.create();
    dialog.show();

//      buttons and listeners
    Button buttonRate = customLayout.findViewById(R.id.button_rate);
    Button buttonLate = customLayout.findViewById(R.id.button_late);

    buttonRate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.growbonsai")));
        dialog.dismiss();
      }
    });
    buttonLate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main_menu, menu);
    // Returning true lets the inflated menu be displayed.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Get item selected and deal with it
    switch (item.getItemId()) {
      case R.id.action_findmoreapps:
        //    Go to the list of the publisher's apps
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.publisher_name))));

        return true;
      case R.id.action_rate:
        //    Leave a review
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.growbonsai")));

        return true;
      case R.id.action_shareapp:
        //    Share link to the app
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Shared as plain text through ACTION_SEND, so the system offers the apps that accept
        // text.
        String shareBody = "https://play.google.com/store/apps/details?id=com.example.growbonsai";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Link to the app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(sendIntent);

        return true;
      default:
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onOptionsItemSelected(item);

    }
  }

  public void loadAd() {

    AdRequest adRequest = new AdRequest.Builder().build();

    // Loading is asynchronous; mInterstitialAd keeps its previous value until one of the callbacks
    // below runs.
    InterstitialAd.load(this, AD_UNIT_ID, adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // Attached per ad, so every loaded ad carries its own dismissal handler that
                // clears the reference and navigates.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was dismissed.");

                    //    after dismissal open activity
                          switch (item_id){
                            case("1"):
                              Intent intent1 = new Intent(context, InfoActivity_1.class);
                              startActivity(intent1);
                              break;
                            case("2"):
                              Intent intent2 = new Intent(context, InfoActivity_2.class);
                              startActivity(intent2);
                              break;
                            case("3"):
                              Intent intent3 = new Intent(context, InfoActivity_3.class);
                              startActivity(intent3);
                              break;
                            case("4"):
                              Intent intent4 = new Intent(context, InfoActivity_4.class);
                              startActivity(intent4);
                              break;
                            default:
                              break;
                          }
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad failed to show.");
                    // Still open the chosen screen, as a dismissal would.
                    onAdDismissedFullScreenContent();
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d("TAG", "The ad was shown.");
                  }
                });
              }

              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                // When ad load fails, log error and nullify mInterstitialAd
                Log.i(TAG, loadAdError.getMessage());
                // After a failed load, clicks navigate straight to the info screens until a later
                // onResume loads an ad.
                mInterstitialAd = null;
              }
            });
  }
}
