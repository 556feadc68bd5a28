/*
 * Builds the main screen from three parts: a two-page pager of the video list and the extracted
 * music, a presenter that owns the ads, menu actions and about dialog, and a back-press sequence
 * that shows ads before leaving. The presenter is created in onCreate and then used by the menu,
 * back and destroy callbacks, so those callbacks depend on onCreate having run first.
 */
package com.evnonix.mp3fromvideo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.evnonix.mp3fromvideo.R;
import com.evnonix.mp3fromvideo.fragment.ExtractedMusicFragment;
import com.evnonix.mp3fromvideo.fragment.HomeFragment;
import com.evnonix.mp3fromvideo.presenter.MainPresenter;

/**
 * Two pages, Videos and My MP3, with the Facebook banner under them and a menu of Support, Share
 * and About.
 */
public class MainActivity extends AppCompatActivity {

    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the video list and any other position is the music page; the pager
                // only asks for positions below getCount, which is 2.
                return position == 0 ? new HomeFragment() : new ExtractedMusicFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same split as getItem, so a title always matches its page.
                return getString(position == 0 ? R.string.videos : R.string.my_mp3);
            }
        });
        presenter = new MainPresenter(this);
        presenter.showFbBanner(findViewById(R.id.adViewContainer));
        // Both interstitials are loaded at startup, before onBackPressed shows them.
        presenter.loadFBInterstitial();
        presenter.loadAdMobInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.support:
                presenter.supportMail();
                return true;
            case R.id.share:
                presenter.shareApp();
                return true;
            case R.id.about:
                presenter.about_dialog();
                return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press shows the Facebook interstitial; a later one the AdMob one, then
        // leaves.
        if (!presenter.isFbShown) {
            // The flag is set before the ad is shown, so the next press takes the other branch
            // whatever the ad does.
            presenter.isFbShown = true;
            presenter.showFBInterstitial();
        } else {
            presenter.showAdMobInterstitial();
            // The AdMob show is requested just before the activity finishes.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Ad views are released before the superclass teardown.
        presenter.destroy_adViews();
        super.onDestroy();
    }
}
