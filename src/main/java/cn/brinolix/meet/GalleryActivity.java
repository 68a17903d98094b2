/*
 * Shows a list of image URLs as a swipeable full-screen gallery, with a page counter, a total and
 * a caption of name and time for each image. onCreate copies the intent extras into fields, then
 * initUI wires the ViewPager to ImagePagerAdapter and adds a listener that refreshes the counter
 * and caption on each page change. The adapter creates one GalleryFragment per index and caches it
 * in fragmentMap, so each page is built once. initPosition and alreadyAnimateIn decide which
 * single fragment is told to animate in. The three lists are read by the same index, so they are
 * expected to line up.
 */
package cn.brinolix.meet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brinolix.BaseFragmentActivity;
import cn.brinolix.R;

import java.util.ArrayList;

/**
 * 这个是大图显示的界面
 *
 */
public class GalleryActivity extends BaseFragmentActivity {

    ViewPager pager;

    TextView position, textInfo;
    View position_layout;

    ArrayList<String> images = new ArrayList<String>();
    ArrayList<String> imagesname = new ArrayList<String>();
    ArrayList<String> imagestime = new ArrayList<String>();
    int initPosition = 0;

    /**
     * Cache of fragments by page index, filled by getItem and refreshed by setPrimaryItem.
     */
    private SparseArray<GalleryFragment> fragmentMap = new SparseArray<GalleryFragment>();
    /**
     * Becomes true after the first fragment is created, so at most one page is ever asked to
     * animate in.
     */
    private boolean alreadyAnimateIn = false;

    boolean ava = false;

    boolean local=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_image);
        // Any failure from here on, such as a missing extra list, is printed and the screen stays
        // partly set up instead of crashing.
        try {
            images = getIntent().getStringArrayListExtra("images");// 网络图片List

            imagesname = getIntent().getStringArrayListExtra("imagesname");
            imagestime = getIntent().getStringArrayListExtra("imagestime");

            initPosition = getIntent().getIntExtra("position", initPosition);

            ava = getIntent().getBooleanExtra("ava", ava);

            local = getIntent().getBooleanExtra("local", local);

            initUI(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI(final Bundle savedInstanceState) {
        position = (TextView) findViewById(R.id.position);
        textInfo = (TextView) findViewById(R.id.textInfo);
        pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                try {
                    // Set before the caption so the counter still moves if the name or time list
                    // is null or shorter than images. The index is zero-based, so page 0 shows
                    // "1".
                    GalleryActivity.this.position.setText(String.valueOf(position + 1));

                    textInfo.setText(imagesname.get(position)
                            + "\t" + imagestime.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {
            }
        });
        // Opens on the requested image, reading the same extra that filled initPosition and
        // defaulting to 0.
        pager.setCurrentItem(this.getIntent().getIntExtra("position", 0));
        pager.setOffscreenPageLimit(1);

        TextView sum = (TextView) findViewById(R.id.sum);
        // Without an images list the total keeps whatever the layout set, and the adapter reports
        // zero pages.
        if (images != null) {
            sum.setText(String.valueOf(images.size()));
            try {
                // Fills the caption for the starting page directly, because it is on screen before
                // any swipe.
                textInfo.setText(imagesname.get(initPosition)
                        + "\t\t" + imagestime.get(initPosition));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //Make sure no white background when open activity
        View decorView = getAppContentView(this);
        showBackgroundImmediately(decorView);
        position_layout = findViewById(R.id.position_layout);
        if (ava) {
            // INVISIBLE hides the counter but keeps its space in the layout.
            position_layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the activity's root content frame, android.R.id.content.
     */
    public static View getAppContentView(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content;
    }

    public void showBackgroundImmediately(View activityMainContent) {
        // Only paints black when no background is set, so a themed or layout background is kept.
        if (activityMainContent.getBackground() == null) {
            //Make sure no white background when open activity
            activityMainContent.setBackgroundColor(Color.BLACK);
        }
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GalleryFragment fragment = fragmentMap.get(position);

            if (fragment == null) {
                // Example: with initPosition 2, if page 2 is the first fragment made, it gets
                // animateIn true. Any page made later gets false because alreadyAnimateIn is
                // already set.
                final boolean animateIn = initPosition == position && !alreadyAnimateIn;
                final boolean firstOpenPage = initPosition == position ? true : false;
                fragment = GalleryFragment.newInstance(images.get(position), animateIn, firstOpenPage, local);
                alreadyAnimateIn = true;

                // Cached so that later getItem calls for this index return the same fragment.
                fragmentMap.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                // Stores the fragment the pager actually shows. This can differ from the cached
                // one when the FragmentManager reuses an existing fragment instead of calling
                // getItem.
                fragmentMap.put(position, (GalleryFragment) object);
            }
        }

        @Override
        public int getCount() {
            // Zero pages when the images extra is absent.
            return images == null ? 0 : images.size();
        }
    }

}
