/*
 * Shows the non-empty files of the photo download folder in a full-screen ViewPager2, newest first
 * by last-modified time, and keeps the title in step with the page shown. onCreate fills mPhotos
 * once, and the adapter and the page callback both index into it by position, so its order is what
 * INTENT_FILE_INDEX counts against. titleOf builds each title from the file name, guided by
 * mNameByTimestamp.
 */
package com.bradelor.moduleperson.activity.resource;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityNativeGalleryBinding;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pages through the saved photos, newest first, starting at the INTENT_FILE_INDEX extra. With
 * INTENT_NAME_BY_TIMESTAMP the title is the time the photo was taken, read from its file name
 * ("<device id>_<milliseconds>.jpeg"); otherwise it is the file name.
 */
public class NativeGalleryActivity extends BaseActivity {

    public static final String INTENT_FILE_INDEX = "INTENT_FILE_INDEX";
    public static final String INTENT_NAME_BY_TIMESTAMP = "INTENT_NAME_BY_TIMESTAMP";

    /**
     * Filled once in onCreate and not changed afterwards; adapter positions map straight onto it.
     */
    private final List<File> mPhotos = new ArrayList<>();
    private boolean mNameByTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonActivityNativeGalleryBinding binding = PersonActivityNativeGalleryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        mNameByTimestamp = getIntent().getBooleanExtra(INTENT_NAME_BY_TIMESTAMP, false);

        // This uses the same filter as the index count in the resource list, so both count the
        // same files.
        File[] files = new File(FileUtil.getDownloadImage(null)).listFiles(f -> f.isFile() && f.length() > 0);
        // listFiles gives null for a missing or unreadable folder, and the pager then has no
        // pages.
        if (files != null) {
            mPhotos.addAll(Arrays.asList(files));
            // Comparing b before a reverses the order: times 100 and 300 sort to [300, 100].
            mPhotos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        binding.galleryVp.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewPager2 requires its pages to fill it, hence MATCH_PARENT in both directions.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // ViewHolder is abstract, so an empty subclass wraps the ImageView, which binding
                // casts back.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(NativeGalleryActivity.this).load(mPhotos.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mPhotos.size();
            }
        });
        binding.galleryVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setThemeTitle(titleOf(mPhotos.get(position)));
            }
        });
        int index = getIntent().getIntExtra(INTENT_FILE_INDEX, 0);
        // An index outside the list, for example 5 with three photos, leaves the pager on its
        // first page.
        if (index >= 0 && index < mPhotos.size()) {
            binding.galleryVp.setCurrentItem(index, false);
            setThemeTitle(titleOf(mPhotos.get(index)));
        }
    }

    private String titleOf(File file) {
        String name = file.getName();
        if (mNameByTimestamp) {
            // Using lastIndexOf lets device ids contain '_'. For "cam_1234.jpeg", start is 3 and
            // end is 8, so "1234" is parsed as epoch milliseconds and shown in the default locale
            // and time zone.
            int start = name.lastIndexOf('_');
            int end = name.lastIndexOf('.');
            if (start >= 0 && end > start) {
                try {
                    // Text that isn't digits, or digits that overflow a long, throw here, and the
                    // plain name is used instead.
                    long millis = Long.parseLong(name.substring(start + 1, end));
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
                } catch (NumberFormatException ignored) {
                    // not a time stamp name
                }
            }
        }
        return name;
    }
}
