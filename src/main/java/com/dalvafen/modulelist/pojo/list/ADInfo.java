/*
 * Banner ad row of the device list. The constructor fixes the view type at 10, and the row holds a
 * list of ad entries plus a flag for native banners.
 */
package com.dalvafen.modulelist.pojo.list;

import java.util.List;

/**
 * Banner ad row of the device list (view type 10).
 */
public class ADInfo extends ListItemInfo {

    /**
     * Null until setData is called.
     */
    private List<DataBean> data;
    private boolean nativeBanner;

    public ADInfo() {
        // Setting the type here means every instance is treated as a banner row without a separate
        // call.
        setViewType(10);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isNativeBanner() {
        return nativeBanner;
    }

    public void setNativeBanner(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
    }

    /**
     * One ad entry: image address, target address, ad type, fetch time and position.
     */
    public static class DataBean {
        private String ADImageUrl;
        private String ADSkipUrl;
        /**
         * Has a setter but no getter, so it can be set but not read outside this class.
         */
        private int advType;
        /**
         * Time the ad was fetched, in milliseconds.
         */
        private long exDur;
        /**
         * Stored as given; this class does not check it against the list size.
         */
        private int position;

        public String getADImageUrl() {
            return ADImageUrl;
        }

        public void setADImageUrl(String ADImageUrl) {
            this.ADImageUrl = ADImageUrl;
        }

        public String getADSkipUrl() {
            return ADSkipUrl;
        }

        public void setADSkipUrl(String ADSkipUrl) {
            this.ADSkipUrl = ADSkipUrl;
        }

        public void setAdvType(int advType) {
            this.advType = advType;
        }

        public long getExDur() {
            return exDur;
        }

        public void setExDur(long exDur) {
            this.exDur = exDur;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
