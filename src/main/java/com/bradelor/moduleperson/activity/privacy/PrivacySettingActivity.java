/*
 * Shows five permission rows (location, microphone, notification, camera, album), each checked
 * when that permission is currently held. initView creates and attaches the adapter, and then
 * initData resolves the localized titles and adds the rows. Those title strings are the keys later
 * used to find rows, so onResume and the click handler depend on initData having run. Tapping a
 * row requests a missing permission or opens the settings page when it is already held. Grants
 * come back through onRequestPermissionsResult or, for camera, a callback, and every row is
 * re-read on each resume.
 */
package com.bradelor.moduleperson.activity.privacy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.PrivacySettingRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityPrivacySettingBinding;
import com.hjq.permissions.OnPermissionCallback;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

public class PrivacySettingActivity extends BaseActivity implements PrivacySettingRecycleAdapter.onItemClickListener {

    private PersonActivityPrivacySettingBinding mBinding;
    private Context mContext;
    private PrivacySettingRecycleAdapter mAdapter;

    /**
     * Localized titles filled in initData. They are both the displayed row titles and the keys
     * passed to getItemByTitle, and onItemClick matches them with equals in a fixed order, so if
     * two were equal the first branch would win.
     */
    private String titleLocation;
    private String titleMicroPhone;
    private String titleNotification;
    private String titleCamera;
    private String titleAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityPrivacySettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mContext = this;
        // initView must run before initData, because initData adds rows to the adapter that
        // initView creates.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads all five permissions on every resume, for example after the user changes one in
        // system settings and comes back. The whole list is then redrawn with a single
        // notifyDataSetChanged.
        if (mAdapter != null) {
            mAdapter.getItemByTitle(titleNotification).setCheck(PermissionUtil.isNotificationEnabled(mContext));
            mAdapter.getItemByTitle(titleLocation).setCheck(PermissionUtil.isHasLocationPermission(mContext));
            mAdapter.getItemByTitle(titleMicroPhone).setCheck(PermissionUtil.isHasRecordPermission(mContext));
            mAdapter.getItemByTitle(titleCamera).setCheck(PermissionUtil.isHasCameraPermission(mContext));
            // The album check passes true here, just as initData and onItemClick do, so all three
            // agree on what counts as held.
            mAdapter.getItemByTitle(titleAlbum).setCheck(PermissionUtil.isHasSDCardWritePermission(mContext, true));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_privacy_set);
        mBinding.tipsTv.setText(SrcStringManager.SRC_person_privacy_set_instructions);
        // The activity itself is the click listener, so row taps arrive in onItemClick.
        mAdapter = new PrivacySettingRecycleAdapter(this);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.privacySettingRecyclerview.setAdapter(mAdapter);
        mBinding.privacySettingRecyclerview.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        titleLocation = getString(SrcStringManager.SRC_person_location_permission);
        titleMicroPhone = getString(SrcStringManager.SRC_person_microphone_permssions);
        titleNotification = getString(SrcStringManager.SRC_person_Notification_permission);
        titleCamera = getString(SrcStringManager.SRC_person_Camera_permissions);
        titleAlbum = getString(SrcStringManager.SRC_person_Album_permissions);

        // Rows appear in the order they are added here. Each row starts checked if its permission
        // is already held when the activity is created.
        mAdapter.addClickableItem(titleLocation, getString(SrcStringManager.SRC_person_location_permission_instructions), R.mipmap.icon_location_permission, PermissionUtil.isHasLocationPermission(mContext));
        mAdapter.addClickableItem(titleMicroPhone, getString(SrcStringManager.SRC_person_microphone_permssions_instructions), R.mipmap.icon_microphone_permission, PermissionUtil.isHasRecordPermission(mContext));
        mAdapter.addClickableItem(titleNotification, getString(SrcStringManager.SRC_person_Notification_permission_instructions), R.mipmap.icon_notification_permission, PermissionUtil.isNotificationEnabled(mContext));
        mAdapter.addClickableItem(titleCamera, getString(SrcStringManager.SRC_person_Camera_permissions_instructions), R.mipmap.icon_camera_permissions, PermissionUtil.isHasCameraPermission(mContext));
        mAdapter.addClickableItem(titleAlbum, getString(SrcStringManager.SRC_person_Album_permissions_instructions), R.mipmap.icon_album_permissions, PermissionUtil.isHasSDCardWritePermission(mContext, true));
    }


    @Override
    public void onItemClick(View view, PrivacySettingRecycleAdapter.PrivacySettingItemInfo privacySettingItemInfo) {
        String title = privacySettingItemInfo.getTitle();

        // If the permission is already held, the tap opens the permission settings page, where it
        // can be changed. Otherwise the permission is requested and the outcome arrives in
        // onRequestPermissionsResult.
        if (title.equals(titleLocation)) {
            if (PermissionUtil.isHasLocationPermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestLocationPermission(mContext);
            }
        } else if (title.equals(titleMicroPhone)) {
            if (PermissionUtil.isHasRecordPermission(mContext)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestRecordPermission(mContext);
            }
        } else if (title.equals(titleNotification)) {
            // The notification row always opens the app details settings, whatever the current
            // state; onResume picks up the new state when the user returns.
            gotoNotifcationSetting();
        } else if (title.equals(titleCamera)) {
            // Camera uses XXPermissionManagerUtil with its own callback instead of
            // onRequestPermissionsResult. Only the granted path updates the row, so a denial
            // leaves the row as it was until the next onResume.
            if (XXPermissionManagerUtil.isHasCameraPermission(this)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                XXPermissionManagerUtil.checkCameraPermissionAndRequest(this, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        mAdapter.getItemByTitle(titleCamera).setCheck(true);
                        mAdapter.refreshClickableItem(titleCamera);
                    }
                });
            }
        } else if (title.equals(titleAlbum)) {
            if (PermissionUtil.isHasSDCardWritePermission(mContext, true)) {
                PermissionUtil.gotoPermissionPage(mContext);
            } else {
                PermissionUtil.requestSDCardWrite(mContext, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result counts as granted only when the first entry is granted. For example, request
        // code 102 with grantResults {PERMISSION_GRANTED} checks the location row, while a granted
        // code not listed in the switch changes nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 101:
                    mAdapter.getItemByTitle(titleAlbum).setCheck(true);
                    mAdapter.refreshClickableItem(titleAlbum);
                    break;
                case 102:
                    mAdapter.getItemByTitle(titleLocation).setCheck(true);
                    mAdapter.refreshClickableItem(titleLocation);
                    break;
                case 104:
                    mAdapter.getItemByTitle(titleMicroPhone).setCheck(true);
                    mAdapter.refreshClickableItem(titleMicroPhone);
                    break;
                default:
                    break;
            }
        } else {
            // On any denial, whatever the request code, the user is sent to the settings page if
            // the system will not show a rationale for the first permission, as after they chose
            // not to be asked again. An empty grantResults also lands here, and nothing happens
            // only if permissions is empty too.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                PermissionUtil.gotoPermissionPage(mContext);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this app's system details page through the APPLICATION_DETAILS_SETTINGS action with a
     * package URI. NEW_TASK is added so the settings screen starts in its own task.
     */
    public void gotoNotifcationSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }
}
