/*
 * Declares the fields and lifecycle steps an ad log entry can record, on top of IStsLogCollector;
 * ADLogger implements each one by writing a keyed value or by updating its show state.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

public interface ADLogCollector extends IStsLogCollector {

    void adId(String adId);

    void setPosition(int mPosition);

    void type(int type );

    void IDS(String ids);

    void Ecpm(double ecpm);

    void AdSource(int country);

    void Area(int ip);

    void Play(int playTime);

    void Cache(boolean isCached);

    void userTiered(String array);

    void labelTiered(String array);

    void labelCollection();

    /**
     * In ADLogger, self picks the app's own show and error keys over the third-party ones, and
     * error, startLoad, load and show each replace the show state.
     */
    void error(boolean self, String info);

    void startLoad(boolean self);

    void load(boolean self);

    void segmentId(String segmentId);

    void show(boolean self);

    void click();

    void adType(int adType);

    void ExDur(int exDur);

    void mediaUrl(String mediaUrl);

    void skipUrl(String url);

    void headerBidding(int headerBidding );

    void apiInterception(String s);

    void showBanner(int showBanner);

}
