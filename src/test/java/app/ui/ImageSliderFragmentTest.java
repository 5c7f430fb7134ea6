/*
 * Runs the grid-to-slider path under Robolectric: each test starts the app with a consent status,
 * optionally grants storage permission, and taps the third cell to open the slider. It then checks
 * the pager's pages, the interstitial count, and the permission requests. It also checks the files
 * the share, save and set-as buttons write to the public DCIM folder, the intents they start, and
 * how the ads follow consent. The shared activity and folder fields are set on each openSlider
 * call. Colours are compared with a small tolerance because images are scaled and JPEG-compressed.
 */
package app.ui;

import static com.brariro.qualitywallpapers.activity.MainActivityTest.npa;
import static com.brariro.qualitywallpapers.activity.MainActivityTest.start;
import static com.brariro.qualitywallpapers.activity.MainActivityTest.tapCell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.brariro.qualitywallpapers.R;
import com.brariro.qualitywallpapers.activity.MainActivity;
import com.google.ads.consent.ConsentStatus;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSliderFragmentTest {

    MainActivity activity;
    File folder;

    /** The slider opened from a tap on the grid's third cell, page 2. */
    ImageSliderFragment openSlider(ConsentStatus consentStatus, boolean writeAllowed) {
        // As on a phone, the public folders lie in external storage, where the FileProvider looks; one
        // place for every test, as the FileProvider keeps the first root it finds.
        Path storage = Paths.get("target/external-storage").toAbsolutePath();
        // Both roots point at one path, so the public folder the slider writes to lies inside the
        // external storage the FileProvider serves from.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The slider writes into this DCIM subfolder.
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/NewFolder/");
        // Files left by an earlier test are removed, so the counts and contains checks below see
        // only this test's output.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        // start stores the consent status before the activity is built, so the first ad requests
        // already follow it.
        activity = start(consentStatus).get();
        if (writeAllowed) {
            // The permission is granted after start but before the tap, so it is in place once the
            // slider's buttons are pressed.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Position 2 holds id 3, so the slider opens on the wallpaper drawn from b3.
        return tapCell(activity, 2);
    }

    static void assertColour(int expected, int actual) {
        // A tolerance of 6 per channel allows for JPEG and scaling drift; alpha is not compared.
        assertEquals(Color.red(expected), Color.red(actual), 6);
        assertEquals(Color.green(expected), Color.green(actual), 6);
        assertEquals(Color.blue(expected), Color.blue(actual), 6);
    }

    static int wallpaperColour(MainActivity activity, int drawableId) {
        // Only the top-left pixel of the decoded resource is taken as the wallpaper's reference
        // colour.
        return BitmapFactory.decodeResource(activity.getResources(), drawableId).getPixel(0, 0);
    }

    @Test
    public void pagerHasAPageShowingEachWallpaper() {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, false);

        // There is one page per grid item, 200 in all.
        assertEquals(200, slider.pagerAdapter.getCount());
        // Index 199 is the last page, and it shows b200 because page i shows id i+1.
        ImageView last = (ImageView) slider.pagerAdapter.instantiateItem(slider.pager, 199);
        Bitmap shown = ((BitmapDrawable) last.getDrawable()).getBitmap();
        assertColour(wallpaperColour(activity, R.drawable.b200), shown.getPixel(0, 0));
        // The page object handed back is the view itself, so isViewFromObject holds when both
        // arguments are that view.
        assertTrue(slider.pagerAdapter.isViewFromObject(last, last));

        slider.pagerAdapter.destroyItem(slider.pager, 199, last);
        // destroyItem takes the page out of the pager, which leaves it with no parent.
        assertEquals(null, last.getParent());
    }

    @Test
    public void everyTwentiethPageChangeShowsTheInterstitial() {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, false);

        // Opening on page 2 was the first page change.
        for (int page = 3; page <= 20; page++) {
            slider.pager.setCurrentItem(page, false);
        }
        assertEquals(0, slider.interstitialAd.shown);
        slider.pager.setCurrentItem(21, false);
        assertEquals(1, slider.interstitialAd.shown);
    }

    @Test
    public void withoutStoragePermissionEachButtonOnlyAsksForIt() {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, false);
        ShadowActivity shadowActivity = shadowOf(activity);

        // Without the permission, every button only requests WRITE_EXTERNAL_STORAGE with request
        // code 0.
        for (int button : new int[] {R.id.share, R.id.save, R.id.set_as}) {
            slider.getView().findViewById(button).performClick();
            assertEquals(0, shadowActivity.getLastRequestedPermission().requestCode);
            assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowActivity.getLastRequestedPermission().requestedPermissions);
        }
        // Nothing is written or scanned while the permission is missing.
        assertEquals(0, folder.list().length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // A denied write request is followed by a request for READ_EXTERNAL_STORAGE.
        slider.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowActivity.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void saveWritesTheWallpaperAsAJpegAndShowsTheInterstitial() throws Exception {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, true);

        slider.saveButton.performClick();

        // The saved file is named "a" plus the id of the current page, here 3.
        File saved = new File(folder, "a3.jpg");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The centre pixel is used, so any scaling at the edges of the JPEG does not affect the
        // check.
        assertColour(wallpaperColour(activity, R.drawable.b3), jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Save shows the interstitial at once; share and set-as wait until the chooser returns.
        assertEquals(1, slider.interstitialAd.shown);
    }

    @Test
    public void shareSendsTheWallpaperThroughTheFileProviderAndComingBackShowsTheInterstitial() {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, true);

        slider.shareButton.performClick();

        // Share writes a temporary JPEG into the same folder and has the media scanner take it in.
        File shared = new File(folder, "Newsharetemp.jpg");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shared.toString()));
        // The chooser is started for a result, and the real send intent rides inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the FileProvider's authority, not as a file
        // path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.brariro.qualitywallpapers.provider", stream.getAuthority());
        assertEquals("http://play.google.com/store/apps/details?id=com.brariro.qualitywallpapers",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, slider.interstitialAd.shown);

        // receiveResult plays the return from the chooser, and this is what triggers the
        // interstitial.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(1, slider.interstitialAd.shown);
    }

    @Test
    public void setAsAttachesTheWallpaperAndComingBackShowsTheInterstitial() {
        ImageSliderFragment slider = openSlider(ConsentStatus.PERSONALIZED, true);

        slider.setAsButton.performClick();

        // Set-as writes its own temporary JPEG; this test checks only that the file exists, not
        // that it was scanned.
        assertTrue(new File(folder, "Newwalltemp.jpg").exists());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.brariro.qualitywallpapers.provider", attach.getData().getAuthority());

        // A cancelled chooser still counts as coming back, so the ad is shown anyway.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, slider.interstitialAd.shown);
    }

    @Test
    public void adsFollowTheConsentStatusAndAdsOffHideThem() {
        ImageSliderFragment slider = openSlider(ConsentStatus.NON_PERSONALIZED, false);
        // NON_PERSONALIZED consent puts npa "1" on both the banner and the interstitial requests.
        assertEquals("1", npa(slider.adView.request));
        assertEquals("1", npa(slider.interstitialAd.request));
        // Showing the ad loads a new request, which still carries npa.
        slider.interstitialAd.show();
        assertEquals("1", npa(slider.interstitialAd.request));

        // A second openSlider in the same test clears the folder again and starts a fresh
        // activity.
        slider = openSlider(ConsentStatus.PERSONALIZED, false);
        assertTrue(slider.adView.request.networkExtras.isEmpty());
        assertTrue(slider.interstitialAd.request.networkExtras.isEmpty());

        // With ads switched off, setupInterstitial hides both the container and the banner.
        slider.adsEnabled = false;
        slider.setupInterstitial();
        assertEquals(View.GONE, slider.adContainer.getVisibility());
        assertEquals(View.GONE, slider.adView.getVisibility());
    }
}
