/*
 * A full-screen pager over a list of image URLs passed in the intent as "image_urls", opening at
 * "image_index". Each page is an ImageDetailFragment. A page change updates currentUrl and an
 * indicator built from the 1-based position and the page count. The save button starts
 * LoadImageTask, which shows the loading dialog and loads currentUrl on a worker thread through
 * ImageLoader. On success, onPostExecute puts the bitmap into BitmapCache. The current page is
 * kept across recreation under "STATE_POSITION", and Umeng analytics is told of each pause and
 * resume.
 */
package com.kd.smartwatch.function.previewlargerimg;

import cache.BitmapCache;

import app.util.ToastUtils;

import dialog.LoadingDialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseAppCompatActivity {

    private HackyViewPager pager;
    /**
     * Start page, read from the intent and replaced by the saved position when the activity is
     * recreated.
     */
    private int currentIndex;
    private TextView pageIndicator;
    private BitmapCache bitmapCache = null;
    /**
     * URL of the page on screen. It stays "" when the list is null or the start index is past its
     * end.
     */
    private String currentUrl = "";
    ArrayList<String> imageUrls;
    private LoadImageTask loadTask = null;
    private LoadingDialog loadingDialog = null;

    private void initViews(Bundle savedInstanceState) {
        currentIndex = getIntent().getIntExtra("image_index", 0);
        // May be null, in which case the adapter reports zero pages.
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        loadingDialog = new LoadingDialog(this).build();
        if (bitmapCache == null)
            bitmapCache = new BitmapCache(getApplicationContext());
        if (imageUrls != null) {
            if (currentIndex < imageUrls.size())
                currentUrl = imageUrls.get(currentIndex);
        }
        pager = findViewById(R.id.pager);
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(pagerAdapter);
        pageIndicator = findViewById(R.id.indicator);
        // Always starts with position 1. If currentIndex is not 0, the later setCurrentItem fires
        // onPageSelected, which rewrites it; for example, index 3 of 5 gives 4 and 5.
        CharSequence text = getString(R.string.viewpager_title, 1, pager.getAdapter().getCount());
        pageIndicator.setText(text);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imageUrls != null && position <= imageUrls.size()) {
                    currentUrl = imageUrls.get(position);
                }
                CharSequence text = getString(R.string.viewpager_title, position + 1, pager.getAdapter().getCount());
                pageIndicator.setText(text);
            }

        });
        // The saved position wins over the intent's index; it takes effect through setCurrentItem
        // at the end.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        findViewById(R.id.save_to_local_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running task is cancelled before a new one starts, so a cancelled task never
                // reaches onPostExecute and only the latest tap caches or toasts.
                if (loadTask != null) {
                    if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
                        loadTask.cancel(true);
                }
                if (loadingDialog != null) {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }
                loadTask = new LoadImageTask();
                // The argument is ignored by doInBackground.
                loadTask.execute(0);
            }
        });

        // Called after the listener is installed, so the indicator and currentUrl follow the start
        // page.
        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays a fade animation for the exit instead of the default transition.
        overridePendingTransition(R.anim.test_anim_alpha_in, R.anim.test_anim_alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running task here keeps its onPostExecute from touching the dialog and
        // cache after the activity is gone.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING)
                loadTask.cancel(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initViews reads the page index back under "STATE_POSITION".
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter drops the fragments of pages far from the current one and keeps
     * only their saved state, so a long list does not hold every image view.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list object the activity holds, so both see the same URLs.
         */
        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment per position; the URL is its only input.
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }

    /**
     * doInBackground returns 1 when a bitmap was loaded and -1 otherwise; onPostExecute branches
     * on that code.
     */
    private class LoadImageTask extends AsyncTask<Integer, Integer, Integer> {
        private Bitmap bitmap = null;
        // The page shown when save was tapped; a later swipe does not change it.
        private final String url = currentUrl;

        protected Integer doInBackground(Integer... params) {
            // Blocks the worker thread until the image is loaded or fails; a null result gives -1.
            bitmap = ImageLoader.getInstance().loadImageSync(url);
            if (bitmap != null)
                return 1;
            return -1;
        }

        /**
         * Runs on the UI thread. The loading dialog is closed on both outcomes, and the bitmap is
         * cached under the URL it was loaded from.
         */
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.cancel();
            }
            if (result == 1) {
                if (bitmapCache != null && bitmap != null) {
                    bitmapCache.put(url, bitmap);
                }
            }else{
                // Any result other than 1 shows a failure toast, and nothing is cached.
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.image_load_fail));
            }

        }

    }

}
