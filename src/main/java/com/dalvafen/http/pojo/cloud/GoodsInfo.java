/*
 * Models one cloud-service package as Gson fills it from JSON: identity, prices, service size and
 * duration, sale and promotion flags, and the rules for claiming a free package. Several fields
 * carry @SerializedName with alternate keys, so the same class parses payloads that use either
 * goods-style or product-style names. Every field is read and written through plain getters and
 * setters with no checks, so the code ranges in the field notes are conventions of the data and
 * nothing here enforces them. The nested ActivityInfo travels with a package when the whole object
 * goes through Java serialization.
 */
package com.dalvafen.http.pojo.cloud;

import com.google.gson.annotations.SerializedName;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo extends BaseInfo implements Serializable {

    /**
     * None of the constants below is read inside this class, so changing one alters no parsing; it
     * only affects code that compares against the parsed int codes.
     */
    public static final int DIALOG_CONFIRM = 1;

    /**
     * 0：不限制
     * 1:用户所在国家允许
     * 2:用户所在国家不允许
     */
    public static int NOT_LIMIT = 2;
    /**
     * 0是否允许销售：0-不允许
     * <p>
     * 1-允许
     * <p>
     * 2-用户所在国家不允许
     */
    public static int ALLOW_BUY = 1;
    /**
     * NOT_LIMIT, ALLOW_BUY and NOT_ALLOW_BUY are static but not final, so an assignment anywhere
     * changes them for every reader; their values 2, 1 and 0 line up with the allow_buy codes
     * documented further down.
     */
    public static int NOT_ALLOW_BUY = 0;

    /**
     * Same value as receive_condition code 2; receive_method uses 0 for its silent mode, so
     * compare this constant with receive_condition, not receive_method.
     */
    public static final int SILENCE_RECEIVE = 2; //静默领取

    public static final int LOOK_AD = 1;
    public static final int NOT_LOOK_AD = 0;

    public static final int EXTENSION_CLOUD = 1; //扩展云服务类型
    public static final int AD_CLOUD = 2; //广告云服务类型

    /**
     * 套餐ID
     */
    private int goods_id;
    /**
     * 套餐名称
     */
    private String goods_name;
    /**
     * 原价=等同于美元价格
     */
    private float price;
    /**
     * 金卡售价
     */
    private float sale_price;
    /**
     * 0 美元
     * 1 RMB
     * 2 OmiGems
     */
    private int currency_type;
    /**
     * 套餐描述
     */
    private String goods_describe;
    /**
     * 套餐详情图
     *例如为一张jpg图片
     */
    private String goods_detail;
    /**
     * 套餐列表图
     */
    private String goods_imgurl;
    /**
     * 服务空间
     */
    @SerializedName(value = "service_ceil", alternate = {"product_ceil"})
    private int service_ceil;
    /**
     * 服务时长
     */
    @SerializedName(value = "service_length", alternate = {"product_length"})
    private int service_length;
    /**
     * 服务周期
     * <p>
     * 21为分钟（服务时长为6分钟该值就为6）
     * 22为小时
     * 31为天
     * 32为月
     * 33为季度
     * 34为年
     */
    @SerializedName(value = "service_cycle", alternate = {"product_cycle"})
    private int service_cycle;
    /**
     * 套餐名称
     */
    @SerializedName(value = "service_name", alternate = {"product_name"})
    private String service_name;
    /**
     * 套餐描述（短）
     */
    @SerializedName(value = "service_describe", alternate = {"product_describe"})
    private String service_describe;
    /**
     * 套餐总限量
     */
    @SerializedName(value = "goods_count", alternate = {"totalCount"})
    private int goods_count;

    /**
     * 上架时间
     */
    @SerializedName(value = "goods_puttime", alternate = {"put_time"})
    private int goods_puttime;

    /**
     * 下架时间
     */
    @SerializedName(value = "goods_outtime", alternate = {"out_time"})
    private int goods_outtime;
    /**
     * 0：loop 循环录像，1 事件录像
     */
    private int type_video;

    /**
     * 套餐是否允许购买
     */
    private boolean isEnable;

    /**
     * 单选或者多选
     */
    private boolean isChecked;
    /**
     * 云服务包含的通道数据
     */
    @SerializedName("channel_count")
    private int channel_count;

    /**
     *  1：视频云服务，2：防拆遗失险，3：清除全部数据，4：最后一周云录像，5：零碎视频扣费，6：视频清除文件，7：防挟持和威胁, 8:ipc的4G流量
     */
    @SerializedName(value = "type_kind", alternate = {"product_kind"})
    private int type_kind;

    /**
     * Undocumented int flags that Gson maps from JSON keys spelled like the fields; a key absent
     * from the payload leaves 0.
     */
    private int is_sales;

    private int is_promo;

    private int is_factory_promote;

    /**
     * spe_type_name and spe_type are filled independently, so nothing here keeps their lengths or
     * order in step, and either is null when its key is absent.
     */
    private List<String> spe_type_name;

    private List<String> spe_type;

    /**
     * 是否允许购买 0是否允许销售：0-不允许
     * <p>
     * 1-允许
     * <p>
     * 2-用户所在国家不允许
     */
    private int allow_buy;
    /**
     * 活动类型
     * <p>
     * 0：无
     * <p>
     * 1：推广模式
     * <p>
     * 2：关联其他活动
     * <p>
     * 3：推广模式+关联其他活动
     */
    private int promo_type;
    /**
     * 领取条件
     * <p>
     * 0：无
     * <p>
     * 1：观看设备实时画面2分钟
     * <p>
     * 2：静默领取
     */
    private int receive_condition;
    /**
     * 领取限制
     * <p>
     * 1：默认一个设备只能领一次1个自然月，同一设备可以换机使用服务，不可以更换云账号
     * <p>
     * 2：本套餐一个月内可以被领取/创建的次数
     */
    private int receive_limit;
    /**
     * 领取排序
     * <p>
     * 0：按照领取条件依次领取
     * <p>
     * 1：静默领取优先级大于观看画面领取
     * <p>
     * 2：观看画面领取优先级大于静默领取
     */
    private int receive_sort;
    /**
     * 领取方式
     * <p>
     * 0：静默
     * <p>
     * 1：弹窗
     * <p>
     * 2：活动规则页
     */
    private int receive_method;

    /**
     * Null when the payload has no activity_info key, so check it before reading activity_code or
     * activity_type.
     */
    private ActivityInfo activity_info;


    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Stored as float, so a price such as 0.1 is held only approximately; round before display and
     * compare with a tolerance.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSale_price() {
        return sale_price;
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public int getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(int currency_type) {
        this.currency_type = currency_type;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public void setGoods_describe(String goods_describe) {
        this.goods_describe = goods_describe;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_imgurl() {
        return goods_imgurl;
    }

    public void setGoods_imgurl(String goods_imgurl) {
        this.goods_imgurl = goods_imgurl;
    }

    /**
     * For every field with alternate names, Gson accepts either key when parsing, e.g.
     * service_ceil or product_ceil, but always writes the first name when serializing.
     */
    public int getService_ceil() {
        return service_ceil;
    }

    public void setService_ceil(int service_ceil) {
        this.service_ceil = service_ceil;
    }

    public int getService_length() {
        return service_length;
    }

    public void setService_length(int service_length) {
        this.service_length = service_length;
    }

    /**
     * Read together with service_length: a length of 3 with cycle code 32 means three months, so
     * the cycle is a unit code and never a count.
     */
    public int getService_cycle() {
        return service_cycle;
    }

    public void setService_cycle(int service_cycle) {
        this.service_cycle = service_cycle;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_describe() {
        return service_describe;
    }

    public void setService_describe(String service_describe) {
        this.service_describe = service_describe;
    }

    /**
     * Parsed from either goods_count or totalCount; an absent key leaves 0, which cannot be told
     * apart from a real limit of 0.
     */
    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public int getGoods_puttime() {
        return goods_puttime;
    }

    public void setGoods_puttime(int goods_puttime) {
        this.goods_puttime = goods_puttime;
    }

    public int getGoods_outtime() {
        return goods_outtime;
    }

    public void setGoods_outtime(int goods_outtime) {
        this.goods_outtime = goods_outtime;
    }

    public int getType_video() {
        return type_video;
    }

    public void setType_video(int type_video) {
        this.type_video = type_video;
    }

    /**
     * Gson maps the field by its own name, so the JSON key is isEnable even though this accessor
     * pair drops the prefix.
     */
    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * Defaults to false and nothing here clears it, so a reused instance keeps its last selection
     * until setChecked is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getType_kind() {
        return type_kind;
    }

    public void setType_kind(int type_kind) {
        this.type_kind = type_kind;
    }

    public int getIs_sales() {
        return is_sales;
    }

    public void setIs_sales(int is_sales) {
        this.is_sales = is_sales;
    }

    public int getIs_promo() {
        return is_promo;
    }

    public void setIs_promo(int is_promo) {
        this.is_promo = is_promo;
    }

    public int getIs_factory_promote() {
        return is_factory_promote;
    }

    public void setIs_factory_promote(int is_factory_promote) {
        this.is_factory_promote = is_factory_promote;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getSpe_type_name() {
        return spe_type_name;
    }

    public void setSpe_type_name(List<String> spe_type_name) {
        this.spe_type_name = spe_type_name;
    }

    public List<String> getSpe_type() {
        return spe_type;
    }

    public void setSpe_type(List<String> spe_type) {
        this.spe_type = spe_type;
    }

    /**
     * A three-way code, not a boolean: 2 blocks purchase for the user's country yet is non-zero,
     * so a test for "not 0" would wrongly allow it; compare with ALLOW_BUY.
     */
    public int getAllow_buy() {
        return allow_buy;
    }

    public void setAllow_buy(int allow_buy) {
        this.allow_buy = allow_buy;
    }

    /**
     * Code 3 combines modes 1 and 2, so a check for promotion mode must accept 1 or 3, not only 1.
     */
    public int getPromo_type() {
        return promo_type;
    }

    public void setPromo_type(int promo_type) {
        this.promo_type = promo_type;
    }

    public int getReceive_condition() {
        return receive_condition;
    }

    public void setReceive_condition(int receive_condition) {
        this.receive_condition = receive_condition;
    }

    public int getReceive_limit() {
        return receive_limit;
    }

    public void setReceive_limit(int receive_limit) {
        this.receive_limit = receive_limit;
    }

    public int getReceive_sort() {
        return receive_sort;
    }

    public void setReceive_sort(int receive_sort) {
        this.receive_sort = receive_sort;
    }

    public int getReceive_method() {
        return receive_method;
    }

    public void setReceive_method(int receive_method) {
        this.receive_method = receive_method;
    }

    public ActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    /**
     * Must stay Serializable because GoodsInfo is Serializable and holds it as a field;
     * serializing a GoodsInfo whose activity_info is set would otherwise throw
     * NotSerializableException.
     */
    public static class ActivityInfo implements Serializable {


        /**
         * 活动编码
         * <p>
         * 1：强制升级免费云服务
         * <p>
         * 2：5.3版本活动
         */
        private String activity_code;
        /**
         * 活动可参加可领取可升级的云服务类型
         * <p>
         * 0：不区分空云和IPC云
         * <p>
         * 1:只针对空云
         * <p>
         * 2:只针对IPC云
         */
        private int activity_type;

        /**
         * Kept as a String although its documented codes are 1 and 2, so compare with "1" rather
         * than the int 1.
         */
        public String getActivity_code() {
            return activity_code;
        }

        public void setActivity_code(String activity_code) {
            this.activity_code = activity_code;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }
    }
}
