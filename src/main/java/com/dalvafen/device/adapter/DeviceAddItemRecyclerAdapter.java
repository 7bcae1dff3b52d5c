/*
 * Shows a list of DeviceAddItemInfo rows in a RecyclerView, picking one of six row layouts from
 * each item's type and writing the user's edits back into the item objects. Items live in mData in
 * display order, and mMap maps each item's tag to its index so callers can find or refresh a row
 * by tag; addData, removeData and setData keep the two in step. Binding copies item fields into
 * the views. Listeners installed in each holder's constructor update the bound item, then pass the
 * change to the optional OnDeviceAddItemChangedListener. Some clicks set flags on the item and
 * call notifyItemChanged, so the next bind applies them.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle1Binding;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle2Binding;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle3Binding;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle4Binding;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle5Binding;
import com.dalvafen.device.databinding.DeviceItemOfAddStyle6Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle1Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle2Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle3Binding;
import com.dalvafen.device.databinding.DeviceItemX35AddStyle4Binding;
import com.dalvafen.device.pojo.DeviceAddItemInfo;
import com.dalvafen.device.utils.LimitStringTool;
import com.bravora.commonutils.weight.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * RecyclerView Adapter专门处理设备添加的列表
 */
public class DeviceAddItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows and for getting the input method service when a row asks for focus.
     */
    private Context mContext;
    /**
     * Items in display order; the adapter position of a row is its index here, and the holders
     * look up their item with getAdapterPosition.
     */
    private List<DeviceAddItemInfo> mData;
    /**
     * Maps an item's tag to its index in mData so lookups by tag need no scan. It holds one entry
     * per tag, so if two unequal items share a tag, the one added later wins.
     */
    private Map<String, Integer> mMap;
    /**
     * Optional receiver of row events; it may be null, and each call site checks before calling
     * it.
     */
    private OnDeviceAddItemChangedListener mListener;

    public DeviceAddItemRecyclerAdapter(Context context) {
        super();
        mContext = context;
        mData = new ArrayList<>();
        mMap = new HashMap<>();
    }

    /**
     * Turns the view type back into a DeviceAddItemInfo.Type by ordinal, which works because
     * getItemViewType returns exactly that ordinal. Each handled type gets the matching OfAdd
     * binding; the holders' X35 binding constructors are not called from here.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeviceAddItemInfo.Type type = DeviceAddItemInfo.Type.values()[viewType];
        switch (type) {
            case GROUP_TV_EDT:
                return new DeviceAddItemHolder1(DeviceItemOfAddStyle1Binding.inflate(LayoutInflater.from(mContext), parent, false));
            case GROUP_TV_EDT_IV:
                return new DeviceAddItemHolder2(DeviceItemOfAddStyle2Binding.inflate(LayoutInflater.from(mContext), parent, false));
            case GROUP_TV_SB:
                return new DeviceAddItemHolder3(DeviceItemOfAddStyle3Binding.inflate(LayoutInflater.from(mContext), parent, false));
            case GROUP_TV_TV_IV:
                return new DeviceAddItemHolder4(DeviceItemOfAddStyle4Binding.inflate(LayoutInflater.from(mContext), parent, false));
            case GROUP_TV_EDT_TV:
                return new DeviceAddItemHolder5(DeviceItemOfAddStyle5Binding.inflate(LayoutInflater.from(mContext), parent, false));
            case GROUP_IV_TV:
                return new DeviceAddItemHolder6(DeviceItemOfAddStyle6Binding.inflate(LayoutInflater.from(mContext), parent, false));
            default:
                break;
        }
        return null;
    }

    /**
     * Sends the row to the bind method for its holder class. The order of the instanceof checks
     * does not matter because the six holder classes are unrelated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceAddItemHolder1) {
            handleHolderStyle1(holder, position);
        } else if (holder instanceof DeviceAddItemHolder2) {
            handleHolderStyle2(holder, position);
        } else if (holder instanceof DeviceAddItemHolder3) {
            handleHolderStyle3(holder, position);
        } else if (holder instanceof DeviceAddItemHolder4) {
            handleHolderStyle4(holder, position);
        } else if (holder instanceof DeviceAddItemHolder5) {
            handleHolderStyle5(holder, position);
        } else if (holder instanceof DeviceAddItemHolder6) {
            handleHolderStyle6(holder, position);
        }
    }

    /**
     * The enum ordinal serves as the view type, so reordering the Type constants changes the view
     * type numbers but stays consistent with onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 移除数据
     * @param info DeviceAddItemInfo
     * @return 删除数据的位置，-1：删除失败
     */
    public int removeData(DeviceAddItemInfo info) {
        // Null or an item not in the list returns -1 and changes nothing.
        if (info != null) {
            int index = mData.indexOf(info);
            if (index != -1) {
                // Removes the first element equal to info, which is the same one indexOf found.
                mData.remove(info);
                mMap.remove(info.getTag());

                // Only removing the last element leaves every other stored index correct.
                // Otherwise all later items moved down one place, so the map is rebuilt: from [a,
                // b, c], removing b gives index 1, size 2, and then a maps to 0 and c to 1.
                if (index != mData.size()) {
                    for (int i = 0; i < mData.size(); i++) {
                        DeviceAddItemInfo itemInfo = mData.get(i);
                        mMap.put(itemInfo.getTag(), i);

                    }
                }
                // Returns the position the item had before removal, which is the position to
                // report to RecyclerView.
                return index;
            }
        }
        return -1;
    }

    /**
     * 添加数据
     * @param info DeviceAddItemInfo
     * @return 添加后的数据数量，-1：添加失败
     */
    public int addData(DeviceAddItemInfo info) {
        // Null is rejected, and so is an item already in the list by equals, so an item cannot
        // appear twice.
        if (info != null) {
            if (!mData.contains(info)) {
                // The current size is the index the item will have once appended, so the map entry
                // is written before the add. Adding to an empty list stores index 0 and returns 1.
                mMap.put(info.getTag(), mData.size());
                mData.add(info);
                return mData.size();
            }
        }
        return -1;
    }

    /**
     * 设置列表数据
     * @param data List<DeviceAddItemInfo>
     */
    public void setData(List<DeviceAddItemInfo> data) {
        // Both collections are cleared first so no index from the old list remains in the map.
        mData.clear();
        mMap.clear();
        if (data != null) {
            // Going through addData drops null and duplicate entries, so the adapter may end up
            // holding fewer items than the list passed in.
            for (DeviceAddItemInfo info : data) {
                addData(info);
            }
        }
        // A full refresh, because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     * @param tag DeviceAddItemInfo的tag
     * @return DeviceAddItemInfo
     */
    public DeviceAddItemInfo getData(String tag) {
        // Returns null for a null tag, an unknown tag, or an index that no longer points into the
        // list.
        if (tag != null) {
            Integer index = mMap.get(tag);
            if (index != null) {
                if (index >= 0 && index < mData.size()) {
                    DeviceAddItemInfo info = mData.get(index);
                    // Checking the tag again makes sure the stored index still points at the item
                    // with this tag before returning it.
                    if (info.getTag().equals(tag)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Refreshes the row of the item with this tag, using the same lookup and checks as getData. It
     * does nothing if the tag is not found.
     */
    public void notifyItem(String tag) {
        if (tag != null) {
            Integer index = mMap.get(tag);
            if (index != null) {
                if (index >= 0 && index < mData.size()) {
                    DeviceAddItemInfo info = mData.get(index);
                    if (info.getTag().equals(tag)) {
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * Binds a row with a title and an editable text field. setText fires the text watcher added in
     * the holder's constructor, which can write the same content back into the item and call the
     * listener's onTextChanged.
     */
    private void handleHolderStyle1(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder1 holder1 = (DeviceAddItemHolder1) holder;
        holder1.contentEdt.setText(info.getContent()); // 内容注意在Watcher中更改
        holder1.contentEdt.setEnabled(info.isContentEnabled());
        // A zero resource id leaves the title view's current text as it is; the same rule holds
        // for the hint and image ids below.
        if (info.getTitleId() != 0) {
            holder1.titleTv.setText(info.getTitleId());
        }
        // A hint resource id takes priority over a hint string; with neither set, the hint is left
        // as it is.
        if (info.getContentHintId() != 0) {
            holder1.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder1.contentEdt.setHint(info.getContentHint());
        }
        // The focus request is used once: the flag is cleared first so a later rebind of this row
        // does not grab focus again.
        if (info.isRequestFocus()) {
            info.setRequestFocus(false);
            holder1.contentEdt.setFocusable(true);
            holder1.contentEdt.requestFocus();

            // toggleSoftInput with no show flags flips the keyboard between shown and hidden, so
            // it shows the keyboard only if the keyboard is hidden at this moment.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds a row with a title, an editable field and an image, plus a divider and description in
     * the X35 layout. A field that already has content is made non-focusable, so tapping it goes
     * to onTextClicked. That sets forceFocusable and rebinds the row, and the rebind here makes
     * the field focusable.
     */
    private void handleHolderStyle2(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder2 holder2 = (DeviceAddItemHolder2) holder;
        if (TextUtils.isEmpty(info.getContent()) || info.isForceFocusable()) {
            boolean focusable = holder2.contentEdt.isFocusable();
            holder2.contentEdt.setFocusable(true);
            if (!focusable) {
                // 仅仅在原本不可获取焦点的状态下调用获取焦点（每次获取焦点都会唤起系统输入法）
                holder2.contentEdt.requestFocus();
            }
        } else {
            // With content present and no forced focus, the field cannot take focus, so the
            // keyboard does not open when the row is shown.
            holder2.contentEdt.setFocusable(false);
        }
        // The Done key action is set only when the item asks for it. An edit action item keeps its
        // input type and line mode, and gets no listener from this method.
        if (info.isActionDone()) {
            holder2.contentEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            if (!info.isEditAction()) {
                holder2.contentEdt.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Must use with IME_ACTION_DONE
                holder2.contentEdt.setSingleLine();
                // The Done key tells the listener through onActionDone. Returning false lets the
                // field run its default handling for the action as well.
                holder2.contentEdt.setOnEditorActionListener((textView, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mListener != null) {
                            mListener.onActionDone();
                        }
                    }
                    return false;
                });
            }
        }
        // setText fires the watcher installed by the holder, which writes the content back into
        // the item and can call onTextChanged.
        holder2.contentEdt.setText(info.getContent()); // 内容注意在Watcher中更改
        // 设置文本样式
        if (info.isContentHided()) {
            // Hidden content is masked like a password. Otherwise the text is shown through
            // HideReturnsTransformationMethod, which hides carriage returns.
            holder2.contentEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            holder2.contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Three cases: enabled fields edit normally with arrow key cursor movement; hidden and
        // disabled fields are fully disabled; disabled but visible fields stay enabled with
        // scrolling movement, so long text can still be scrolled.
        if (info.isContentEnabled()) {
            holder2.contentEdt.setEnabled(true);
            holder2.contentEdt.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        } else if (info.isContentHided()) {
            holder2.contentEdt.setEnabled(false);
        } else {
            holder2.contentEdt.setEnabled(true);
            holder2.contentEdt.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Puts the cursor at the end of the text. getContent() must be non-null here, because
        // length() is called on it.
        holder2.contentEdt.setSelection(info.getContent().length());
        if (info.getTitleId() != 0) {
            holder2.titleTv.setText(info.getTitleId());
        }
        if (info.getContentHintId() != 0) {
            holder2.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder2.contentEdt.setHint(info.getContentHint());
        }
        // The image is set from getImageId; isFirstImage, which onImageClicked toggles, is not
        // read in this method.
        if (info.getImageId() != 0) {
            holder2.imageIv.setImageResource(info.getImageId());
        }

        // The divider and description views are null for rows built from the OfAdd binding, since
        // only the X35 constructor assigns them.
        if (holder2.dividerLine != null) {
            if (info.isShowDividerLine()) {
                holder2.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder2.dividerLine.setVisibility(View.GONE);
            }
        }

        // An empty or null description hides the view; any other value is shown.
        if (holder2.descTv != null) {
            if (TextUtils.isEmpty(info.getDesc())) {
                holder2.descTv.setVisibility(View.GONE);
            } else {
                holder2.descTv.setVisibility(View.VISIBLE);

                holder2.descTv.setText(info.getDesc());
            }
        }
    }

    /**
     * Binds a title and a switch. A disabled switch is drawn at 20% opacity and ignores input.
     */
    private void handleHolderStyle3(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder3 holder3 = (DeviceAddItemHolder3) holder;
        if (info.getTitleId() != 0) {
            holder3.titleTv.setText(info.getTitleId());
        }
        if (info.isContentEnabled()) {
            holder3.switchSb.setAlpha(1f);
        } else {
            holder3.switchSb.setAlpha(0.2f);
        }
        holder3.switchSb.setEnabled(info.isContentEnabled());
        // The switch is set from the stored state on each bind. Whether this calls the holder's
        // onCheckedChanged depends on SwitchButton.
        holder3.switchSb.setChecked(info.isChecked());
    }

    /**
     * Binds a title and a read-only content text with an image. The image is shown only while the
     * item is enabled, matching onItemClicked, which ignores clicks on disabled items.
     */
    private void handleHolderStyle4(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder4 holder4 = (DeviceAddItemHolder4) holder;
        if (info.getTitleId() != 0) {
            holder4.titleTv.setText(info.getTitleId());
        }
        holder4.contentTv.setText(info.getContent());
        // An enabled item with a zero image id leaves the image's visibility as it already was.
        if (info.isContentEnabled()) {
            if (info.getImageId() != 0) {
                holder4.imageIv.setVisibility(View.VISIBLE);
                holder4.imageIv.setImageResource(info.getImageId());
            }
        } else {
            holder4.imageIv.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the same way as handleHolderStyle1 for the address row layout. The hint text below the
     * field is filled only by the holder's watcher, not here.
     */
    private void handleHolderStyle5(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder5 holder5 = (DeviceAddItemHolder5) holder;
        holder5.contentEdt.setText(info.getContent()); // 内容注意在Watcher中更改
        holder5.contentEdt.setEnabled(info.isContentEnabled());
        if (info.getTitleId() != 0) {
            holder5.titleTv.setText(info.getTitleId());
        }
        if (info.getContentHintId() != 0) {
            holder5.contentEdt.setHint(info.getContentHintId());
        } else if (info.getContentHint() != null) {
            holder5.contentEdt.setHint(info.getContentHint());
        }
        // One-shot focus request: the flag is cleared before focusing, and the keyboard is toggled
        // as in handleHolderStyle1.
        if (info.isRequestFocus()) {
            info.setRequestFocus(false);
            holder5.contentEdt.setFocusable(true);
            holder5.contentEdt.requestFocus();

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds a row that only shows an image and a title. It uses getImageId1 instead of getImageId,
     * and zero ids leave the views unchanged.
     */
    private void handleHolderStyle6(RecyclerView.ViewHolder holder, int position) {
        DeviceAddItemInfo info = mData.get(position);
        DeviceAddItemHolder6 holder6 = (DeviceAddItemHolder6) holder;
        if (info.getImageId1() != 0) {
            holder6.imageIv.setImageResource(info.getImageId1());
        }
        if (info.getTitleId() != 0) {
            holder6.titleTv.setText(info.getTitleId());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setListener(OnDeviceAddItemChangedListener listener) {
        mListener = listener;
    }

    /**
     * Holder for title and text field rows; its two constructors do the same setup for the OfAdd
     * and X35 layouts.
     */
    public class DeviceAddItemHolder1 extends RecyclerView.ViewHolder {

        TextView titleTv;
        EditText contentEdt;

        public DeviceAddItemHolder1(DeviceItemOfAddStyle1Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentEdt = binding.contentEdt;
            // HideReturnsTransformationMethod hides carriage returns in the text field.
            contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Only onTextChanged does work; the other two callbacks are empty because the start,
            // before and count values it needs are all passed to onTextChanged.
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangedEdt(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public DeviceAddItemHolder1(DeviceItemX35AddStyle1Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentEdt = binding.contentEdt;
            contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangedEdt(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Copies the text into the bound item after applying the item's length limit, then tells
         * the listener. getAdapterPosition returns -1 for a holder that is not bound to a row, and
         * the range check skips that case.
         */
        void onTextChangedEdt(CharSequence s, int start, int before, int count) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                String content = s.toString();
                DeviceAddItemInfo info = mData.get(position);
                // A limit of zero or less means no limit. limitByteCount gets the edit range so it
                // can cut the newly entered part. A non-null result gives the shortened text and
                // the cursor position to restore.
                if (info.getContentMaxLength() > 0) { // 限制字符长度
                    LimitStringTool.LimitString string = LimitStringTool.limitByteCount(content, start, before, count, info.getContentMaxLength());
                    if (string != null) {
                        content = string.toString();
                        // setText calls this method again through the watcher with the shortened
                        // text; the outer call then continues with the same shortened content.
                        contentEdt.setText(content);
                        contentEdt.setSelection(string.getSelectPosition());
                    }
                }
                info.setContent(content);
                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }
    }

    /**
     * Holder for text field rows with an image. Image clicks, text clicks and edits all find their
     * item by adapter position and change it in place.
     */
    public class DeviceAddItemHolder2 extends RecyclerView.ViewHolder {

        TextView titleTv;
        EditText contentEdt;
        ImageView imageIv;
        View dividerLine;
        TextView descTv;

        public DeviceAddItemHolder2(DeviceItemOfAddStyle2Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentEdt = binding.contentEdt;
            imageIv = binding.imageIv;
            // Clicks on the image and on the field are routed to the methods below. The field's
            // click listener matters only while the field is not focusable, because onTextClicked
            // checks isFocusable.
            imageIv.setOnClickListener(view -> onImageClicked());
            contentEdt.setOnClickListener(this::onTextClicked);
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangedEdt(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        public DeviceAddItemHolder2(DeviceItemX35AddStyle2Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentEdt = binding.contentEdt;
            imageIv = binding.imageIv;
            // Only the X35 layout has the divider and description views, so the other constructor
            // leaves these fields null.
            dividerLine = binding.dividerLine;
            descTv = binding.descTv;
            imageIv.setOnClickListener(view -> onImageClicked());
            contentEdt.setOnClickListener(this::onTextClicked);
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangedEdt(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Redraws the row if it has a second image id, which toggles firstImage, or if the
         * listener returns true. For example, a zero second image id and a listener returning
         * false mean no refresh. With no listener, only the toggle decides.
         */
        void onImageClicked() {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                boolean handled = false;
                DeviceAddItemInfo info = mData.get(position);
                if (info.getImageId2() != 0) {
                    handled = true;
                    info.setFirstImage(!info.isFirstImage());
                }
                if (mListener != null) {
                    if (mListener.onImageClicked(info) || handled) {
                        handled = true;
                    } else {
                        handled = false;
                    }
                }
                if (handled) { // 更新UI
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * A tap on a non-focusable field marks the item as force focusable and rebinds it; the
         * rebind then makes the field focusable and asks for focus. Taps on a field that is
         * already focusable do nothing here.
         */
        void onTextClicked(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (!v.isFocusable()) {
                    DeviceAddItemInfo info = mData.get(position);
                    info.setForceFocusable(true);
                    notifyItemChanged(position);
                }
            }
        }

        /**
         * Unlike the other text holders, this one applies no length limit and copies the text as
         * typed.
         */
        void onTextChangedEdt(CharSequence s, int start, int before, int count) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                info.setContent(s.toString());
                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }
    }

    /**
     * Holder for switch rows; it listens to its own switch, so each holder listens to one switch.
     */
    public class DeviceAddItemHolder3 extends RecyclerView.ViewHolder implements SwitchButton.OnCheckedChangeListener {

        TextView titleTv;
        SwitchButton switchSb;

        public DeviceAddItemHolder3(DeviceItemOfAddStyle3Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            switchSb = binding.switchSb;
            switchSb.setOnCheckedChangeListener(this);
        }

        public DeviceAddItemHolder3(DeviceItemX35AddStyle3Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            switchSb = binding.switchSb;
            switchSb.setOnCheckedChangeListener(this);
        }

        /**
         * fromUser is not checked, so every reported change, whether from the user or from code,
         * updates the item and reaches onCheckChanged.
         */
        @Override
        public void onCheckedChanged(SwitchButton sb, boolean isChecked, boolean fromUser) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                info.setChecked(isChecked);
                if (mListener != null) {
                    mListener.onCheckChanged(info);
                }
            }

        }
    }

    /**
     * Holder for rows that act as one clickable entry; a click on the whole row layout is
     * reported, not a click on its parts.
     */
    public class DeviceAddItemHolder4 extends RecyclerView.ViewHolder {

        TextView titleTv;
        TextView contentTv;
        ImageView imageIv;

        public DeviceAddItemHolder4(DeviceItemOfAddStyle4Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentTv = binding.contentTv;
            imageIv = binding.imageIv;
            // The layout direction comes from the default locale when the holder is created; in a
            // right-to-left locale the image is rotated 180 degrees.
            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                imageIv.setRotation(180);
            }
            binding.itemRl.setOnClickListener(view -> onItemClicked());
        }

        public DeviceAddItemHolder4(DeviceItemX35AddStyle4Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentTv = binding.contentTv;
            imageIv = binding.imageIv;
            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                imageIv.setRotation(180);
            }
            binding.itemRl.setOnClickListener(view -> onItemClicked());
        }


        /**
         * Clicks are passed on only for enabled items, so a disabled row does nothing when tapped.
         */
        void onItemClicked() {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                DeviceAddItemInfo info = mData.get(position);
                if (info.isContentEnabled()) {
                    if (mListener != null) {
                        mListener.onItemClicked(info);
                    }
                }
            }
        }
    }

    /**
     * Holder for an address field with a hint line under it, where the hint shows the address as
     * typed, plus port 10000 when the input looks like an IP or a domain name without a port.
     */
    public class DeviceAddItemHolder5 extends RecyclerView.ViewHolder {

        TextView titleTv;
        EditText contentEdt;
        TextView hintTv;

        public DeviceAddItemHolder5(DeviceItemOfAddStyle5Binding binding) {
            super(binding.getRoot());
            titleTv = binding.titleTv;
            contentEdt = binding.contentEdt;
            hintTv = binding.hintTv;
            contentEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            contentEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTextChangedEdt(s, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Applies the length limit as in DeviceAddItemHolder1, stores the content, updates the
         * hint line and the item's hint content, and then tells the listener.
         */
        void onTextChangedEdt(CharSequence s, int start, int before, int count) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                String content = s.toString();
                DeviceAddItemInfo info = mData.get(position);
                if (info.getContentMaxLength() > 0) { // 限制字符长度
                    LimitStringTool.LimitString string = LimitStringTool.limitByteCount(content, start, before, count, info.getContentMaxLength());
                    if (string != null) {
                        content = string.toString();
                        contentEdt.setText(content);
                        contentEdt.setSelection(string.getSelectPosition());
                    }
                }
                info.setContent(content);
                // 输入为不带端口的IP或域名时，提示中补上端口10000
                if (content.contains(".") && !content.endsWith(".") && !content.contains(":")) {
                    if (RegularUtil.isIPAdress(content)) { // IP + 端口
                        content = content + ":" + 10000;
                        hintTv.setText(content);
                        info.setHintContent(content);
                    } else {
                        // Other dotted text is split on dots. With two to four parts and an
                        // all-letter last part, the port is added: example.com becomes
                        // example.com:10000.
                        String[] strings = content.split("\\.");
                        boolean letterPure = false;
                        if (strings.length == 2 || strings.length == 3 || strings.length == 4) { // xxx.com xxx.net xxx.cn
                            letterPure = RegularUtil.isLetterPure(strings[strings.length - 1]); // 顶级域名是否纯字母
                            if (letterPure) {
                                content = content + ":" + 10000;
                                hintTv.setText(content);
                                info.setHintContent(content);
                            }
                        }
                        // Dotted text that fails the domain check, such as a.b.c.d.e with five
                        // parts or host.123, is shown in the hint as typed.
                        if (!letterPure) {
                            hintTv.setText(content);
                            info.setHintContent(content);
                        }
                    }
                } else {
                    // Text with no dot, with a trailing dot or with a colon is mirrored into the
                    // hint as it is. After any shortening above, the field already holds the
                    // stored content.
                    hintTv.setText(contentEdt.getText());
                    info.setHintContent(contentEdt.getText().toString());
                }

                if (mListener != null) {
                    mListener.onTextChanged(info);
                }
            }
        }
    }

    /**
     * Holder for display-only rows with an image and a title; it installs no listeners.
     */
    public class DeviceAddItemHolder6 extends RecyclerView.ViewHolder {

        ImageView imageIv;
        TextView titleTv;

        public DeviceAddItemHolder6(DeviceItemOfAddStyle6Binding binding) {
            super(binding.getRoot());
            imageIv = binding.imageIv;
            titleTv = binding.titleTv;
        }
    }

    /**
     * Callbacks from the rows. The item passed in has already been updated with the new content,
     * checked state or image toggle before the call.
     */
    public interface OnDeviceAddItemChangedListener {

        /**
         * 开关改变
         * @param info DeviceAddItemInfo
         */
        void onCheckChanged(DeviceAddItemInfo info);

        /**
         * 点击
         * @param info DeviceAddItemInfo
         */
        void onItemClicked(DeviceAddItemInfo info);

        /**
         * 点击图片
         * @param info DeviceAddItemInfo
         * @return true: 消耗事件，交给Holder更新UI false:不消耗事件
         */
        boolean onImageClicked(DeviceAddItemInfo info);

        /**
         * 文本改变
         * @param info DeviceAddItemInfo
         */
        void onTextChanged(DeviceAddItemInfo info);

        /**
         * Given an empty default so implementers that never use the Done action need not override
         * it; handleHolderStyle2 calls it when the Done key is pressed.
         */
        default void onActionDone(){}
    }
}
