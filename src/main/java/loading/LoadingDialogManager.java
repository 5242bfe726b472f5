package loading;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: show() puts it up over a screen, dismiss() takes it down.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();

    private ProgressDialog dialog;

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        dismiss();
        dialog = ProgressDialog.show(context, null, "加载中...");
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
