package com.talnevex.treasure.activity_web;

import android.support.v7.app.AlertDialog;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseWebActivity;
import com.talnevex.treasure.util.ApkDownloader;
import com.talnevex.treasure.util.PermissionTips;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * Page behind a home banner (url extra). Its download bridge offers the personal or the
 * enterprise loan form, saved to storage once the storage permission is granted.
 */
public class HomeBannerWebActivity extends BaseWebActivity {

    /**
     * The request code sent with the storage request, tied to the result listener below.
     */
    private static final int REQUEST_CODE_STORAGE = 103;

    /**
     * "0" personal, "1" enterprise; set by DownloadBridgeHandler, read by LoanTypeDialogListener.
     */
    String loanType;

    @Override
    protected String getLoadUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        webView.registerHandler("download", new DownloadBridgeHandler(this));
    }

    void requestDownloadPermission() {
        // The rationale handler is consulted when the system asks for an explanation first. The
        // outcome goes to PermissionResultListener.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_STORAGE)
                .permission(Permission.STORAGE)
                .callback(new PermissionResultListener(this))
                .rationale(new PermissionRationaleHandler(this))
                .start();
    }

    /**
     * Called with the granted or the denied list alike, so it checks the list itself.
     */
    void handleDownloadPermission(List<String> permissions) {
        // If granted, a dialog asks which form to download. If denied, the storage tip is shown
        // instead.
        if (AndPermission.hasPermission(this, permissions)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.screens_download_loan_form)
                    .setPositiveButton(R.string.confirm, new LoanTypeDialogListener(this))
                    .setNegativeButton(R.string.cancel, new EmptyDialogClickListener(this))
                    .show();
        } else {
            PermissionTips.showStoragePermissionTip(this);
        }
    }

    /**
     * The loan strings are the forms' addresses on the server.
     */
    void downloadFile(String fileUrl) {
        // The same downloader serves the loan forms, and its progress and outcome go to
        // DownloadStatusListener.
        ApkDownloader.download(this, fileUrl, new DownloadStatusListener(this));
    }
}
