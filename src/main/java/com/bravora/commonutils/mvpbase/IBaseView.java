/*
 * The view contract that presenters call for toasts and loading dialogs. The X35 loading methods
 * default to no-ops, so only implementers that override them show anything.
 */
package com.bravora.commonutils.mvpbase;

public interface IBaseView {

    void showToast(String text, boolean isLongShow, int index);

    void showToast(int textId, boolean isLongShow);

    void showToast(String text);

    void showToast(String text, boolean isLongShow);

    void showToast(int textId);

    void showLoadingDialog();

    void showLoadingDialogWithText(int strResId);

    void hideLoadingDialog();

    default void showX35Loading() {
    }

    default void dismissX35Loading() {
    }
}
