/*
 * Two-button permission dialog built on AnimatedDialog, 0.9 of the screen width, with layout
 * dialog_permission_settings and no animations. Confirm and cancel each dismiss the dialog and
 * report one Boolean to PermissionSettingsListener: true for confirm and false for cancel.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haitai.applock.R;

/**
 * @说明 显示权限开启提醒弹窗
 */
public final class PermissionSettingsDialog extends AnimatedDialog {

    /** 加入确定textView*/
    private TextView okButton;
    /** 取消textView*/
    private TextView cancelButton;
    /** 加入权限监听*/
    private PermissionSettingsListener listener;

    public PermissionSettingsDialog(Context context) {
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
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Both buttons follow the same rule: with no listener set the tap does nothing, so
                // these buttons cannot close the dialog until setListener has been called.
                if (listener != null) {
                    dismiss();
                    listener.onResult(true);
                }
            }
        });
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    dismiss();
                    // No result is reported when the dialog closes any other way, since only these
                    // two handlers call onResult.
                    listener.onResult(false);
                }
            }
        });
    }

    public final void setListener(PermissionSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_permission_settings;
    }

    /**
     * 权限设置监听
     */
    public interface PermissionSettingsListener {
        /**
         * 开始开启权限
         */
        public void onResult(Boolean isPermission);
    }

}
