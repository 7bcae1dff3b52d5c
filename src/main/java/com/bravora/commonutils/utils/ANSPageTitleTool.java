package com.bravora.commonutils.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the pages the user walks through in a flow (registration, password reset), for the log
 * that tells where a flow was left. Pages are named by class, plus the flow suffix for pages that
 * several flows share; only pages that ANSConstant knows are kept.
 */
public class ANSPageTitleTool {

    private static final ANSPageTitleTool INSTANCE = new ANSPageTitleTool();

    private final List<String> mPages = new ArrayList<>();

    public static ANSPageTitleTool getInstance() {
        return INSTANCE;
    }

    public void addPageByObjName(Object page) {
        addPageByObjName(page, "");
    }

    public synchronized void addPageByObjName(Object page, String suffix) {
        String name = page.getClass().getSimpleName() + (suffix == null ? "" : suffix);
        if (ANSConstant.clsConvertTitle(name) != null) {
            mPages.add(name);
        }
    }

    /**
     * The titles of the recorded pages of group, in visiting order, or null when there are none;
     * with clean set they are forgotten afterwards.
     */
    public synchronized List<String> getPageEvent(String group, boolean clean) {
        List<String> titles = new ArrayList<>();
        for (String name : mPages) {
            if (group.equals(ANSConstant.clsCovertPageGroup(name))) {
                titles.add(ANSConstant.clsConvertTitle(name));
            }
        }
        if (clean) {
            clean(group);
        }
        return titles.isEmpty() ? null : titles;
    }

    /**
     * Forgets the recorded pages of group.
     */
    public synchronized void clean(String group) {
        if (TextUtils.isEmpty(group)) {
            return;
        }
        mPages.removeIf(name -> group.equals(ANSConstant.clsCovertPageGroup(name)));
    }
}
