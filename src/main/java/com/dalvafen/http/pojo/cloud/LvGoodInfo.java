/*
 * The class is an item of a list answer rather than an answer itself, so it has no error fields.
 * goods_ fields describe the item on sale and product_ fields the product it holds. It has no
 * setters, so parsing alone fills it.
 */
package com.dalvafen.http.pojo.cloud;

/**
 * A LinkVisual cloud plan for sale.
 */
public class LvGoodInfo {
    private int goods_id;
    private String goods_name;
    private String goods_describe;
    private String goods_detail;
    private String icon_url;
    /**
     * The number of channels the plan covers. It is 0 when the answer leaves it out.
     */
    private int channel_count;
    private int product_kind;
    private String product_name;
    private String product_describe;
    /**
     * product_cycle, product_length and product_ceil are plain ints with no unit given here, so
     * they are taken as the server sends them.
     */
    private int product_cycle;
    private int product_length;
    private int product_ceil;
    private int video_type;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_describe() {
        return goods_describe;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public int getProduct_kind() {
        return product_kind;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_describe() {
        return product_describe;
    }

    public int getProduct_cycle() {
        return product_cycle;
    }

    public int getProduct_length() {
        return product_length;
    }

    public int getProduct_ceil() {
        return product_ceil;
    }

    public int getVideo_type() {
        return video_type;
    }
}
