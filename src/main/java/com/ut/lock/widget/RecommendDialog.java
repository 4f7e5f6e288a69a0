/*
 * Recommendation dialog built on AnimatedDialog, 0.9 of the screen width, using layout
 * dialog_recomand and no animations. Its confirm and cancel buttons each close the dialog, then
 * pass true or false to RecommendListener.onResult.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haitai.applock.R;

/**
 * @说明 推荐弹窗
 */
public final class RecommendDialog extends AnimatedDialog {

    /** 确定textView*/
    private TextView okButton;
    /** 取消textView*/
    private TextView cancelButton;
    /** 加入监听*/
    private RecommendListener listener;

    public RecommendDialog(Context context) {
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
                // Ignored until a listener is set. The dialog is dismissed before onResult, so the
                // callback runs while the dialog is already closing.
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
                    // Only these two taps call onResult, so any other way of closing the dialog
                    // reports no choice.
                    listener.onResult(false);
                }
            }
        });
    }

    /**
     * A later call replaces the listener, and null disables both buttons.
     */
    public final void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_recomand;
    }

    /**
     * 推荐监听
     */
    public interface RecommendListener {
        /**
         * 推荐弹窗的选择结果
         */
        public void onResult(Boolean accepted);
    }

}
