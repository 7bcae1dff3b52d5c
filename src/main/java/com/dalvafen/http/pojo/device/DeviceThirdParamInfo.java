/*
 * Declares no members of its own; it carries only what BaseInfo declares.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

public class DeviceThirdParamInfo extends BaseInfo {
}
