/*
 * Full-screen dialog that pages through wallpaper drawables and lets the user share, save or set
 * the current one, with banner and interstitial ads. onCreateView reads the image list and start
 * page from the arguments and wires the ViewPager and the three buttons to shared listeners. It
 * then picks plain or non-personalized ad setup from the stored consent status. Each button action
 * needs write-storage permission, decodes the current page's drawable through loadBitmap, writes
 * it as a JPEG into DCIM/NewFolder and asks the media scanner to index it. Interstitials are shown
 * from a page countdown, after a save, and when the set-as or share chooser returns.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.StringHelper;

import com.brariro.qualitywallpapers.R;
import com.github.clans.fab.FloatingActionButton;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSliderFragment extends DialogFragment {

    public AdConsentChecker adConsentChecker;
    /**
     * Drawable numbers from the "images" argument; page i shows the drawable named b followed by
     * images.get(i).
     */
    public ArrayList<Integer> images;
    public ImagePagerAdapter pagerAdapter;
    public ViewPager pager;
    /**
     * Start page from the "position" argument; it must be a valid index into images.
     */
    public int position = 0;
    public AdView adView;
    /**
     * Set in onCreateView from AdConsentChecker before the ad setup runs; every show() of
     * interstitialAd is checked against it first.
     */
    public Boolean adsEnabled = false;

    /**
     * Created by one of the two setup methods; its listener reloads it after each close, so later
     * show() calls can find a loaded ad.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout adContainer;
    /**
     * Read in onCreateView and used there only to choose the setup method.
     */
    public ConsentStatus consentStatus;
    /**
     * Counts down on each onPageSelected call of the page listener. Starting at 20, the 20th call
     * reaches 0, may show the interstitial, and resets the count.
     */
    public int adCountdown = 20;
    public FloatingActionButton setAsButton;
    public FloatingActionButton shareButton;
    public FloatingActionButton saveButton;

    /**
     * Registered on the pager in onCreateView; only onPageSelected does any work.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int page) {

            // The count resets even when interstitialAd.isLoaded() is false or adsEnabled is false. A
            // skipped chance waits another 20 calls.
            if (--adCountdown <= 0) {
                if (adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
                adCountdown = 20;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

        }

    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            File f = null;

            // One listener serves all three buttons and branches on the id of the clicked view.
            switch (v.getId()) {

                case R.id.share:

                    // Without the permission, the click only requests it under code 0; the user
                    // has to tap again once it is granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);

                    } else {

                        Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();

                        // The page index plus one picks the drawable, so page 0 decodes b1.
                        Bitmap bm = loadBitmap(pager.getCurrentItem() + 1);

                        OutputStream fOutputStream = null;

                        try {

                            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/NewFolder/");

                            // mkdirs creates any missing parent folders and does nothing when the
                            // folder already exists.
                            folder.mkdirs();

                            // Share always reuses the same file name, so each share overwrites the
                            // previously shared image.
                            f = new File(folder, "Newsharetemp.jpg");

                            if (f.exists()) {
                                f.delete();
                            }

                            File shareFile = new File(folder, "Newsharetemp.jpg");

                            // The stream is closed below on success; closeStream in the catch
                            // handles a throw before that point.
                            fOutputStream = new FileOutputStream(shareFile);

                            // Quality 100 is the highest JPEG quality setting.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                            fOutputStream.flush();
                            fOutputStream.close();

                            // The scan runs asynchronously, so shareImage below starts without
                            // waiting for it.
                            MediaScannerConnection.scanFile(getContext(), new String[]{shareFile.toString()}, null, new ShareScanCompletedListener(ImageSliderFragment.this));

                            shareImage(shareFile);

                        }catch(Throwable throwable) {

                            // Catching Throwable also covers errors such as OutOfMemoryError. A
                            // failure skips shareImage, because that call is inside the try.
                            throwable.printStackTrace();
                            closeStream(fOutputStream);

                        }
                    }
                    break;

                case R.id.save:

                    if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);

                    } else {

                        Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();

                        Bitmap bm = loadBitmap(pager.getCurrentItem() + 1);

                        // Save names the file after the page: page 4 is written as a5.jpg,
                        // replacing any earlier save of that page.
                        int picListPos = pager.getCurrentItem() + 1;

                        OutputStream fOutputStream = null;

                        try {

                            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/NewFolder/");

                            folder.mkdirs();

                            f = new File(folder, "a" + picListPos + ".jpg");

                            if (f.exists()) {
                                f.delete();
                            }

                            f = new File(folder, "a" + picListPos + ".jpg");

                            fOutputStream = new FileOutputStream(f);

                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                            fOutputStream.flush();
                            fOutputStream.close();

                            MediaScannerConnection.scanFile(getActivity(), new String[]{f.toString()}, null, new SaveScanCompletedListener(ImageSliderFragment.this));

                        } catch(Throwable throwable) {
                            throwable.printStackTrace();
                            closeStream(fOutputStream);
                            // Nothing was saved, so neither the toast nor the interstitial follows.
                            break;
                        }

                        // Shown as soon as the write finishes, before the scan callback arrives.
                        Toast.makeText(getActivity(), getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();

                        // A successful save also shows a loaded interstitial, independently of
                        // adCountdown.
                        if (adsEnabled) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                    break;

                case R.id.set_as:

                	if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.wait_plz), Toast.LENGTH_SHORT).show();

                        Bitmap bm = loadBitmap(pager.getCurrentItem() + 1);

                        OutputStream fOutputStream = null;

                        try {
                            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/NewFolder/");

                            folder.mkdirs();

                            // Like share, set-as reuses one fixed temp file name, so each use
                            // overwrites the last.
                            f = new File(folder, "Newwalltemp.jpg");

                            if (f.exists()) {
                                f.delete();
                            }

                            f = new File(folder, "Newwalltemp.jpg");

                            fOutputStream = new FileOutputStream(f);

                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                            fOutputStream.flush();
                            fOutputStream.close();

                            MediaScannerConnection.scanFile(getContext(), new String[]{f.toString()}, null, new WallpaperScanCompletedListener(ImageSliderFragment.this));

                        } catch(Throwable throwable) {
                            throwable.printStackTrace();
                            closeStream(fOutputStream);
                            // Nothing was written, so no chooser opens on a missing file.
                            break;
                        }

                        Uri contentUri;

                        // Above API 23 a FileProvider content URI is used; its authority string
                        // has to match a FileProvider declared for this app.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            contentUri = FileProvider.getUriForFile(getContext(), "com.brariro.qualitywallpapers.provider", f);

                        } else {
                            // Older versions pass a plain file URI.
                            contentUri = Uri.fromFile(f);
                        }

                        // ACTION_ATTACH_DATA lets the user pick another app to use the image, for
                        // example one that sets wallpapers.
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(contentUri, "image/jpg");
                        attachIntent.putExtra("mimeType", "image/jpg");

                        // The read grant lets the chosen app open the content URI.
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        int id = 200;
                        // Request code 200 is matched in the onActivityResult handler below.
                        startActivityForResult(Intent.createChooser(attachIntent, ""), id);
                    }

                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Everything here is done only when adsEnabled is true. Otherwise both ad views are hidden
     * and interstitialAd stays null.
     */
    public final void setupInterstitial() {

        if (!adsEnabled) {
            adView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);

        } else {
            // The banner and the interstitial each get their own plain request with no extras.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();

            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(getActivity());

            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));

            AdRequest.Builder builder1 = new AdRequest.Builder();
            AdRequest adRequest1 = builder1.build();

            interstitialAd.loadAd(adRequest1);

            // Each failure and each close triggers a new plain request at once, with no delay and
            // no retry limit.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClosed() {

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both chooser request codes show a loaded interstitial whatever resultCode is, so a
        // cancelled chooser also leads to an ad.
        if (requestCode == 200 || requestCode == 300) {

            if (adsEnabled) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen black theme without a title bar, so the pager fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Mirrors setupInterstitial, but every request, including the reloads from the listener,
     * carries the buildNpaBundle() extras so the ads stay non-personalized.
     */
    public final void setupNonPersonalizedInterstitial() {

        if (!adsEnabled) {
            adView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);

        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, buildNpaBundle());
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
            AdRequest.Builder builder1 = new AdRequest.Builder();
            builder1.addNetworkExtrasBundle(AdMobAdapter.class, buildNpaBundle());
            AdRequest adRequest1 = builder1.build();
            interstitialAd.loadAd(adRequest1);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, buildNpaBundle());
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    builder.addNetworkExtrasBundle(AdMobAdapter.class, buildNpaBundle());
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);
                }
            });
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);

        pager = rootView.findViewById(R.id.viewpager);

        shareButton = rootView.findViewById(R.id.share);

        saveButton = rootView.findViewById(R.id.save);

        setAsButton = rootView.findViewById(R.id.set_as);

        shareButton.setOnClickListener(clickListener);

        saveButton.setOnClickListener(clickListener);

        setAsButton.setOnClickListener(clickListener);

        Bundle bundle = getArguments();

        // The arguments must hold an ArrayList<Integer> under "images"; getArguments() returns
        // null when no arguments were set, and this line then throws.
        images = (ArrayList<Integer>) bundle.getSerializable("images");

        // getInt yields 0 when the key is absent, so the pager then opens on the first page.
        position = bundle.getInt("position");

        pagerAdapter = new ImagePagerAdapter();

        pager.setAdapter(pagerAdapter);

        // registers the page change listener on the pager's listener list
        pager.addOnPageChangeListener(pageChangeListener);

        // jumps to the start position without smooth scrolling
        pager.setCurrentItem(position, false);

        Integer index = images.get(position);

        adConsentChecker = new AdConsentChecker(getActivity());
        // adsEnabled must be set before the setup methods run, since both branch on it.
        adsEnabled = adConsentChecker.shouldShowAds();

        // adContainer and adView are looked up before the switch because both setup methods hide
        // them or load into them.
        adContainer = rootView.findViewById(R.id.adview_container);

        adView = rootView.findViewById(R.id.adView_smart);

        consentStatus = ConsentInformation.getInstance(getActivity()).getConsentStatus();

        // Cases match by value, so the default label listed first still catches only statuses
        // other than NON_PERSONALIZED and UNKNOWN, such as PERSONALIZED.
        switch (consentStatus) {
            default:
                setupInterstitial();
                break;
            case NON_PERSONALIZED:
                setupNonPersonalizedInterstitial();
                break;
            case UNKNOWN:
                // UNKNOWN uses non-personalized ads when the device may be in the EEA, and plain
                // ads otherwise.
                if (ConsentInformation.getInstance(getActivity()).isRequestLocationInEeaOrUnknown()) {
                    setupNonPersonalizedInterstitial();
                } else {
                    setupInterstitial();
                }

                break;
        }

        return rootView;
    }

    public Bitmap loadBitmap(int position) {

        // Builds the drawable name from the number; for example, 7 gives "b7".
        String imgName = StringHelper.newStringBuilder("b").append(String.valueOf(position)).toString();

        // getIdentifier returns 0 when no drawable has that name, and getDrawable then fails. The
        // cast also requires the resource to load as a BitmapDrawable.
        int imgId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());

        Drawable drawable = ContextCompat.getDrawable(getActivity(), imgId);
        Bitmap bm = ((BitmapDrawable) drawable).getBitmap();

        return bm;
    }

    public final void shareImage(File shareImageFile) {

        Uri contentUri;

        // Same URI choice as the set-as path: a FileProvider URI above API 23, a file URI below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            contentUri = FileProvider.getUriForFile(getContext(), "com.brariro.qualitywallpapers.provider", shareImageFile);

        } else {
            contentUri = Uri.fromFile(shareImageFile);
        }

        Intent sharingIntent = new Intent();

        sharingIntent.setAction(Intent.ACTION_SEND);

        // The URI is set as the data and passed again as EXTRA_STREAM, which ACTION_SEND receivers
        // read as the attachment.
        sharingIntent.setDataAndType(contentUri, "image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");

        // The text extra carries the app's store link, built from its package name.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, StringHelper.newStringBuilder("http://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        int id = 300;
        // Request code 300 is matched in the onActivityResult handler above.
        startActivityForResult(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_image)),  id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 0, used by all three buttons, is handled; grantResults is not read, and the
        // permission state is checked again directly.
        switch (requestCode) {

            case 0:
                if (requestCode == 0 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // When write access is still denied, this asks for READ_EXTERNAL_STORAGE under
                    // the same code 0, whose result comes back to this method.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0);

                }
                break;
        }
    }

    /**
     * The page count equals images.size(). Each page is one ImageView showing that page's
     * wallpaper.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Reassigned on each instantiateItem call from the container's context.
         */
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = LayoutInflater.from(container.getContext());
            // The root of wallpaper_page must be an ImageView, or this cast fails.
            ImageView page = (ImageView) inflater.inflate(R.layout.wallpaper_page, container, false);
            page.setImageBitmap(loadBitmap(images.get(position)));
            // The page is added to the container and returned as its own key; isViewFromObject
            // compares that key by identity, and destroyItem removes it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** Closes a stream that a failed write left open. */
    public static void closeStream(OutputStream outputStream) {
        // Null means the stream was never opened. A close failure is printed rather than thrown,
        // so the earlier error stays the one reported. Closing an already closed FileOutputStream
        // has no effect.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException closeFailure) {
                closeFailure.printStackTrace();
            }
        }
    }

    public Bundle buildNpaBundle() {
        // A new bundle is made for each request; "npa" set to "1" is the AdMob network extra for
        // non-personalized ads.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
}
