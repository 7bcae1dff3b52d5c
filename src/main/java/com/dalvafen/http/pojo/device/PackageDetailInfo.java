/*
 * Describes one purchasable data package. Gson's @SerializedName binds each private m-prefixed
 * field to a JSON key without the prefix, and the getters and setters expose the field under that
 * unprefixed name. Every numeric field uses a boxed type, so a key missing from the JSON leaves
 * the field null instead of 0. toString prints every field for logging, and there is no logic
 * beyond storing and returning values.
 */
package com.dalvafen.http.pojo.device;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetailInfo {

    @SerializedName("channelType")
    private String mChannelType;
    /**
     * Bound to the key exactly as written, isDefalut. The accessors use the same spelling, and
     * renaming them does not affect which key Gson reads.
     */
    @SerializedName("isDefalut")
    private Integer mIsDefalut;
    @SerializedName("isExperience")
    private Integer mIsExperience;
    @SerializedName("isPromoSale")
    private Integer mIsPromoSale;
    @SerializedName("isRecommend")
    private Integer mIsRecommend;
    @SerializedName("isUnlimited")
    private Integer mIsUnlimited;
    @SerializedName("packageCountry")
    private String mPackageCountry;
    @SerializedName("packageCurrency")
    private Integer mPackageCurrency;
    @SerializedName("packageId")
    private String mPackageId;
    @SerializedName("packageLength")
    private Integer mPackageLength;
    @SerializedName("packageName")
    private String mPackageName;
    @SerializedName("packageNameEn")
    private String mPackageNameEn;
    /**
     * Original price and current price are both Float. A missing key gives null, and unboxing that
     * into a float throws NullPointerException, so null-check before arithmetic such as computing
     * a discount from the two.
     */
    @SerializedName("packageOriginalPrice")
    private Float mPackageOriginalPrice;
    @SerializedName("packagePrice")
    private Float mPackagePrice;
    @SerializedName("packageShowLength")
    private Integer mPackageShowLength;
    /**
     * Total flow is a Float here but an int in OrderListInfo.Order, so a value such as 1.5
     * survives here and would need rounding or truncation when moved into that field.
     */
    @SerializedName("packageTotalFlow")
    private Float mPackageTotalFlow;
    @SerializedName("packageType")
    private Integer mPackageType;
    /**
     * Left null when the key is absent; the getter returns the same list instance Gson created,
     * not a copy.
     */
    @SerializedName("renewalPayChannel")
    private List<Integer> mRenewalPayChannel;
    @SerializedName("wechatRenewalTemplate")
    private String mWechatRenewalTemplate;

    public String getChannelType() {
        return mChannelType;
    }

    public void setChannelType(String channelType) {
        mChannelType = channelType;
    }

    /**
     * Returns null when the key was absent. Assigning the result to an int unboxes it and throws
     * NullPointerException in that case; the other Integer and Float getters behave the same way.
     */
    public Integer getIsDefalut() {
        return mIsDefalut;
    }

    public void setIsDefalut(Integer isDefalut) {
        mIsDefalut = isDefalut;
    }

    public Integer getIsExperience() {
        return mIsExperience;
    }

    public void setIsExperience(Integer isExperience) {
        mIsExperience = isExperience;
    }

    public Integer getIsPromoSale() {
        return mIsPromoSale;
    }

    public void setIsPromoSale(Integer isPromoSale) {
        mIsPromoSale = isPromoSale;
    }

    public Integer getIsRecommend() {
        return mIsRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        mIsRecommend = isRecommend;
    }

    public Integer getIsUnlimited() {
        return mIsUnlimited;
    }

    public void setIsUnlimited(Integer isUnlimited) {
        mIsUnlimited = isUnlimited;
    }

    public String getPackageCountry() {
        return mPackageCountry;
    }

    public void setPackageCountry(String packageCountry) {
        mPackageCountry = packageCountry;
    }

    public Integer getPackageCurrency() {
        return mPackageCurrency;
    }

    public void setPackageCurrency(Integer packageCurrency) {
        mPackageCurrency = packageCurrency;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String packageId) {
        mPackageId = packageId;
    }

    public Integer getPackageLength() {
        return mPackageLength;
    }

    public void setPackageLength(Integer packageLength) {
        mPackageLength = packageLength;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageNameEn() {
        return mPackageNameEn;
    }

    public void setPackageNameEn(String packageNameEn) {
        mPackageNameEn = packageNameEn;
    }

    public Float getPackageOriginalPrice() {
        return mPackageOriginalPrice;
    }

    public void setPackageOriginalPrice(Float packageOriginalPrice) {
        mPackageOriginalPrice = packageOriginalPrice;
    }

    public Float getPackagePrice() {
        return mPackagePrice;
    }

    public void setPackagePrice(Float packagePrice) {
        mPackagePrice = packagePrice;
    }

    public Float getPackageTotalFlow() {
        return mPackageTotalFlow;
    }

    public void setPackageTotalFlow(Float packageTotalFlow) {
        mPackageTotalFlow = packageTotalFlow;
    }

    public Integer getPackageType() {
        return mPackageType;
    }

    public void setPackageType(Integer packageType) {
        mPackageType = packageType;
    }

    public List<Integer> getRenewalPayChannel() {
        return mRenewalPayChannel;
    }

    public void setRenewalPayChannel(List<Integer> renewalPayChannel) {
        mRenewalPayChannel = renewalPayChannel;
    }

    public String getWechatRenewalTemplate() {
        return mWechatRenewalTemplate;
    }

    public void setWechatRenewalTemplate(String wechatRenewalTemplate) {
        mWechatRenewalTemplate = wechatRenewalTemplate;
    }

    public Integer getPackageShowLength() {
        return mPackageShowLength;
    }

    public void setPackageShowLength(Integer packageShowLength) {
        mPackageShowLength = packageShowLength;
    }

    @Override
    public String toString() {
        // Lists all nineteen fields under their m-prefixed Java names rather than their JSON keys;
        // a null field prints as null.
        return "PackageDetailInfo{" +
                "mChannelType='" + mChannelType + '\'' +
                ", mIsDefalut=" + mIsDefalut +
                ", mIsExperience=" + mIsExperience +
                ", mIsPromoSale=" + mIsPromoSale +
                ", mIsRecommend=" + mIsRecommend +
                ", mIsUnlimited=" + mIsUnlimited +
                ", mPackageCountry='" + mPackageCountry + '\'' +
                ", mPackageCurrency=" + mPackageCurrency +
                ", mPackageId='" + mPackageId + '\'' +
                ", mPackageLength=" + mPackageLength +
                ", mPackageShowLength=" + mPackageShowLength +
                ", mPackageName='" + mPackageName + '\'' +
                ", mPackageNameEn='" + mPackageNameEn + '\'' +
                ", mPackageOriginalPrice=" + mPackageOriginalPrice +
                ", mPackagePrice=" + mPackagePrice +
                ", mPackageTotalFlow=" + mPackageTotalFlow +
                ", mPackageType=" + mPackageType +
                ", mRenewalPayChannel=" + mRenewalPayChannel +
                ", mWechatRenewalTemplate='" + mWechatRenewalTemplate + '\'' +
                '}';
    }
}
