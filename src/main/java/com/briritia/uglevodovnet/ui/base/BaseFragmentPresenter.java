/*
 * Base presenter for fragment screens. Besides Mosby's view attachment, it shows the not-paid and
 * not-logged dialogs on a given activity and keeps a click flag that subclasses can read.
 */
package com.briritia.uglevodovnet.ui.base;

import android.support.v4.app.FragmentActivity;

import com.briritia.uglevodovnet.ui.dialogs.NotLoggedDialog;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

public class BaseFragmentPresenter<T extends BaseFragmentView> extends MvpBasePresenter<T> {
    /**
     * The field starts out false, but the constructor sets it to true, so each presenter leaves
     * construction with clicks allowed.
     */
    protected boolean canClick = false;

    public BaseFragmentPresenter() {
        canClick = true;
    }

    public void openNotPaidDialog(FragmentActivity activity, String title) {
        NotPaidDialog dialog = NotPaidDialog.newInstance(title);
        dialog.show(activity.getSupportFragmentManager(), "NotPaidDialog");
    }

    public void openNotLoggedDialog(FragmentActivity activity) {
        NotLoggedDialog dialog = NotLoggedDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "NotLoggedDialog");
    }
}
