/*
 * Drives the app's launch activity under Robolectric. The static helpers start it with a chosen
 * consent status, tap a grid cell, and read the npa extra from an ad request. The tests then check
 * the grid layout and contents, the package-name gate, the slider opening, the share and rate menu
 * items, and the consent form. They also check how the banner and interstitial requests follow
 * consent and region, ads switched off, ad reloading, and the banner's lifecycle.
 * ImageSliderFragmentTest reuses start, tapCell and npa.
 */
package com.brariro.qualitywallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.ConsentListener;
import app.ui.ImageSliderFragment;

import com.brariro.qualitywallpapers.R;
import com.brariro.qualitywallpapers.helper.SquareLayout;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as a phone would, with the consent update reporting the given status. */
    public static ActivityController<MainActivity> start(ConsentStatus consentStatus) {
        // The status is stored before the activity exists, so the consent update at startup reads
        // it back.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(consentStatus);
        // AsyncTasks run inline, so work started during setup finishes before setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs posted work, such as the consent result, the ad loads and
        // the toast.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the grid's cell at the given position and gives back the slider it opens. */
    public static ImageSliderFragment tapCell(MainActivity activity, int position) {
        // getChildAt counts laid-out children, which matches the adapter position only while the
        // grid sits at its top.
        View cell = activity.recyclerView.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event, then an up event 50 ms later at the cell's centre, forms the single tap
        // that ItemTouchListener reacts to.
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the fragment transaction commit, so the slider can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (ImageSliderFragment) activity.getSupportFragmentManager().findFragmentByTag("slider");
    }

    public static String npa(AdRequest request) {
        // Gives null when the request has no AdMobAdapter extras, as a personalized request has
        // none, and otherwise gives the npa value, "1" for non-personalized.
        return request.networkExtras.containsKey(AdMobAdapter.class)
                ? request.networkExtras.get(AdMobAdapter.class).getString("npa") : null;
    }

    @Test
    public void opensOnATwoColumnGridOf200SquareWallpapers() {
        MainActivity activity = start(ConsentStatus.PERSONALIZED).get();

        assertEquals("Quality Wallpapers", ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(200, activity.adapter.getItemCount());
        View cell = activity.recyclerView.getChildAt(2);
        assertTrue(cell instanceof SquareLayout);
        // Each cell is a SquareLayout whose height equals its width.
        assertEquals(cell.getWidth(), cell.getHeight());
        ImageView image = cell.findViewById(R.id.thumbnail);
        // Position 2 shows b3, so grid position i shows id i+1.
        assertEquals(R.drawable.b3, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A wait toast is shown at start.
        assertEquals(activity.getString(R.string.wait_plz), ShadowToast.getTextOfLatestToast());
    }

    public static class CopiedActivity extends MainActivity {
        @Override
        public String getPackageName() {
            // Any package name but the app's own leaves the activity without its grid and without
            // an AdHelper.
            return "com.example.copy";
        }
    }

    @Test
    public void anyOtherPackageNameGetsNoGrid() {
        MainActivity activity = Robolectric.buildActivity(CopiedActivity.class).setup().get();

        assertNull(activity.findViewById(R.id.recycler_view));
        assertNull(activity.adHelper);
    }

    @Test
    public void tapOnACellOpensTheSliderAtThatWallpaper() {
        MainActivity activity = start(ConsentStatus.PERSONALIZED).get();

        ImageSliderFragment slider = tapCell(activity, 2);

        // The slider's arguments carry the whole id list and the tapped position, and the pager
        // opens on that position.
        assertEquals(activity.items, slider.getArguments().getSerializable("images"));
        assertEquals(2, slider.getArguments().getInt("position"));
        assertEquals(2, slider.pager.getCurrentItem());
        assertTrue(slider.getDialog().isShowing());
    }

    @Test
    public void shareAppSendsTheLabelAndTheStoreLink() {
        MainActivity activity = start(ConsentStatus.PERSONALIZED).get();

        shadowOf(activity).clickMenuItem(R.id.share_app);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text is the app's label, then a line of repeated characters, then the store page
        // link, each on its own line.
        assertEquals("Quality Wallpapers\n\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3"
                        + "\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\u21d3\n"
                        + "http://play.google.com/store/apps/details?id=com.brariro.qualitywallpapers",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppOpensTheStorePageOrCloses() {
        MainActivity activity = start(ConsentStatus.PERSONALIZED).get();

        shadowOf(activity).clickMenuItem(R.id.rate_app);
        // The positive button opens the store page.
        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.brariro.qualitywallpapers",
                view.getDataString());

        shadowOf(activity).clickMenuItem(R.id.rate_app);
        // The negative button only closes the dialog; no activity is started.
        activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void consentItemShowsTheFormAndTheChoiceLoadsItsAds() {
        MainActivity activity = start(ConsentStatus.PERSONALIZED).get();
        assertNull(npa(activity.adView.request));

        shadowOf(activity).clickMenuItem(R.id.gdpr_app);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The stub form lists the enabled options in a fixed order, personalized first, so item 1
        // is NON_PERSONALIZED. Choosing it stores that status and reloads both ads with npa.
        shadowOf(form).clickOnItem(1);

        assertEquals("1", npa(activity.adView.request));
        assertEquals("1", npa(activity.interstitialAd.request));
        assertEquals(ConsentStatus.NON_PERSONALIZED,
                ConsentInformation.getInstance(activity).getConsentStatus());
    }

    @Test
    public void startAsksForAdsByConsentStatusAndPlace() {
        // UNKNOWN consent inside the EEA asks for non-personalized ads and shows the consent form.
        MainActivity activity = start(ConsentStatus.UNKNOWN).get();
        assertEquals("1", npa(activity.adView.request));
        assertEquals("1", npa(activity.interstitialAd.request));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The reset makes the null checks below see only dialogs opened after it.
        ShadowAlertDialog.reset();
        activity = start(ConsentStatus.PERSONALIZED).get();
        assertTrue(activity.adView.request.networkExtras.isEmpty());
        assertTrue(activity.interstitialAd.request.networkExtras.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Outside the EEA, unknown consent and a failed update both ask for plain ads.
        activity.getSharedPreferences("consent", 0).edit().putBoolean(ConsentInformation.IN_EEA_OR_UNKNOWN, false).commit();
        // With the stored flag set to outside the EEA, UNKNOWN consent gets plain ads and no form.
        activity = start(ConsentStatus.UNKNOWN).get();
        assertTrue(activity.adView.request.networkExtras.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A failed consent update also leaves plain ads.
        new ConsentListener(activity).onFailedToUpdateConsentInfo("no connection");
        assertTrue(activity.adView.request.networkExtras.isEmpty());
    }

    @Test
    public void adsOffHideTheBannerAndAskForNothing() {
        // A no-op executor means startup's background work never runs, so the ad calls below act
        // alone.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.adsEnabled = false;

        // With ads off, neither loader makes a request or an interstitial, and the banner is
        // hidden.
        MainActivity.loadAds(activity);
        MainActivity.loadNonPersonalizedAds(activity);

        assertEquals(View.GONE, activity.adView.getVisibility());
        assertNull(activity.adView.request);
        assertNull(activity.interstitialAd);
    }

    @Test
    public void interstitialIsAskedForAgainAfterACloseOrAFailure() {
        MainActivity activity = start(ConsentStatus.UNKNOWN).get();
        InterstitialAd interstitialAd = activity.interstitialAd;
        AdRequest first = interstitialAd.request;

        // Showing the ad counts it once and at once requests a new one with the same npa setting,
        // so an interstitial is loaded again.
        interstitialAd.show();
        assertEquals(1, interstitialAd.shown);
        assertNotSame(first, interstitialAd.request);
        assertEquals("1", npa(interstitialAd.request));
        assertTrue(interstitialAd.isLoaded());

        MainActivity.loadAds(activity);
        first = activity.interstitialAd.request;
        // A failed load (error code 3) triggers a fresh request. After loadAds that request
        // carries no extras, so it is plain.
        activity.interstitialAd.listener.onAdFailedToLoad(3);
        assertNotSame(first, activity.interstitialAd.request);
        assertTrue(activity.interstitialAd.request.networkExtras.isEmpty());
    }

    @Test
    public void bannerPausesResumesAndIsDestroyedWithTheActivity() {
        ActivityController<MainActivity> controller = start(ConsentStatus.PERSONALIZED);
        MainActivity activity = controller.get();

        // Pause, resume and destroy of the activity reach the banner.
        controller.pause();
        assertTrue(activity.adView.paused);
        controller.resume();
        assertFalse(activity.adView.paused);
        controller.pause().stop().destroy();
        assertTrue(activity.adView.destroyed);
    }
}
