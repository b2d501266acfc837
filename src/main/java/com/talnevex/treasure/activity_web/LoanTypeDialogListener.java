/*
 * On a dialog button click, picks a file name string from the activity's loanType and passes it to
 * downloadFile: "0" uses the personal-loan string and "1" the enterprise one.
 */
package com.talnevex.treasure.activity_web;

import android.content.DialogInterface;

import com.talnevex.treasure.R;

/**
 * Loan type dialog click listener
 */
class LoanTypeDialogListener implements DialogInterface.OnClickListener {
    final HomeBannerWebActivity activity;

    LoanTypeDialogListener(HomeBannerWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other loanType value downloads nothing, and a null loanType throws
        // NullPointerException when switched on.
        switch (activity.loanType) {
            case "0":
                activity.downloadFile(activity.getString(R.string.loan_personal));
                break;
            case "1":
                activity.downloadFile(activity.getString(R.string.loan_enterprise));
                break;
        }
    }
}
