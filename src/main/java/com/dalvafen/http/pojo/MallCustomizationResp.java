/*
 * Binds BaseNewApiResp to MallCustomization, declaring no members of its own.
 */
package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseNewApiResp;

public class MallCustomizationResp extends BaseNewApiResp<MallCustomization> {

}
