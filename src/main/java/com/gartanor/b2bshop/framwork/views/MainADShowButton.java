/*
 * A floating ad button that the user can drag inside its parent and that snaps to the left or
 * right edge when released. Construction inflates its layout, binds the image view and registers
 * with the default EventBus. IndexAdBean posts, delivered on the main thread, set the image and
 * show or hide the whole button. Touch handling shares lastX, lastY, isDrag and the parent size
 * between events: ACTION_DOWN records them, ACTION_MOVE moves and clamps the view, and ACTION_UP
 * animates the snap. A tap that is not treated as a drag falls through to the click listener,
 * which opens the banner dialog.
 */
package com.gartanor.b2bshop.framwork.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.main.MainBannerShowDialog;
import com.gartanor.b2bshop.app.newIndex.model.IndexAdBean;
import com.gartanor.b2bshop.framwork.utils.Dip2PxUtils;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainADShowButton extends RelativeLayout {
    /**
     * Raw screen coordinates of the last point a move was applied from. A move shorter than 10 px
     * leaves them unchanged, so small steps add up until together they pass the threshold.
     */
    private int lastX, lastY;//记录移动的最后的位置
    //判断是否拖动
    private boolean isDrag;
    /**
     * Parent size is read on each ACTION_DOWN. While the height is not positive or the width is
     * zero, ACTION_MOVE does not move the view.
     */
    private int parentHeight;//父容器的高度
    private int parentWidth;
    @BindView(R.id.iv_main_tabar_msg)
    ImageView ivMainTabarMsg;

    public MainADShowButton(Context context) {
        super(context);
    }

    public MainADShowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainADShowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A null or empty url, as judged by StringUtil.isNull, hides only the image, as INVISIBLE so
     * it keeps its space; otherwise a rounded image is loaded. The cast needs an Activity context;
     * a ClassCastException or any other exception from the load is caught and printed. The field
     * stays null when the layout was never inflated, as with the one-argument constructor, and
     * then nothing happens.
     */
    public void setImage(String url) {
        if(ivMainTabarMsg != null) {
            if(StringUtil.isNull(url)) {
                ivMainTabarMsg.setVisibility(INVISIBLE);
            } else {
                ivMainTabarMsg.setVisibility(VISIBLE);
                try {
                    PhotoHelper.getInstance().loadUrlOrPathWithRound((Activity) getContext(),url,ivMainTabarMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every posted IndexAdBean. The image is updated
     * first, then isShow chooses between VISIBLE and INVISIBLE for the whole button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAd(IndexAdBean bean) {
        setImage(bean.url);
        if(bean.isShow) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    private void initView() {
        // Inflation has to come before binding so that the image view exists when it is looked up.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_ad_show_btn, this, true);
        ButterKnife.bind(this);
        initUI();
        try {
            // Registered from the start, so an ad posted before the first layout is not missed; a
            // view that is never attached stays registered. A view attached again registers again.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new dialog is built on every click, and clicks only arrive when onTouchEvent passes
        // the gesture on to the superclass.
        setOnClickListener(v -> {
            MainBannerShowDialog bannerShowDialog = new MainBannerShowDialog(getContext());
            bannerShowDialog.setAutoClose(false);
            bannerShowDialog.show();
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber with an exception, so the
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void initUI() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because they do not shift while the view itself moves,
        // unlike coordinates relative to the view.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //getRawX是触摸位置相对于屏幕的坐标
                //以控件的左上角为原点建立坐标系，getLeft是相对于父控件的，getX是相对与父控件的
                //setX是控件的左上角在父控件的坐标系的位置值
                setPressed(true);
                isDrag = false;
                // Stops the parent, such as a scrolling container, from taking over the gesture,
                // so later moves still reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Worked example: dx 6 and dy 8 give a distance of 10, which moves the view; dx 3
                // and dy 4 give 5, which is ignored and leaves isDrag false.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance < 10) {
                    //给点容错值，如果拖动的手指移动的距离小于10，认为不是拖动事件
                    isDrag = false;
                    break;
                }
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                if (y < 0) {
                    y = 0;
                } else if (y + getHeight() > parentHeight) {
                    y = parentHeight - getHeight();
                }
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                Log.i("aa", "isDrag=" + isDrag + "getX=" + getX() + ";getY=" + getY() + ";parentWidth=" + parentWidth);
                break;
            case MotionEvent.ACTION_UP:
                // When no drag happened and the view already sits at a snapped position, nothing
                // is animated and the event goes on to the click.
                if (isNotDrag()) {
                    break;
                }
                setPressed(false);
                // The side is chosen by the finger's raw screen x against half the parent width.
                // On the right, xBy moves by the gap to the right edge minus the margin: parent
                // 1080, view 120, margin 30 and x 500 give xBy 430, so the view ends at x 930.
                if (rawX >= parentWidth / 2) {
                    //靠右吸附
                    animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(parentWidth - getWidth() - getX() - Dip2PxUtils.getXmlDef(getContext(), R.dimen.shopcart_margin_right))
                            .start();
                } else {
                    //靠左吸附
                    ObjectAnimator oa = ObjectAnimator.ofFloat(this,
                            "x", getX(), Dip2PxUtils.getXmlDef(getContext(), R.dimen.shopcart_margin_right));
                    // The left snap animates x from its current value to the same margin that the
                    // right snap leaves.
                    oa.setInterpolator(new DecelerateInterpolator());
                    oa.setDuration(500);
                    oa.start();
                }
                break;
        }
        // Returning true without calling the superclass consumes a drag, so it never becomes a
        // click; otherwise the superclass handles press state and clicks.
        return !isNotDrag() || super.onTouchEvent(event);
    }

    //在手机屏幕的左右两边，不可拖动
    private boolean isNotDrag() {
        // True only when no drag was recorded and x equals exactly one of the two snapped
        // positions, the margin or parentWidth - width - margin. A tap on a view that has never
        // snapped is therefore handled as a drag: it snaps the view and does not click.
        return !isDrag && (getX() == Dip2PxUtils.getXmlDef(getContext(), R.dimen.shopcart_margin_right)
                || getX() == parentWidth - getWidth() - Dip2PxUtils.getXmlDef(getContext(), R.dimen.shopcart_margin_right));

    }
}
