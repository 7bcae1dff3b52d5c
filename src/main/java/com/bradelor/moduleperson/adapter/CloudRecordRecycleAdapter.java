/*
 * Lists cloud recordings, one row per storage object summary, and marks the row that is currently
 * playing. setData wraps each summary in MyOSSObjectSummary with its playing flag cleared. Each
 * row label is a time derived from the object key and shifted by the offset from setRawOffset, and
 * a cover is fetched through Glide once setStsInfo has supplied channel info. The display mode
 * doubles as the view type, so setMode switches every row between the linear and grid layouts.
 * Clicks report the position to OnClickVideoListener and move the playing flag, rebinding only the
 * text color of the affected rows through a payload.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemRecordBinding;
import com.bradelor.moduleperson.databinding.PersonItemRecordLinearBinding;
import com.bradelor.moduleperson.pojo.MyOSSObjectSummary;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CloudRecordRecycleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CloudRecordRecycleAdapt";

    // Payload marking a playing-state change; only its presence is checked
    private static final String CLOUD_RECORD_CHANGE_STATE_PAYLOAD = "state_payload";

    private Context context;
    private static final int MODE_LINEAR = 0;
    private static final int MODE_GRID = 1;
    private List<MyOSSObjectSummary> mList;
    /**
     * MODE_LINEAR or MODE_GRID; returned as the view type, and it also picks the label format and
     * the idle text color.
     */
    private int mMode;
    /**
     * Row last clicked, or -1 after setData; its playing flag is the one cleared when another row
     * is clicked.
     */
    private int mLastClickPos;

    /**
     * Color resource ids: playing rows use the theme color, and idle rows use grey in grid mode
     * and white in linear mode.
     */
    private static final int COL_THEME = R.color.src_c1;
    private static final int COL_WHITE = R.color.src_c8;
    private static final int COL_GREY = R.color.src_text_c1;
    private TokenInfo mToken;
    private int timeOffset = 0;
    /**
     * Time zone shift in milliseconds added to every parsed record time.
     */
    private long offset = 0;

    private StsChannelInfo mStsInfo;

    public CloudRecordRecycleAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
        this.mMode = MODE_LINEAR;
        this.mLastClickPos = -1;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated, and RecordHolder keeps the one matching viewType, which is
        // the current mMode.
        return new RecordHolder(PersonItemRecordBinding.inflate(LayoutInflater.from(context), parent, false),
                PersonItemRecordLinearBinding.inflate(LayoutInflater.from(context), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyOSSObjectSummary record = mList.get(position);
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.mTimeTv.setText(strFormat(record.getOssObjectSummary().getKey()));
        if (record.isPlaying()) {
            recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_THEME));
        } else {
            if (mMode == MODE_GRID) {
                recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_GREY));
            } else if (mMode == MODE_LINEAR) {
                recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_WHITE));
            }
        }
        //封面
        if (mStsInfo != null) {
            // The snapshot key is the record key with every "m3u8" replaced by "jpg". Covers load
            // only after setStsInfo has supplied the channel info.
            Glide.with(context)
                    .load(OpenAPIManager.getInstance().getCloudController().getVideoSpanShot(context, mStsInfo, record.getOssObjectSummary().getKey().replace("m3u8", "jpg")))
                    .apply(new RequestOptions().centerCrop())
                    .into(recordHolder.mSpanShotIv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind; any payload only updates the text color, so
        // the label and cover are not reloaded.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecordHolder recordHolder = (RecordHolder) holder;
            MyOSSObjectSummary record = mList.get(position);
            if (record.isPlaying()) {
                recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_THEME));
            } else {
                if (mMode == MODE_GRID) {
                    recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_GREY));
                } else if (mMode == MODE_LINEAR) {
                    recordHolder.mTimeTv.setTextColor(context.getResources().getColor(COL_WHITE));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, so changing mMode and rebinding replaces all holders with the
        // other layout.
        return mMode;
    }

    private String strFormat(String originStr) {
        SimpleDateFormat sdf_1 = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf_2 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat sdf_3 = new SimpleDateFormat("yyyy-MM-dd");
        // The file name lies between the last '/' and the last '.'; its text before the first '_'
        // and after the last '_' is joined and parsed as yyyyMMddHHmmss, so a name shaped D_..._T
        // with an eight-digit D and a six-digit T yields D followed by T. A key without '.' or '_'
        // makes substring throw.
        String fileName = originStr.substring(originStr.lastIndexOf("/") + 1, originStr.lastIndexOf("."));
        String firstPart = fileName.substring(0, fileName.indexOf("_"));
        String lastPart = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.length());
        String newStr = firstPart + lastPart;
        Date d;
        long timeStamp = 0;
        try {
            d = sdf_1.parse(newStr);
            // If parsing fails, timeStamp stays 0 and the label shows the epoch in the default
            // time zone, without the offset.
            timeStamp = d.getTime() + offset;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Grid mode shows only HH:mm:ss; linear mode puts yyyy-MM-dd on a line above it.
        if (mMode == MODE_GRID) {
            return sdf_2.format(timeStamp);
        } else {
            return sdf_3.format(timeStamp) + "\n" + sdf_2.format(timeStamp);
        }
    }


    public List<MyOSSObjectSummary> getData() {
        return mList;
    }

    /**
     * Replaces all rows with non-playing wrappers and forgets the last click; null or empty input
     * leaves the list empty.
     */
    public void setData(List<OSSObjectSummary> objectList) {

        mList.clear();
        mLastClickPos = -1;

        if (objectList != null && objectList.size() > 0) {
            for (OSSObjectSummary ossObjectSummary : objectList) {
                MyOSSObjectSummary myOSSObjectSummary = new MyOSSObjectSummary();
                myOSSObjectSummary.setPlaying(false);
                myOSSObjectSummary.setOssObjectSummary(ossObjectSummary);
                mList.add(myOSSObjectSummary);
            }
        }
        notifyDataSetChanged();
    }

    public void setMode(boolean isFull) {
        mMode = isFull ? MODE_GRID : MODE_LINEAR;
        notifyDataSetChanged();
    }

    public void setRawOffset(long rawOffset) {
        // rawOffset is taken as seconds: 28800 gives offset 28,800,000 ms and timeOffset 8, the
        // whole hours that are logged.
        offset = rawOffset * 1000;
        timeOffset = (int) (rawOffset / 3600);
        Log.d(TAG, "setRawOffset: " + timeOffset);
    }

    public void setToken(TokenInfo token) {
        mToken = token;
    }

    public void setStsInfo(StsChannelInfo stsInfo) {
        mStsInfo = stsInfo;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public class RecordHolder extends RecyclerView.ViewHolder {

        private ImageView mSpanShotIv;
        private TextView mTimeTv;
        private LinearLayout mItemRecordLl;

        public RecordHolder(PersonItemRecordBinding mBinding, PersonItemRecordLinearBinding mBindingLinear, int viewType) {
            super(viewType == MODE_LINEAR ? mBindingLinear.getRoot() : mBinding.getRoot());
            mSpanShotIv = viewType == MODE_LINEAR ? mBindingLinear.spanshotIv : mBinding.spanshotIv;
            mTimeTv = viewType == MODE_LINEAR ? mBindingLinear.recordTimeTv : mBinding.recordTimeTv;
            mItemRecordLl = viewType == MODE_LINEAR ? mBindingLinear.itemRecordLl : mBinding.itemRecordLl;
            mItemRecordLl.setOnClickListener(this::onClickItem);
        }

        void onClickItem(View view) {
            // Clicks on a holder that has no adapter position are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // The listener runs before the playing flags change.
            if (mOnClickVideoListener != null) {
                mOnClickVideoListener.onClickVideo(view, getAdapterPosition());
            }
            // Clicking the playing row again changes nothing; otherwise the old row is cleared and
            // the new one is marked, and each rebinds only its color through the payload.
            if (mLastClickPos != getAdapterPosition()) {
                if (mLastClickPos != -1) {  //非第一次
                    mList.get(mLastClickPos).setPlaying(false);
                    notifyItemChanged(mLastClickPos, CLOUD_RECORD_CHANGE_STATE_PAYLOAD);
                }
                mList.get(getAdapterPosition()).setPlaying(true);
                notifyItemChanged(getAdapterPosition(), CLOUD_RECORD_CHANGE_STATE_PAYLOAD);
            }
            mLastClickPos = getAdapterPosition();
        }
    }

    private OnClickVideoListener mOnClickVideoListener;

    public interface OnClickVideoListener {
        void onClickVideo(View v, int position);
    }

    public void setOnClickVideoListener(OnClickVideoListener listener) {
        mOnClickVideoListener = listener;
    }
}
