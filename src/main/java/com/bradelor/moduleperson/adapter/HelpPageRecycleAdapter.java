/*
 * Renders a help page as a RecyclerView list where each entry is a list of RowsBean and the first
 * bean's type (-1 to 3) picks the layout: plain text, image, image with text, or icon with text.
 * setData replaces the rows and, unless the page is shared, appends a footer row of type -1;
 * getItemViewType and onBindViewHolder both read the first bean's type, so every inner list must
 * be non-empty. Text rows with several beans are merged into one styled string by getTitleBuild.
 * Image loads use Glide on the stored context, which setDestroy clears, after which image rows are
 * left unbound.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemHelpIconTextBinding;
import com.bradelor.moduleperson.databinding.PersonItemHelpImageTextBinding;
import com.bradelor.moduleperson.databinding.PersonItemHelpImgBinding;
import com.bradelor.moduleperson.databinding.PersonItemHelpTextBinding;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.odm.JAHelp;

import java.util.ArrayList;
import java.util.List;

public class HelpPageRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * One entry per list row; the first bean of each inner list supplies the view type and, for
     * single-bean rows, all of the styling.
     */
    private List<List<JAHelp.HelpsBean.RowsBean>> mContentList;
    /**
     * Replaced on every getTitleBuild call and returned from it, so it always holds the text built
     * most recently.
     */
    private SpannableStringBuilder spannableBuilder;

    public HelpPageRecycleAdapter(Context context) {
        this.context = context;
        this.mContentList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 is the footer added by setData and reuses the plain text layout; a type outside
        // -1..3 yields null here.
        switch (viewType) {
            case -1:
            case 0:{
                PersonItemHelpTextBinding textBinding = PersonItemHelpTextBinding.inflate(LayoutInflater.from(context),parent,false);
                return new TextHolder(textBinding);
             }
            case 1:{
                PersonItemHelpImgBinding imgBinding = PersonItemHelpImgBinding.inflate(LayoutInflater.from(context),parent,false);
                return new ImageHolder(imgBinding);
            }
            case 2:{
                PersonItemHelpImageTextBinding imageTextBinding = PersonItemHelpImageTextBinding.inflate(LayoutInflater.from(context),parent,false);
                return new ImageTextHolder(imageTextBinding);
            }
            case 3:{
                PersonItemHelpIconTextBinding iconTextBinding = PersonItemHelpIconTextBinding.inflate(LayoutInflater.from(context),parent,false);
                return new IconTextHolder(iconTextBinding);
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<JAHelp.HelpsBean.RowsBean> jaHelpBeans = mContentList.get(position);
        int type = jaHelpBeans.get(0).getType();
        switch (type){
            // The footer only needs its inflated layout, so nothing is bound onto it.
            case -1:{
                TextHolder textHolder = (TextHolder) holder;
                break;
            }
            case 0:{
                TextHolder textHolder = (TextHolder) holder;
                // The color string goes through Color.parseColor and the size through
                // Integer.parseInt (taken as sp by setTextSize); a malformed value throws during
                // binding.
                textHolder.textBinding.helpItemContentTv.setTextColor(Color.parseColor(jaHelpBeans.get(0).getTextColor()));
                textHolder.textBinding.helpItemContentTv.setTextSize(Integer.parseInt(jaHelpBeans.get(0).getTextSize()));
                // Typeface and gravity are set only on the single-bean path; for merged rows they
                // come from getTitleBuild's spans, and the TextView keeps whatever typeface and
                // gravity it last had.
                if (jaHelpBeans.size() > 1) {
                    textHolder.textBinding.helpItemContentTv.setText(getTitleBuild(jaHelpBeans));
                }else{
                    String value = jaHelpBeans.get(0).getValue();
                    textHolder.textBinding.helpItemContentTv.setText(ResFormatUtil.getResString(context,value));
                    if (jaHelpBeans.get(0).isBlod()) {
                        textHolder.textBinding.helpItemContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textHolder.textBinding.helpItemContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    if (jaHelpBeans.get(0).isTextCenter()) {
                        textHolder.textBinding.helpItemContentTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        textHolder.textBinding.helpItemContentTv.setGravity(Gravity.START);
                    }
                }
                break;
             }
            case 1:{
                ImageHolder imgHolder = (ImageHolder) holder;
                // Context is null after setDestroy, which skips both the clearing and the new
                // load.
                if (context !=null) {
                    // Blanks the view first so a recycled holder does not show the previous row's
                    // bitmap while the new load runs.
                    imgHolder.imgBinding.helpItemIv.setImageBitmap(null);
                    // The tag under R.id.help_item_iv holds the Glide Request this view last
                    // started; an unfinished one is cleared and recycled so a late result cannot
                    // land in a view that now shows another row.
                    Object tag = imgHolder.imgBinding.helpItemIv.getTag(R.id.help_item_iv);
                    if (tag != null) {
                        Request request = (Request) tag;
                        if (!request.isComplete()){
                            request.clear();
                            request.recycle();
                        }
                    }
                    // The drawable id is resolved by ResFormatUtil from the bean's value and type,
                    // the bitmap is set by hand in the target, and the request is kept as the tag
                    // for the next bind.
                    tag = Glide.with(context).asBitmap().load(ResFormatUtil.getIdMipmap(context, jaHelpBeans.get(0).getValue(), jaHelpBeans.get(0).getType())).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imgHolder.imgBinding.helpItemIv.setImageBitmap(resource);
                        }
                    }).getRequest();
                    imgHolder.imgBinding.helpItemIv.setTag(R.id.help_item_iv, tag);
                }

                break;
            }
            case 2:{
                ImageTextHolder itHolder = (ImageTextHolder) holder;
                if (context !=null) {
                    // Inline sizes are in dp and converted to px only when both are positive;
                    // otherwise the holder's captured defaults are restored, since a recycled
                    // holder keeps the size set for an earlier row.
                    if (jaHelpBeans.get(0).getInlineImageHeight() > 0 && jaHelpBeans.get(0).getInlineImageWidth() > 0) {
                        itHolder.imageTextBinding.helpItemIv.getLayoutParams().height = (int) DisplayUtil.dp2px(context, jaHelpBeans.get(0).getInlineImageHeight());
                        itHolder.imageTextBinding.helpItemIv.getLayoutParams().width = (int) DisplayUtil.dp2px(context, jaHelpBeans.get(0).getInlineImageWidth());
                    } else {
                        itHolder.imageTextBinding.helpItemIv.getLayoutParams().height = itHolder.defaultImageHeight;
                        itHolder.imageTextBinding.helpItemIv.getLayoutParams().width = itHolder.defaultImageWidth;
                    }
                    Glide.with(context).load(ResFormatUtil.getIdMipmap(context, jaHelpBeans.get(0).getInlineImage(), jaHelpBeans.get(0).getType())).into(itHolder.imageTextBinding.helpItemIv);
                    itHolder.imageTextBinding.helpItemContentTv.setTextColor(Color.parseColor(jaHelpBeans.get(0).getTextColor()));
                    itHolder.imageTextBinding.helpItemContentTv.setText(ResFormatUtil.getResString(context, jaHelpBeans.get(0).getValue()));
                }
                break;
            }
            // Same text handling as type 0, except that gravity is never changed here.
            case 3:{
                IconTextHolder iHolder = (IconTextHolder) holder;
                iHolder.iconTextBinding.helpItemContentTv.setTextColor(Color.parseColor(jaHelpBeans.get(0).getTextColor()));
                iHolder.iconTextBinding.helpItemContentTv.setTextSize(Integer.parseInt(jaHelpBeans.get(0).getTextSize()));
                if (jaHelpBeans.size() > 1) {
                    iHolder.iconTextBinding.helpItemContentTv.setText(getTitleBuild(jaHelpBeans));
                }else{
                    String value = jaHelpBeans.get(0).getValue();
                    iHolder.iconTextBinding.helpItemContentTv.setText(ResFormatUtil.getResString(context,value));
                    if (jaHelpBeans.get(0).isBlod()) {
                        iHolder.iconTextBinding.helpItemContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        iHolder.iconTextBinding.helpItemContentTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same first bean as onBindViewHolder, so the view type and the cast there
        // always agree.
        return mContentList.get(position).get(0).getType();
    }

    /**
     * Only the image branches check the context; text binding and getTitleBuild still hand the
     * stored context to ResFormatUtil.
     */
    public void setDestroy(){
        context = null;
    }
    /**
     * 设置数据
     */
    public void setData(List<List<JAHelp.HelpsBean.RowsBean>> data, boolean isShare){
        // Old rows are cleared first, so null or empty data leaves an empty list with no footer.
        mContentList.clear();
        if (data != null && data.size()>0){
            mContentList.addAll(data);
            if (!isShare) {
                //添加尾部
                List<JAHelp.HelpsBean.RowsBean> mFooter = new ArrayList<>();
                JAHelp.HelpsBean.RowsBean rowsBean = new JAHelp.HelpsBean.RowsBean();
                rowsBean.setType(-1);
                mFooter.add(rowsBean);
                mContentList.add(mFooter);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the rows' resolved texts with newlines, adding an extra blank line where a row's color
     * differs from the one before, then styles everything after the first row with that row's
     * color, size and weight. Example: "Hi" (red) then "There" (blue) gives "Hi\n\nThere"; the
     * blue, size and style spans cover indexes 3 to 9.
     */
    private SpannableStringBuilder getTitleBuild(List<JAHelp.HelpsBean.RowsBean> rowsBeans) {
        StringBuilder textContent = new StringBuilder();//所有内容builder
        //拼接内容，并加入换行
        ForegroundColorSpan foregroundColorSpan = null;//当前position后的span,为空说明当前和之前colorheight一样
        AbsoluteSizeSpan absoluteSizeSpan = null;
        StyleSpan mStyleSpan = null;
        for (int start = 0; start < rowsBeans.size(); start++) {
            // When more than one color change occurs, each one overwrites the three spans, so only
            // the last change's style reaches the text.
            if (start>0) {
                if (!rowsBeans.get(start).getTextColor().equals(rowsBeans.get(start - 1).getTextColor())) {
                    textContent.append("\n");
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(rowsBeans.get(start).getTextColor()));
                    absoluteSizeSpan = new AbsoluteSizeSpan(Integer.parseInt(rowsBeans.get(start).getTextSize()), true);//true：设置1sp大小
                    mStyleSpan = new StyleSpan(rowsBeans.get(start).isBlod() ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
            String value = rowsBeans.get(start).getValue();
            textContent.append(ResFormatUtil.getResString(context,value));
            // No newline after the last row, so the text never ends with a line break.
            if (start != rowsBeans.size() - 1) {
                textContent.append("\n");
            }
        }

        spannableBuilder = new SpannableStringBuilder(textContent);
        // A null color span means all rows share one color; the text then stays unstyled and the
        // TextView's own color and size apply.
        if (foregroundColorSpan != null) {
            // Length of the first row's resolved text plus its newline: for "Hi" this is 3, so the
            // bold span on the first row covers indexes 0 to 2.
            int start = ResFormatUtil.getResString(context,rowsBeans.get(0).getValue()).length()+1;
            if (rowsBeans.get(0).isBlod()){
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, start - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The color span is EXCLUSIVE_INCLUSIVE, so text later appended at the end takes the
            // color as well; the size and style spans do not extend.
            spannableBuilder.setSpan(foregroundColorSpan, start, textContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableBuilder.setSpan(absoluteSizeSpan, start, textContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.setSpan(mStyleSpan, start, textContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableBuilder;
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        public PersonItemHelpTextBinding textBinding;

        public TextHolder(PersonItemHelpTextBinding itemView) {
            super(itemView.getRoot());
            this.textBinding = itemView;
        }
    }
    public class ImageHolder extends RecyclerView.ViewHolder{
        public PersonItemHelpImgBinding imgBinding;
        public ImageHolder(PersonItemHelpImgBinding itemView) {
            super(itemView.getRoot());
            this.imgBinding = itemView;

        }
    }
    public class ImageTextHolder extends RecyclerView.ViewHolder{
        public PersonItemHelpImageTextBinding imageTextBinding;
        /**
         * Captured from the inflated layout before any bind changes them, so rows without inline
         * sizes can go back to the layout's values.
         */
        private final int defaultImageHeight;
        private final int defaultImageWidth;
        public ImageTextHolder(PersonItemHelpImageTextBinding itemView) {
            super(itemView.getRoot());
            this.imageTextBinding = itemView;
            this.defaultImageHeight = itemView.helpItemIv.getLayoutParams().height;
            this.defaultImageWidth = itemView.helpItemIv.getLayoutParams().width;
        }
    }
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public PersonItemHelpIconTextBinding iconTextBinding;
        public IconTextHolder(PersonItemHelpIconTextBinding itemView) {
            super(itemView.getRoot());
            this.iconTextBinding = itemView;
        }
    }

}
