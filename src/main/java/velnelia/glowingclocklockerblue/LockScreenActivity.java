/*
 * Shows the lock screen as a window added straight to the WindowManager. onCreate picks a window
 * type by SDK level, inflates activity_main into a RelativeLayout wrapper and adds that wrapper as
 * an overlay. It then fills a two-page ViewPager and opens it on the second page. The "index"
 * value in "SettingPreference" decides which MyApplication call onDestroy makes. The static
 * closeActivity lets other code finish the stored instance after first setting "index" back to 0.
 * onResume and onPause report every visibility change to MyApplication.
 */
package velnelia.glowingclocklockerblue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.velnelia.glowing.clock.locker.blue.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LockScreenActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences preferences;
    /**
     * Static so closeActivity can write "index" without an instance; onCreate assigns it.
     */
    static SharedPreferences.Editor editor;
    RelativeLayout wrapperView;
    /**
     * Holds the last created instance, which closeActivity finishes.
     */
    static Activity mInstance;
    Intent intent;
    static int index;
    RelativeLayout slideLayout;
    WindowManager winMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams;
        // SDK 23 and 24 use TYPE_TOAST. SDK 25 matches neither this test nor the next one, so it
        // falls to TYPE_SYSTEM_ERROR in the else branch, as do all levels below 23.
        if (Build.VERSION.SDK_INT <= 24 && Build.VERSION.SDK_INT >= 23) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        } else if(Build.VERSION.SDK_INT >= 26){
            // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        }
        else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        }

        // The wrapper is added through the application's WindowManager, outside this activity's
        // content, so onDestroy must remove it.
        winMan = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wrapperView = new RelativeLayout(getBaseContext());

        // The same flags and type are also applied to the activity's own window.
        getWindow().setAttributes(layoutParams);
        View.inflate(this, R.layout.activity_main, wrapperView);
        winMan.addView(wrapperView, layoutParams);

        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        mInstance = this;
        index = prefs.getInt("index", 0);
        editor = prefs.edit();
        // Views are looked up in wrapperView, because activity_main is inflated there and not set
        // as the content view.
        slideLayout = (RelativeLayout) wrapperView.findViewById(R.id.rl_slide);
        // This must come after the inflate, because it looks for adView inside wrapperView.
        InitAdmobBanner();
        MyPagerAdapter adapter = new MyPagerAdapter();
        ViewPager myPager = (ViewPager) wrapperView.findViewById(R.id.myViewPager);

        myPager.setAdapter(adapter);
        // Page 1 is the SliderClass page, so the pager opens on the slider and page 0, the
        // NumberClass page, sits to its left.
        myPager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If "index" is 0, only a pause is reported. Any other value is reset to 0 and reported as
        // finished. closeActivity writes 0 before calling finish, so an activity closed that way
        // takes the paused branch.
        if (prefs.getInt("index", 0) == 0) {
            MyApplication.activityPaused();
        } else {
            editor.putInt("index", 0);
            editor.commit();
            MyApplication.activityFinished();
        }

        // The wrapper is detached from the window first, then its children are cleared.
        winMan.removeView(wrapperView);
        wrapperView.removeAllViews();
    }

    @Override
    protected void onResume() {

        MyApplication.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {

        MyApplication.activityPaused();
        super.onPause();
    }

    /**
     * Returns false, without touching editor, when no instance was ever stored; onCreate sets
     * both together.
     */
    public static boolean closeActivity()
    {
        if (mInstance == null) {

            return false;
        }

        // This write happens before finish so that the onDestroy triggered by finish reads 0.
        editor.putInt("index", 0);
        editor.commit();

        mInstance.finish();

        return true;
    }

    public void InitAdmobBanner() {
        AdView adview = (AdView) wrapperView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
    }

    /**
     * Both pages are built once. instantiateItem adds the same view object each time and
     * destroyItem removes it, so pages are reused instead of rebuilt.
     */
    class MyPagerAdapter extends PagerAdapter {
        ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();

        public MyPagerAdapter() {
            views.add(new NumberClass(LockScreenActivity.this));
            views.add(new SliderClass(LockScreenActivity.this));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);

        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // An identity check is enough, because instantiateItem returns the page view itself as
            // its key.
            return v == o;
        }

    }
}
