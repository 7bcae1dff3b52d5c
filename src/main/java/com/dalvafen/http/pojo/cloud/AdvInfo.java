/*
 * An answer type with only the common error, change and raw-body fields.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

public class AdvInfo extends BaseInfo {
}
