// Stand-in for com.zhihu.matisse.SelectionCreator (zhihu Matisse, not served by any registry here):
// collects the selection settings and starts the picker. The picker is the system's
// ACTION_GET_CONTENT chooser limited to the chosen MIME types; the result comes back to the
// activity's onActivityResult, where Matisse.obtainResult reads it.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {

    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    /** The system picker already shows only the chosen types. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    /** The system picker numbers nothing; kept for the call. */
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** The system picker sizes its own thumbnails. */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** The system picker loads its own thumbnails. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** The system picker has its own preview. */
    public SelectionCreator showPreview(boolean showPreview) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mMimeTypes) {
            types[i++] = mimeType.toString();
        }
        intent.setType(types.length == 1 ? types[0] : "image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        Matisse.sMaxSelectable = mMaxSelectable;
        mActivity.startActivityForResult(intent, requestCode);
    }
}
