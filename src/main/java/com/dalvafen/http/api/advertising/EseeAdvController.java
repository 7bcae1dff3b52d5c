/*
 * Builds a request from a full URL and a body map supplied by the caller, then sends it through
 * BaseAPI's common-client call path, so the listener gets BaseAPI's status codes and parsed
 * result.
 */
package com.dalvafen.http.api.advertising;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

public class EseeAdvController extends BaseAPI {

    /**
     * 请求Yeadx
     * @param url 完整请求URL
     * @param entity 请求内容
     * @param resultInfoType 结果类型
     * @param listener 请求监听
     * @param <T> 泛型
     */
    public <T extends BaseInfo> long requestYrAdx(String url, HashMap<String, Object> entity,
                                                  Type resultInfoType, JAResultListener<Integer, T> listener){
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);
        // Returns the value BaseAPI.doCall gets from JAHttpManager for this request.
        return doCall(JAHttpManager.ClientTag.COMMON, build.build(), resultInfoType, listener);
    }
}
