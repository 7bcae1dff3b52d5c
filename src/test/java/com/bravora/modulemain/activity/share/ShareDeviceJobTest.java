package com.bravora.modulemain.activity.share;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.DeviceShareInviteDialog;
import com.dalvafen.device.activity.scan.CodeScanActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a device on the real application: the owner shares one camera with a second
 * account by its name and another by QR code; the second account accepts the invitation and scans
 * the code, and then sees both cameras. The owner changes a share's permission and stops another;
 * the share page opened again lists each share once. A name nobody has is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDeviceJobTest {
    private static final String OWNER = "owner@example.com";
    private static final String GUEST = "guest@example.com";
    private static final String OTHER = "other@example.com";
    private static final String BY_ACCOUNT = "4000001";
    private static final String BY_QR = "4000002";

    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn(GUEST);
        support.signIn(OWNER);
        support.addDevice(BY_ACCOUNT, "Hall", 1);
        support.addDevice(BY_QR, "Yard", 1);
        support.refreshList();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The owner's share page of a camera, as its settings open it. */
    private static DeviceShareActivity sharePage(String uid) {
        Intent intent = new Intent().putExtra("uid_key", uid).putExtra("from", "3").putExtra("channel", 0);
        return Robolectric.buildActivity(DeviceShareActivity.class, intent).setup().get();
    }

    private static void inviteAccount(DeviceShareActivity page, String account) {
        ((EditText) page.findViewById(com.bradelor.moduleperson.R.id.et_account)).setText(account);
        page.findViewById(com.bradelor.moduleperson.R.id.tv_share_invite).performClick();
    }

    @Test
    public void aDeviceSharedByAccountAndOneByQrCodeAreAcceptedAndSeenByTheSecondAccount() throws Exception {
        // By account: the name is checked, the permissions confirmed, the invitation sent.
        inviteAccount(sharePage(BY_ACCOUNT), GUEST);
        SharePermissionSettingActivity permissions = MainTestSupport.openNext(SharePermissionSettingActivity.class);
        permissions.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the invitation was not sent", permissions::isFinishing);

        // By QR code: the code shown carries a share token.
        sharePage(BY_QR).findViewById(com.bradelor.moduleperson.R.id.cl_share_by_qrcode).performClick();
        SharePermissionSettingActivity qrPermissions = MainTestSupport.openNext(SharePermissionSettingActivity.class);
        qrPermissions.findViewById(R.id.tv_confirm).performClick();
        DeviceShareQrcodeActivity qr = MainTestSupport.openNext(DeviceShareQrcodeActivity.class);
        String code = qr.getIntent().getStringExtra("qrcode_json");
        assertTrue(code, code.contains("token="));

        String guestToken = acceptAs(GUEST);

        // ... and scans the code.
        CodeScanActivity scan = Robolectric.buildActivity(CodeScanActivity.class).setup().get();
        scan.handleDecode(code, false);
        for (int i = 0; i < 20 && (DeviceListManager.getDefault().findDevice(BY_ACCOUNT) == null
                || DeviceListManager.getDefault().findDevice(BY_QR) == null); i++) {
            support.refreshList();
        }
        DeviceWrapper shared = DeviceListManager.getDefault().findDevice(BY_ACCOUNT);
        assertNotNull("the camera shared by account is not listed", shared);
        assertNotNull("the camera shared by QR code is not listed", DeviceListManager.getDefault().findDevice(BY_QR));
        assertTrue(shared.isFromShare());
        assertTrue(DeviceListManager.getDefault().findDevice(BY_QR).isFromShare());
        assertEquals(guestToken, UserCache.getInstance().getAccessToken());
    }

    /**
     * A second account: the invitation to BY_ACCOUNT comes as a system message (and its push),
     * which opens the invitation; it is accepted.
     */
    private String acceptAs(String account) throws Exception {
        DeviceListManager.getDefault().clear();
        String guestToken = support.signIn(account);
        SystemMessageInfo messages = MainTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .getSystemMessageList("", guestToken, 0, 10, "", SystemMessageInfo.class, l));
        SystemMessageInfo.DataBean.ListBean.GoInterfaceBean.GoParamBean invitation =
                messages.getData().getList().get(0).getGoInterface().getGoParam();
        assertEquals(BY_ACCOUNT, invitation.getEseeid());
        Robolectric.buildActivity(ShareNotificationDetailTranslucentActivity.class, new Intent()
                .putExtra("data", invitation.getShareConfirmId()).putExtra("uid_key", invitation.getEseeid())).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceShareInviteDialog);
        dialog.findViewById(R.id.btn_invite).performClick();
        String accepted = dialog.getContext().getString(R.string.share_Accepted_successfully);
        MainTestSupport.waitFor("the invitation was not accepted", () -> accepted.equals(MainTestSupport.lastToast()));
        return guestToken;
    }

    /** The owner's shares as the server lists them. */
    private static List<ShareDeviceInfo> shares() throws InterruptedException {
        CommonBaseBean<CommonDataListBean<ShareDeviceInfo>> answer = MainTestSupport.call(l ->
                OpenAPIManager.getInstance().getShareController().getShareDeviceList(l));
        return answer.getData().getList();
    }

    /** How many rows of a list show this text. */
    private static int rowsShowing(RecyclerView list, String text) {
        MainTestSupport.rowOf(list, text);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += MainTestSupport.findText(list.getChildAt(i), text) != null ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void theOwnerChangesAGuestsPermissionStopsAnotherShareAndTheReopenedPageListsEachShareOnce() throws Exception {
        // The guest is invited on the share page, another account by the server; both accept.
        support.server.addAccount(OTHER, "secret1");
        inviteAccount(sharePage(BY_ACCOUNT), GUEST);
        SharePermissionSettingActivity permissions = MainTestSupport.openNext(SharePermissionSettingActivity.class);
        permissions.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the invitation was not sent", permissions::isFinishing);
        BaseBeen shared = MainTestSupport.call(l -> OpenAPIManager.getInstance().getShareController().shareDeviceWithAccount(
                OTHER, BY_ACCOUNT, 23, SharePermissionSettingActivity.SHARE_DEFAULT_LIFE, null, l));
        assertEquals("200", shared.getAck());
        acceptAs(GUEST);
        acceptAs(OTHER);
        DeviceListManager.getDefault().clear();
        support.signIn(OWNER);
        support.refreshList();

        // The owner's share page lists both; the guest's row opens the permissions.
        DeviceShareActivity page = sharePage(BY_ACCOUNT);
        RecyclerView users = page.findViewById(R.id.recycler_view);
        MainTestSupport.waitFor("the guest is not listed", () -> MainTestSupport.rowOf(users, GUEST) != null);
        MainTestSupport.rowOf(users, GUEST).performClick();
        SharePermissionEditActivity edit = MainTestSupport.openNext(SharePermissionEditActivity.class);
        // Playback, allowed by the invitation, is taken away and the change confirmed.
        assertEquals(2, shares().get(0).getPermission() & 2);
        MainTestSupport.rowOf(edit.findViewById(R.id.rcv_permission), edit.getString(R.string.devicelist_share_equipment_Video_playback))
                .performClick();
        edit.findViewById(R.id.common_title_right_fl).performClick();
        MainTestSupport.waitFor("the permission was not saved", edit::isFinishing);
        assertEquals(0, shares().get(0).getPermission() & 2);

        // The other account's share is stopped: it leaves the server and the page.
        MainTestSupport.waitFor("the other account is not listed", () -> MainTestSupport.rowOf(users, OTHER) != null);
        MainTestSupport.rowOf(users, OTHER).performClick();
        SharePermissionEditActivity stop = MainTestSupport.openNext(SharePermissionEditActivity.class);
        stop.findViewById(R.id.tv_cancel_share).performClick();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        MainTestSupport.waitFor("the share was not stopped", stop::isFinishing);
        MainTestSupport.waitFor("the other account is still listed", () -> MainTestSupport.rowOf(users, OTHER) == null);
        assertEquals(1, shares().size());

        // Opened again, the page lists the guest once and nothing else, and tells of no invitation.
        int toasts = ShadowToast.shownToastCount();
        RecyclerView again = sharePage(BY_ACCOUNT).findViewById(R.id.recycler_view);
        MainTestSupport.waitFor("the guest is not listed again", () -> MainTestSupport.rowOf(again, GUEST) != null);
        shares(); // asked after the page's own requests, and answered after them
        assertEquals(1, rowsShowing(again, GUEST));
        assertNull(MainTestSupport.rowOf(again, OTHER));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void sharingACameraDeletedMeanwhileTellsOfTheFailure() throws Exception {
        inviteAccount(sharePage(BY_ACCOUNT), GUEST);
        SharePermissionSettingActivity permissions = MainTestSupport.openNext(SharePermissionSettingActivity.class);
        // the camera is deleted, as from another phone, before the permissions are confirmed
        long id = MainTestSupport.onServer(BY_ACCOUNT).getDevice_id();
        BaseInfo deleted = MainTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController().deleteDevice(
                UserCache.getInstance().getAccessToken(), id, false, BaseInfo.class, l));
        assertEquals(0, deleted.getError());
        permissions.findViewById(R.id.tv_confirm).performClick();
        String failed = permissions.getString(R.string.devicelist_Network_error);
        MainTestSupport.waitFor("the failure was not told", () -> failed.equals(MainTestSupport.lastToast()));
    }

    @Test
    public void anAccountNobodyHasAndTheOwnersOwnAreRefused() throws Exception {
        DeviceShareActivity page = sharePage(BY_ACCOUNT);
        inviteAccount(page, "nobody@example.com");
        String refused = page.getString(R.string.share_not_been_registered);
        MainTestSupport.waitFor("the unknown account was not refused", () -> refused.equals(MainTestSupport.lastToast()));
        assertNull(org.robolectric.Shadows.shadowOf(page.getApplication()).getNextStartedActivity());

        // The owner's own account passes the account check; the invitation is refused.
        inviteAccount(page, OWNER);
        SharePermissionSettingActivity permissions = MainTestSupport.openNext(SharePermissionSettingActivity.class);
        permissions.findViewById(R.id.tv_confirm).performClick();
        String shared = page.getString(R.string.share_has_been_shared);
        MainTestSupport.waitFor("sharing with the owner was not refused", () -> shared.equals(MainTestSupport.lastToast()));
        assertTrue(shares() == null || shares().isEmpty());
    }
}
