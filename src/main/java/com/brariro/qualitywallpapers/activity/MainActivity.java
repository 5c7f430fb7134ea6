/*
 * Shows a two-column grid of wallpapers numbered 1 to 200. A tap opens them in a full-screen
 * slider. When AdHelper reports ads enabled, onCreate starts an asynchronous consent-info update.
 * showConsentForm builds a form, and its close callback calls loadAds or loadNonPersonalizedAds
 * based on the chosen status. Those static loaders fill the adView and interstitialAd fields on
 * the activity passed in. The lifecycle overrides later pause, resume or destroy that banner. The
 * options menu offers the consent form, sharing and a rate-this-app dialog.
 */
package com.brariro.qualitywallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdMobInterstitialListener;
import app.ui.ConsentListener;
import app.ui.DismissClickListener;
import app.ui.ImageSliderFragment;
import app.ui.InterstitialListener;
import app.ui.PlayStoreClickListener;
import app.wallpapers.ui.grid.WallpaperAdapter;
import app.wallpapers.ui.main.AdHelper;

import com.brariro.qualitywallpapers.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

  /**
   * Used as the log tag in the consent form callbacks.
   */
  public String tag = MainActivity.class.getSimpleName();

  public RecyclerView recyclerView;
  public WallpaperAdapter adapter;
  /**
   * Holds plain integers rather than images; the same list backs the grid and is handed to the
   * slider.
   */
  public ArrayList<Integer> items;

  public AlertDialog dialog;

  /**
   * Both ad fields stay null until one of the static loaders runs, which is why the lifecycle
   * methods check for null.
   */
  public InterstitialAd interstitialAd;
  public AdView adView;
  /**
   * Stays false unless onCreate reaches the AdHelper check; both loaders read it to decide between
   * hiding the banner and requesting ads.
   */
  public Boolean adsEnabled = false;
  public int adRetryLimit = 7;
  public AdHelper adHelper;
  /**
   * Assigned in showConsentForm before load(), so the loaded callback can find and show it.
   */
  public ConsentForm consentForm;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // All of the setup below runs only when the package name equals this exact literal. Otherwise
    // the activity only shows the full-screen image layout, and recyclerView, items, adapter and
    // adHelper remain null.
    Boolean isAppSigningCorrect =
        getPackageName().equals("com.brariro.qualitywallpapers");

    if (isAppSigningCorrect) {
      setContentView(R.layout.activity_main);

      final Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      // The toolbar carries its own title view, so the action bar title is turned off.
      getSupportActionBar().setDisplayShowTitleEnabled(false);

      TextView toolbarTextView = toolbar.findViewById(R.id.toolbar_title);

      recyclerView = findViewById(R.id.recycler_view);
      items = new ArrayList<>();
      adapter = new WallpaperAdapter(getApplicationContext(), items);

      // The 2 sets the column count.
      GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
      recyclerView.setLayoutManager(layoutManager);


      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter);

      String toast = getResources().getString(R.string.wait_plz);

      Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_LONG).show();

      adHelper = new AdHelper(getApplicationContext());
      // With ads disabled, no consent request is made, so nothing in onCreate leads to ad loading.
      adsEnabled = adHelper.isAdsEnabled();

      if (adsEnabled) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {
            "pub-0000000000000000"};
        ConsentListener callback = new ConsentListener(this);
        // Only logs; on a non-test device it prints the hashed id to register for test ads.
        if (consentInformation.isTestDevice()) {
          Log.i("ConsentInformation", "This request is sent from a test device.");
        } else {
          String deviceIdHash = consentInformation.getHashedDeviceId();
          String message = "Use ConsentInformation.getInstance(context).addTestDevice(\""
              + deviceIdHash
              + "\") to get test ads on this device.";
          Log.i("ConsentInformation", message);
        }
        // The update runs asynchronously and reports to ConsentListener, which holds this
        // activity.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
            consentInformation, Arrays.asList(publisherIds), callback).execute();
      }

      // The touch listener turns taps on grid cells into slider dialogs.
      recyclerView.addOnItemTouchListener(new WallpaperAdapter.ItemTouchListener(getApplicationContext(),
          recyclerView, new WallpaperAdapter.ClickListener() {
        @Override
        public void onClick(View view, int position) {
          Bundle bundle = new Bundle();
          // Passes the whole list and the tapped index, so the slider opens at that image and can
          // page through the rest; ArrayList is Serializable.
          bundle.putSerializable("images", items);
          bundle.putInt("position", position);
          ImageSliderFragment fragment = new ImageSliderFragment();
          fragment.setArguments(bundle);
          fragment.show(getSupportFragmentManager(), "slider");
        }
      }));


      // Refills the list the adapter was built over with 1 through 200 (position 0 holds 1,
      // position 199 holds 200), then notifies the adapter so the grid redraws.
      items.clear();
      for (int x = 1; x <= 200; x++) {
        items.add(x);
      }
      adapter.notifyDataSetChanged();

    } else {
      setContentView(R.layout.image_full_screen);
    }
  }

  /*GoogleConsent*/
  public final void showConsentForm() {
    // If the URL were malformed, privacyUrl would stay null when it is passed to the builder.
    URL privacyUrl = null;
    try {
      privacyUrl = new URL("https://policy.example/privacy-policy");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    ConsentFormListener formListener = new ConsentFormListener() {
      @Override
      public void onConsentFormLoaded() {
        Log.d(tag, "Requesting Consent: onConsentFormLoaded");
        // Because consentForm is assigned just before load() is called, it is normally non-null by
        // the time this callback fires.
        if (consentForm == null) {
          Log.d(tag, "Consent form is null");
        }
        if (consentForm != null) {
          Log.d(tag, "Showing consent form");
          consentForm.show();
        } else {
          Log.d(tag, "Not Showing consent form");
        }
      }

      @Override
      public void onConsentFormOpened() {
        Log.d(tag, "Requesting Consent: onConsentFormOpened");
      }

      @Override
      public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d(tag, "Requesting Consent: onConsentFormClosed");
        // When the user prefers ad-free, neither loader is called, so no new ad requests are made
        // from this callback.
        if (userPrefersAdFree) {
          Log.d(tag, "Requesting Consent: User prefers AdFree");
        } else {
          Log.d(tag, "Requesting Consent: Requesting consent again");

          switch (consentStatus) {
            // An unknown status falls through to the non-personalized path, so personalized ads
            // are requested only on an explicit PERSONALIZED result.
            case UNKNOWN:
            case NON_PERSONALIZED:
              loadNonPersonalizedAds(MainActivity.this);
              break;
            case PERSONALIZED:
              loadAds(MainActivity.this);
              break;
          }
        }
      }

      @Override
      public void onConsentFormError(String errorDescription) {
        Log.d(tag, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
      }
    };
    ConsentForm form = new ConsentForm.Builder(this, privacyUrl)
        .withListener(formListener)
        .withPersonalizedAdsOption()
        .withNonPersonalizedAdsOption()
        .build();
    // The field must be set before load(), because onConsentFormLoaded reads the field rather than
    // the local variable.
    consentForm = form;
    form.load();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.gdpr_app:
        showConsentForm();
        return true;
      case R.id.share_app:
        Intent sendIntent = new Intent();
        // labelRes is the string resource of the app's label, used here as the first line of the
        // shared text.
        int stringId = getApplicationInfo().labelRes;
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the app name, then a line of downward arrows, then a store link built
        // from the package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(stringId) + "\n\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));
        return true;
      case R.id.rate_app:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ratethisapp_msg));
        builder.setTitle(getResources().getString(R.string.ratethisapp_title));
        // Both button listeners receive the activity, which they use for their store or dismiss
        // action.
        builder.setPositiveButton(getResources().getString(R.string.rate_it), new PlayStoreClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissClickListener(this));
        // The dialog is kept in a field so code holding the activity can reach it after it is
        // shown.
        dialog = builder.create();
        dialog.show();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /*Google Ads*/
  public Bundle createNpaBundle() {
    // Adding "npa" = "1" as AdMob network extras marks a request as non-personalized.
    Bundle extras = new Bundle();
    extras.putString("npa", "1");
    return extras;
  }

  /**
   * Static and given the activity, it writes adView and interstitialAd on that instance, looking
   * the banner view up again on each call.
   */
  public static void loadAds(MainActivity context) {

    /*Personalized Banner Google Ads Code*/
    context.adView = context.findViewById(R.id.adView);

    // adsEnabled is checked again here, so a disabled state hides the banner even if this is
    // reached.
    if (!context.adsEnabled) {
      context.adView.setVisibility(View.GONE);
    } else {
      AdRequest adRequest = new AdRequest.Builder().build();
      context.adView.loadAd(adRequest);

      /*Personalized InterstitialGoogleAds code*/
      context.interstitialAd = new InterstitialAd(context);
      context.interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));

      AdRequest interstitialAdRequest = new AdRequest.Builder().build();
      context.interstitialAd.loadAd(interstitialAdRequest);
      // The listener is attached after loadAd has been called on the same object.
      context.interstitialAd.setAdListener(new InterstitialListener(context));
    }
  }

  /**
   * Same flow as loadAds, but both requests carry the npa extras, and the interstitial gets
   * AdMobInterstitialListener instead of InterstitialListener.
   */
  public static void loadNonPersonalizedAds(MainActivity context) {

    context.adView = context.findViewById(R.id.adView);

    if (!context.adsEnabled) {
      context.adView.setVisibility(View.GONE);
    } else {
        /*Non Personalized Banner Google Ads Code*/
      AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
      adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, context.createNpaBundle());
      AdRequest adRequest = adRequestBuilder.build();
      context.adView.loadAd(adRequest);

      /*InterstitialGoogleAds code*/
      context.interstitialAd = new InterstitialAd(context);
      context.interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
      AdRequest.Builder interstitialAdRequestBuilder = new AdRequest.Builder();
      interstitialAdRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, context.createNpaBundle());
      AdRequest interstitialAdRequest = interstitialAdRequestBuilder.build();
      context.interstitialAd.loadAd(interstitialAdRequest);
      context.interstitialAd.setAdListener(new AdMobInterstitialListener(context));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    // adView is null if no loader ran, for example when ads are disabled or consent never
    // completed.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (adView != null) {
      // The banner is paused before the activity's own pause runs, and resumed only after
      // super.onResume.
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }
}
