/*
 * Answer to removing a share; it adds no fields to BaseInfo.
 */
package com.dalvafen.http.pojo.share;

import com.dalvafen.http.pojo.base.BaseInfo;

public class ShareRemoveInfo extends BaseInfo {
}
