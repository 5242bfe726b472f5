package com.zhongsou.priritor.im.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PermissionDialogUtils {

    /** Tells the user the feature is not open to them; leaving the dialog closes the screen. */
    public static void showNoPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("您暂未开通红包功能")
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                })
                .show();
    }
}
