/*
 * Builds a device-type list in which each entry's item type selects its layout: grid cell, linear
 * row, icon card, or one of two text-only rows. onCreateViewHolder inflates every binding into
 * shared fields and wraps the needed one in a GridViewHolder, MyViewHolder or SimpleViewHolder,
 * whose constructor reads those fields. onBindViewHolder fills text, description badge and icon.
 * In linear rows and cards, an entry with neither text nor icon becomes a short, transparent
 * spacer that ignores taps. setScale only affects holders built after it; setPicHeight affects the
 * next bind.
 */
package com.dalvafen.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemDeviceType2Binding;
import com.dalvafen.device.databinding.DeviceItemDeviceType3Binding;
import com.dalvafen.device.databinding.DeviceItemDeviceType4Binding;
import com.dalvafen.device.databinding.DeviceItemDeviceType5Binding;
import com.dalvafen.device.databinding.DeviceItemDeviceTypeBinding;
import com.dalvafen.device.pojo.DeviceTypeInfo;
import com.bravora.commonutils.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceTypeRecyclerAdapter2 extends RecyclerView.Adapter {

    /**
     * Item types an entry's getItemType may return. Any other value gets the card layout, as
     * LAYOUT_TYPE_CARD_IV_TV does.
     */
    public static final int LAYOUT_TYPE_LINNEAR = 1;
    public static final int LAYOUT_TYPE_GRID = 2;
    public static final int LAYOUT_TYPE_CARD_IV_TV = 3;
    public static final int LAYOUT_SIMPLE_TV = 4;
    public static final int LAYOUT_TYPE_MORE = 5;

    private Context mContext;

    private List<DeviceTypeInfo> mData;

    private OnTypeItemClickListener2 mOnTypeItemClickListener;
    /**
     * 列的个数，
     */
    private int mColumn;
    /**
     * item的尺寸
     */
    private int mItemSize;

    /**
     * Icon scale for grid cells; the default 0 leaves icons unscaled. It is read only when a
     * GridViewHolder is built, so it must be set before the first layout.
     */
    private float mScale;

    /**
     * Bindings from the latest onCreateViewHolder call. Holder constructors take their main views
     * from these fields, so they match a holder only right after inflation.
     */
    private DeviceItemDeviceTypeBinding mBinding1;
    private DeviceItemDeviceType2Binding mBinding2;
    private DeviceItemDeviceType3Binding mBinding3;
    private DeviceItemDeviceType4Binding mBinding4;
    private DeviceItemDeviceType5Binding mBinding5;

    /**
     * The context must be an Activity, because it is cast to reach the display metrics, and column
     * must be above zero or the division throws. The width minus column-1 gaps is split evenly. At
     * 1080 px, 3 columns and 30 px spacing this gives (1080 - 60) / 3 = 340. With spacing 0 or
     * less it gives 360.
     */
    public DeviceTypeRecyclerAdapter2(Context context, int column, int itemSpacing) {
        mContext = context;
        mData = new ArrayList<>();

        this.mColumn = column;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (itemSpacing <= 0) {
            this.mItemSize = metrics.widthPixels / mColumn;
        } else {
            this.mItemSize = (int) ((metrics.widthPixels - (mColumn - 1) * itemSpacing) * 1.0f / mColumn);
        }
    }

    public void addData(DeviceTypeInfo deviceType){
        if (null != deviceType) {
            mData.add(deviceType);
        }
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    /**
     * Height passed to MediaUtil.getBitmapResource when icons load; at 0 or less the resource is
     * set directly.
     */
    private int mPicHeight;

    public void setPicHeight(int height) {
        mPicHeight = height;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All five layouts are inflated on every call before the holder is built, since the
        // constructors read their views from these shared fields.
        mBinding1 = DeviceItemDeviceTypeBinding.inflate(LayoutInflater.from(mContext), parent, false);
        mBinding2 = DeviceItemDeviceType2Binding.inflate(LayoutInflater.from(mContext), parent, false);
        mBinding3 = DeviceItemDeviceType3Binding.inflate(LayoutInflater.from(mContext), parent, false);
        mBinding4 = DeviceItemDeviceType4Binding.inflate(LayoutInflater.from(mContext), parent, false);
        mBinding5 = DeviceItemDeviceType5Binding.inflate(LayoutInflater.from(mContext), parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == LAYOUT_TYPE_GRID) {
            View itemView = mBinding1.getRoot();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = mItemSize;
            itemView.setLayoutParams(params);
            holder = new GridViewHolder(itemView);
        } else if (viewType == LAYOUT_TYPE_LINNEAR) {
            LinearLayout itemView = mBinding2.getRoot();
            holder = new MyViewHolder(itemView, true);
        } else if (viewType == LAYOUT_SIMPLE_TV) {
            LinearLayout itemView = mBinding4.getRoot();
            holder = new SimpleViewHolder(itemView, false);
        } else if (viewType == LAYOUT_TYPE_MORE) {
            LinearLayout itemView = mBinding5.getRoot();
            holder = new SimpleViewHolder(itemView, true);
        } else {
            // The card layout also serves unknown view types. Its height is fixed to mItemSize
            // only with more than one column; otherwise the layout's own height stands.
            View itemView = mBinding3.getRoot();
            if (mColumn > 1) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = mItemSize;
                itemView.setLayoutParams(params);
            }
            holder = new MyViewHolder(itemView, false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        DeviceTypeInfo deviceType = mData.get(position);

        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;


            if (deviceType.getTextId() > 0) {
                holder.typeTv.setText(deviceType.getTextId());
            } else {
                holder.typeTv.setText(null);
            }

            // Only layouts containing description_tv have this view. The badge background is blue
            // for the add_convenient string and orange for any other description, and the badge is
            // hidden when there is no description id.
            if (null != holder.descriptionTv) {
                if (deviceType.getDescriptionId() > 0) {
                    if (deviceType.getDescriptionId() == R.string.add_convenient){
                        holder.descriptionTv.setBackgroundResource(R.drawable.device_gradient_blue_add_device_type_bg);
                    } else {
                        holder.descriptionTv.setBackgroundResource(R.drawable.device_gradient_orange_add_device_type_bg);
                    }

                    holder.descriptionTv.setVisibility(View.VISIBLE);
                    holder.descriptionTv.setText(deviceType.getDescriptionId());
                } else {
                    holder.descriptionTv.setVisibility(View.GONE);
                }
            }

            if (deviceType.getImgId() > 0) {
                if (mPicHeight > 0) {
                    holder.typeIv.setImageBitmap(MediaUtil.getBitmapResource(mContext, deviceType.getImgId(), mPicHeight));
                } else {
                    holder.typeIv.setImageResource(deviceType.getImgId());
                }
            } else {
                holder.typeIv.setImageDrawable(null);
            }

            // With neither icon nor text, the row becomes a spacer: a third of the height captured
            // when the holder was built (150 px gives 50 px), with a transparent background. The
            // else branch restores the captured height and background, since a recycled holder may
            // have been a spacer before.
            if (deviceType.getImgId() <= 0 && deviceType.getTextId() <= 0) {
                ViewGroup.LayoutParams lp = holder.typeLl.getLayoutParams();
                if (null != lp) {
                    lp.height = holder.typeLlHeight / 3;
                }
                holder.typeLl.setBackgroundColor(Color.TRANSPARENT);
            } else {
                ViewGroup.LayoutParams lp = holder.typeLl.getLayoutParams();
                if (null != lp) {
                    lp.height = holder.typeLlHeight;
                }
                holder.typeLl.setBackground(holder.typeLlBg);
            }

            // Multi-column cards show only the icon: text and arrow are hidden, row margins are
            // cleared and content is centred. The casts need typeLl and typeIv to have
            // margin-capable layout params.
            if (getItemViewType(position) == LAYOUT_TYPE_CARD_IV_TV && mColumn > 1) {
                holder.typeTv.setVisibility(View.GONE);
                if (holder.arrowIv != null) {
                    holder.arrowIv.setVisibility(View.GONE);
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.typeLl.getLayoutParams();
                if (null != params) {
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    params.topMargin = 0;
                    params.bottomMargin = 0;
                    holder.typeLl.setLayoutParams(params);
                }
                holder.typeLl.setGravity(Gravity.CENTER);

                ViewGroup.MarginLayoutParams ivLp = (ViewGroup.MarginLayoutParams) holder.typeIv.getLayoutParams();
                if (null != ivLp) {
                    ivLp.setMarginStart(0);
                    holder.typeIv.setLayoutParams(ivLp);
                }
            }

        } else if (viewHolder instanceof GridViewHolder) {
            GridViewHolder holder = (GridViewHolder) viewHolder;

            if (deviceType.getTextId() > 0) {
                holder.typeTv.setText(deviceType.getTextId());
            } else {
                holder.typeTv.setText(null);
            }

            if (deviceType.getImgId() > 0) {
                if (mPicHeight > 0) {
                    holder.typeIv.setImageBitmap(MediaUtil.getBitmapResource(mContext, deviceType.getImgId(), mPicHeight));
                } else {
                    holder.typeIv.setImageResource(deviceType.getImgId());
                }
            } else {
                holder.typeIv.setImageDrawable(null);
            }
        } else if (viewHolder instanceof SimpleViewHolder) {
            SimpleViewHolder holder = (SimpleViewHolder) viewHolder;

            // There is no id check here, so entries of the two text-only types need a real string
            // resource id.
            holder.typeTv.setText(deviceType.getTextId());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener2(OnTypeItemClickListener2 mTypeItemClickListener) {
        this.mOnTypeItemClickListener = mTypeItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout typeLl;
        ImageView typeIv;
        TextView typeTv;
        ImageView arrowIv;
        TextView descriptionTv;
        int typeLlHeight;
        Drawable typeLlBg;

        void onClickItem(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceTypeInfo deviceType = mData.get(position);
                // Spacer entries, with neither text nor icon, ignore taps.
                if (deviceType.getTextId() <= 0 && deviceType.getImgId() <= 0) {
                    return;
                }
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked2(v, position, mData.get(position));
                }
            }
        }

        public MyViewHolder(View itemView, boolean linearLayout) {
            super(itemView);
            typeLl = linearLayout ? mBinding2.typeLl : mBinding3.typeLl;
            typeIv = linearLayout ? mBinding2.typeIv : mBinding3.typeIv;
            typeTv = linearLayout ? mBinding2.typeTv : mBinding3.typeTv;
            typeLl.setOnClickListener(this::onClickItem);
            // Height and background are captured before any bind changes them, so onBindViewHolder
            // can restore a row after making it a spacer. A layout without params records 0.
            ViewGroup.LayoutParams llLp = typeLl.getLayoutParams();
            typeLlHeight = null != llLp ? llLp.height : 0;
            typeLlBg = typeLl.getBackground();
            arrowIv = itemView.findViewById(R.id.type_arrow);
            // In right-to-left locales the optional arrow is turned 180 degrees to face the other
            // way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                if (null != arrowIv){
                    arrowIv.setRotation(180.f);
                }
            }
            descriptionTv = itemView.findViewById(R.id.description_tv);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIv;
        TextView typeTv;

        public GridViewHolder(View itemView) {
            super(itemView);
            typeIv = mBinding1.typeIv;
            typeTv = mBinding1.typeTv;
            mBinding1.typeRl.setOnClickListener(this::onItemClick);
            // A positive scale resizes the icon on both axes, centres it inside its bounds and
            // clears its margins. The parent must be a RelativeLayout or the cast throws.
            if (mScale > 0.0f) {
                typeIv.setScaleX(mScale);
                typeIv.setScaleY(mScale);
                typeIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeIv.getLayoutParams();
                if (null != lp) {
                    lp.setMargins(0, 0, 0, 0);
                    typeIv.setLayoutParams(lp);
                }
            }
        }

        /**
         * Unlike the other holders, grid cells report taps even for entries with neither text nor
         * icon.
         */
        public void onItemClick(View v){
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked2(v, position, mData.get(position));
                }
            }
        }
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        LinearLayout typeLl;
        TextView typeTv;

        void onClickItem(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceTypeInfo deviceType = mData.get(position);
                if (deviceType.getTextId() <= 0 && deviceType.getImgId() <= 0) {
                    return;
                }
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked2(v, position, mData.get(position));
                }
            }
        }

        /**
         * type5 true takes the views of mBinding5 (LAYOUT_TYPE_MORE); false takes those of
         * mBinding4 (LAYOUT_SIMPLE_TV).
         */
        public SimpleViewHolder(View itemView, boolean type5) {
            super(itemView);
            typeLl = type5 ? mBinding5.typeLl : mBinding4.typeLl;
            typeTv = type5 ? mBinding5.typeTv : mBinding4.typeTv;
            typeLl.setOnClickListener(this::onClickItem);
        }
    }

    public interface OnTypeItemClickListener2 {
        void onTypeClicked2(View view, int position, DeviceTypeInfo deviceTypeInfo);
    }
}
