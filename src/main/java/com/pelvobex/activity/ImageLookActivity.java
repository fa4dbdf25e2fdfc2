/*
 * Shows a swipeable, full-screen set of pictures loaded through Glide, with a position counter,
 * and saves the current web picture to the system gallery. The ViewPager adapter creates one
 * black-backed ImageView per address and removes it when the page is dropped. Every page change
 * refreshes the counter and the download button's visibility through showIndex. A download runs on
 * a plain thread that gets the file through Glide, inserts the decoded bitmap into MediaStore, and
 * posts a toast back to the UI thread.
 */
package com.pelvobex.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvobex.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picture viewer. Extras: "urls" (ArrayList of web addresses or local paths) and "index" (the one
 * shown first). A tap closes it; download_btn saves the shown web picture to the gallery.
 */
public class ImageLookActivity extends AppCompatActivity {
    /**
     * Never null after onCreate, because a missing extra becomes an empty list. getCount,
     * showIndex and click all depend on that.
     */
    private ArrayList<String> urls;
    private ViewPager mPager;
    private TextView mIndexTv;
    private View mDownloadBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Binds only the download_btn click handler below. The views themselves are looked up with
        // findViewById.
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null)
            urls = new ArrayList<>();
        mPager = findViewById(R.id.image_pager);
        mIndexTv = findViewById(R.id.index_tv);
        mDownloadBtn = findViewById(R.id.download_btn);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the match is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageLookActivity.this);
                iv.setBackgroundColor(Color.BLACK);
                // Tapping any picture closes the viewer.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // One string can be either a web address or a local file path, and Glide loads
                // both.
                Glide.with(ImageLookActivity.this).load(urls.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // showIndex is also called directly, because selecting page 0, which the pager already
        // shows, reports no page change.
        int index = getIntent().getIntExtra("index", 0);
        mPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        if (urls.size() == 0)
            return;
        // The counter is 1-based: position 0 of 4 pictures shows 1/4.
        mIndexTv.setText((position + 1) + "/" + urls.size());
        // Local paths come from the publish screen and are already on the device.
        mDownloadBtn.setVisibility(urls.get(position).startsWith("http") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.download_btn})
    void click(View v) {
        if (urls.size() == 0)
            return;
        // The address is read on the UI thread before the worker starts, so the saved picture is
        // the one on screen at the time of the tap.
        final String url = urls.get(mPager.getCurrentItem());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    // Blocks this worker until Glide has the file, whether downloaded or taken
                    // from its cache. Any exception here or while saving falls into the catch
                    // below.
                    File file = Glide.with(getApplicationContext()).asFile().load(url).submit().get();
                    String saved = MediaStore.Images.Media.insertImage(getContentResolver(),
                            BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);
                    // insertImage returns null when no gallery entry was created, and that counts
                    // as a failure too.
                    msg = saved != null ? "已保存到相册" : "保存失败";
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "保存失败";
                }
                // A final copy is needed because the anonymous Runnable cannot read msg, which is
                // assigned in more than one place.
                final String text = msg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ImageLookActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
