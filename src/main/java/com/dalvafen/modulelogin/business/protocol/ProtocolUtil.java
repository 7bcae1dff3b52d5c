/*
 * Builds clickable policy links for agreement text, and opens the user agreement, the privacy
 * policy and two personal-information lists through LoginActivityUtils.showProtocol. For the two
 * policies the address comes from the JAODMManager cpplus-style configuration when that style is
 * enabled, and from fixed defaults otherwise. The default privacy address is the one
 * ProtocolActivity may replace with a configured privacy URL.
 */
package com.dalvafen.modulelogin.business.protocol;

import android.content.Context;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.util.LoginActivityUtils;
import com.nordatra.base.utils.view.SpanText;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulesrc.SrcStringManager;

public class ProtocolUtil {

    public static SpanText getProtocolSpanText(Context context, String text) {
        return getProtocolSpanText(context, text, null);
    }

    /**
     * Marks the bracketed titles from getUserPolicy and getPrivacyPolicy as colored clickable
     * spans. The text must therefore contain them exactly as RegisterSecurityAuthActivity builds
     * it.
     */
    public static SpanText getProtocolSpanText(final Context context, String text, String operator) {
        int color = context.getResources().getColor(R.color.src_c1);
        SpanText spanText = new SpanText(text);
        spanText.setSpanText(getUserPolicy(context)).setClickableSpan(color, view -> showUserPolicy(context));
        spanText.setSpanText(getPrivacyPolicy(context)).setClickableSpan(color, view -> showPrivacyPolicy(context));
        return spanText;
    }

    /**
     * Same as getProtocolSpanText, but it matches the plain policy titles without the 《》 brackets.
     */
    public static SpanText getPrivacySpanText(final Context context, String text) {
        int color = context.getResources().getColor(R.color.src_c1);
        SpanText spanText = new SpanText(text);
        spanText.setSpanText(context.getString(R.string.person_userPolicy))
                .setClickableSpan(color, view -> showUserPolicy(context));
        spanText.setSpanText(context.getString(R.string.person_privacyPolicy))
                .setClickableSpan(color, view -> showPrivacyPolicy(context));
        return spanText;
    }

    public static void showUserPolicy(Context context) {
        // Requires JAODMManager.mJAODMManager, its getJaMe() result and the cpplus style to be
        // non-null, since none of them is checked here.
        LoginActivityUtils.showProtocol(context, context.getString(SrcStringManager.SRC_person_userPolicy), JAODMManager.mJAODMManager.getJaMe().getCpplusStyle().isEnable() ? JAODMManager.mJAODMManager.getJaMe().getCpplusStyle().getUserProtocolURL() : "https://files.vendor.example/UserAgreement/app/terms_of_use.html");
    }

    public static void showPrivacyPolicy(Context context) {
        LoginActivityUtils.showProtocol(context, context.getString(SrcStringManager.SRC_person_privacyPolicy), JAODMManager.mJAODMManager.getJaMe().getCpplusStyle().isEnable() ? JAODMManager.mJAODMManager.getJaMe().getCpplusStyle().getPrivacyPolicyURL() : "http://download.vendor.example/apk/app/privacy_policy/index.html");
    }

    /**
     * These list addresses are the ones ProtocolActivity treats as custom style, so they open at
     * 100% text zoom without appended query parameters. The titles are fixed Chinese strings
     * rather than resources.
     */
    public static void showPersonalInfoCollectionList(Context context) {
        LoginActivityUtils.showProtocol(context, "个人信息收集清单", "https://files.vendor.example/apk/list/personal_information_collection.html");
    }

    public static void showThirdPartySharedInfoList(Context context) {
        LoginActivityUtils.showProtocol(context, "第三方共享信息清单", "https://files.vendor.example/apk/list/share_information_collection.html");
    }

    /**
     * Wraps the localized title in 《》, the form that the clickable spans search for.
     */
    public static String getPrivacyPolicy(Context context) {
        return "《" + context.getString(R.string.person_privacyPolicy) + "》";
    }

    public static String getUserPolicy(Context context) {
        return "《" + context.getString(R.string.person_userPolicy) + "》";
    }

}
