package com.dalvafen.http.pojo.base;

/**
 * A "/NewAppApi" answer that carries no data.
 */
public class EmptyDataResp extends BaseBeen {
}
