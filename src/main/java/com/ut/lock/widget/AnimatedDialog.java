/*
 * Base for dialogs that use a transparent style and set their window width as a fraction of the
 * screen width. A subclass supplies the layout id, the width ratio and its view setup. onCreate
 * inflates the layout, reads the display metrics and calls initViews, and onAttachedToWindow then
 * applies the width. Both animator fields are cleared before they are checked, so dismiss always
 * ends in the plain Dialog dismissal.
 */
package com.ut.lock.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.haitai.applock.R;

/**
 * @说明 宽度按屏幕宽度比例设置的Dialog基类
 */
public abstract class AnimatedDialog extends Dialog {
    /** Dialog实例的宽度 */
    protected int dialogWidth;
    protected Context context;
    /** Dialog宽度占屏幕宽度的比例 */
    protected float widthRatio = 1.0f;

    /** AnimatorSet show 动画 */
    protected AnimatorSet showAnimator;
    /** AnimatorSet dismiss 动画 */
    protected AnimatorSet dismissAnimator;

    /** 获取Dialog主体宽度在屏幕宽度中的比例 */
    protected abstract float getWidthRatio();
    /** 创建Dialog 弹窗的Anime */
    protected abstract AnimatorSet createShowAnimator();
    /** 创建Dialog 隐藏的Anime*/
    protected abstract AnimatorSet createDismissAnimator();
    /** 初始化View */
    protected abstract void initViews();
    /** 获取布局 layout文件的 */
    protected abstract int getLayoutId();

    /** DisplayMetrics */
    protected DisplayMetrics displayMetrics;

    public AnimatedDialog(Context context) {
        super(context, R.style.DialogTransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resource ids are positive, so a value of zero or less is treated as a missing layout and
        // stops creation with an exception.
        if (getLayoutId() <= 0)  {throw new RuntimeException("layout resId undefind");}
        setContentView(getLayoutId());
        // Stored here because onAttachedToWindow reads widthPixels from it, and Dialog.show
        // creates the dialog before it attaches the window.
        displayMetrics = context.getResources().getDisplayMetrics();
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window dialogWindow = getWindow();
        widthRatio = getWidthRatio();
        // A ratio of 0 lets the content decide the width. Any other ratio gives truncated pixels:
        // for example, a screen 1080 px wide at 0.9 gives 972.
        if (widthRatio == 0) {dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;} else {dialogWidth = (int) (displayMetrics.widthPixels * widthRatio);}
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWidth;
        dialogWindow.setAttributes(lp);
        // 不使用显示动画
        showAnimator = null;
        if (showAnimator != null) {
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finishDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnimator.start();
        }
    }

    @Override
    public void dismiss() {
        // 不使用隐藏动画
        dismissAnimator = null;
        // Because dismissAnimator was cleared on the line above, this goes straight to
        // Dialog.dismiss. The else branch would instead leave the closing to finishDismiss once
        // the animation ends or is cancelled.
        if (dismissAnimator == null) {super.dismiss();} else {
            dismissAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finishDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finishDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dismissAnimator.start();
        }
    }
    /**
     * Calls Dialog.dismiss directly and skips the override above, so animation callbacks can close
     * the window without re-entering the dismiss path.
     */
    public final void finishDismiss() {
        super.dismiss();
    }
}
