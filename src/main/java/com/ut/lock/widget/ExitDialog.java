/*
 * Exit confirmation dialog built on AnimatedDialog. It is 0.9 of the screen width, inflates
 * dialog_exit and has no show or dismiss animation. Its confirm button closes the dialog and then
 * reports to the ExitListener.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haitai.applock.R;

/**
 * @说明 退出提醒弹窗
 */
public final class ExitDialog extends AnimatedDialog {

    /** 确定textView*/
    private TextView okButton;
    /** 取消textView*/
    private TextView cancelButton;
    /** 设置监听*/
    private ExitListener listener;

    public ExitDialog(Context context) {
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
                // Without a listener the tap is ignored and the dialog stays open. With one, the
                // dialog is dismissed first, so it is already closing when onExit runs.
                if (listener != null) {
                    dismiss();
                    listener.onExit();
                }
            }
        });
    }

    public final void setListener(ExitListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_exit;
    }
    /**
     * 退出监听
     */
    public interface ExitListener {
        /**
         * 退出当前软件
         */
        public void onExit();
    }

}
