/*
 * Ad-free reward answer; it declares no fields beyond BaseInfo's.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

public class ADFreeRewardInfo extends BaseInfo {
}
