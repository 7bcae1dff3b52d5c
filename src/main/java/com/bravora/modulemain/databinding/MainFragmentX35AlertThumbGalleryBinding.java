/*
 * Maps the views of the main_fragment_x35_alert_thumb_gallery layout, a ConstraintLayout root
 * holding a ViewPager2 plus ImageFilterView, text, guideline and nested layout children, to typed
 * fields. inflate creates the layout and passes its root to bind; bind can also be called directly
 * on a view already inflated from that layout. bind takes the root itself as
 * alertThumbGalleryRoot, then looks up the remaining fourteen children in field order. It returns
 * an instance only when all are found and otherwise throws naming the first missing id.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravora.modulemain.R;

public final class MainFragmentX35AlertThumbGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertThumbGalleryRoot;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Guidelines are views, so they are found and exposed like the other children, and callers can
   * reach them, for example to change their position.
   */
  @NonNull
  public final Guideline closeGuide;

  @NonNull
  public final ImageFilterView closeIv;

  @NonNull
  public final Guideline downloadGuideline;

  @NonNull
  public final ImageFilterView downloadIv;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final AppCompatTextView downloadTv;

  @NonNull
  public final ViewPager2 galleryVp;

  @NonNull
  public final ImageFilterView nextIv;

  @NonNull
  public final ConstraintLayout nextLayout;

  @NonNull
  public final AppCompatTextView nextTv;

  @NonNull
  public final ImageFilterView preIv;

  @NonNull
  public final ConstraintLayout preLayout;

  @NonNull
  public final AppCompatTextView preTv;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private MainFragmentX35AlertThumbGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertThumbGalleryRoot, @NonNull ConstraintLayout bottomLayout,
      @NonNull Guideline closeGuide, @NonNull ImageFilterView closeIv,
      @NonNull Guideline downloadGuideline, @NonNull ImageFilterView downloadIv,
      @NonNull ConstraintLayout downloadLayout, @NonNull AppCompatTextView downloadTv,
      @NonNull ViewPager2 galleryVp, @NonNull ImageFilterView nextIv,
      @NonNull ConstraintLayout nextLayout, @NonNull AppCompatTextView nextTv,
      @NonNull ImageFilterView preIv, @NonNull ConstraintLayout preLayout,
      @NonNull AppCompatTextView preTv) {
    this.rootView = rootView;
    this.alertThumbGalleryRoot = alertThumbGalleryRoot;
    this.bottomLayout = bottomLayout;
    this.closeGuide = closeGuide;
    this.closeIv = closeIv;
    this.downloadGuideline = downloadGuideline;
    this.downloadIv = downloadIv;
    this.downloadLayout = downloadLayout;
    this.downloadTv = downloadTv;
    this.galleryVp = galleryVp;
    this.nextIv = nextIv;
    this.nextLayout = nextLayout;
    this.nextTv = nextTv;
    this.preIv = preIv;
    this.preLayout = preLayout;
    this.preTv = preTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35AlertThumbGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35AlertThumbGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done explicitly below so both paths
    // end in the same bind call.
    View root = inflater.inflate(R.layout.main_fragment_x35_alert_thumb_gallery, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, despite the
    // @Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35AlertThumbGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the failing id. For example, if
    // close_iv is missing, bottom_layout and close_guide have already been found, id holds
    // R.id.close_iv at the break, and the exception names close_iv.
    missingId: {
      // Taken from rootView directly, with no lookup, because ViewBindings.findChildViewById
      // searches the root's children and would not return the root itself; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout alertThumbGalleryRoot = (ConstraintLayout) rootView;

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_guide;
      Guideline closeGuide = ViewBindings.findChildViewById(rootView, id);
      if (closeGuide == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageFilterView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.download_guideline;
      Guideline downloadGuideline = ViewBindings.findChildViewById(rootView, id);
      if (downloadGuideline == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageFilterView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_layout;
      ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_tv;
      AppCompatTextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.gallery_vp;
      ViewPager2 galleryVp = ViewBindings.findChildViewById(rootView, id);
      if (galleryVp == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageFilterView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.next_layout;
      ConstraintLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.next_tv;
      AppCompatTextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.pre_iv;
      ImageFilterView preIv = ViewBindings.findChildViewById(rootView, id);
      if (preIv == null) {
        break missingId;
      }

      id = R.id.pre_layout;
      ConstraintLayout preLayout = ViewBindings.findChildViewById(rootView, id);
      if (preLayout == null) {
        break missingId;
      }

      id = R.id.pre_tv;
      AppCompatTextView preTv = ViewBindings.findChildViewById(rootView, id);
      if (preTv == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root appears twice in effect, once as
      // rootView and once as alertThumbGalleryRoot.
      return new MainFragmentX35AlertThumbGalleryBinding((ConstraintLayout) rootView,
          alertThumbGalleryRoot, bottomLayout, closeGuide, closeIv, downloadGuideline, downloadIv,
          downloadLayout, downloadTv, galleryVp, nextIv, nextLayout, nextTv, preIv, preLayout,
          preTv);
    }
    // Converts the failing numeric id into its resource name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
