/*
 * Permission prompt built on AnimatedDialog, 0.9 of the screen width, with layout
 * dialog_permission and no animations. Its single button closes the dialog and calls
 * PermissionListener.onPermissionClick.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haitai.applock.R;

/**
 * @说明 显示权限提醒界面
 */
public final class PermissionDialog extends AnimatedDialog {

    /** 打开设置textView*/
    private TextView permissionButton;
    /** 显示权限监听*/
    private PermissionListener listener;

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected final float getWidthRatio() {
        return 0.9f;
    }

    @Override
    protected final AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected final AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected final void initViews() {
        permissionButton = findViewById(R.id.btn_permission);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A tap before setListener does nothing and leaves the dialog shown. Otherwise the
                // dialog is dismissed before the callback runs.
                if (listener != null) {
                    dismiss();
                    listener.onPermissionClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, and passing null makes the button inert again.
     */
    public final void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_permission;
    }

    /** 获取权限设置 */
    public interface PermissionListener {
        public void onPermissionClick();
    }

}
