/*
 * A title-less dialog that fetches a banner each time it starts. It loads the banner's picture
 * into the image and stores the banner's link as the image's tag. Tapping the image passes it to
 * OnWebClickListener and closes the dialog; the close text only dismisses. With
 * setAutoClose(true), the dialog also closes itself three seconds after each start.
 */
package com.gartanor.b2bshop.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.main.model.BannerBean;
import com.gartanor.b2bshop.app.newIndex.OnWebClickListener;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;

/**
 * Shows the getbanner image; a tap opens its link, "关闭" closes.
 */
public class MainBannerShowDialog extends Dialog {
    private final Context mContext;
    private final ImageView ivBanner;
    private boolean autoClose;

    /**
     * The context is cast to Activity when the image is tapped, so the dialog must be created with
     * an Activity.
     */
    public MainBannerShowDialog(Context context) {
        super(context);
        this.mContext = context;
        // Must come before setContentView, because Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_banner);
        ivBanner = findViewById(R.id.iv_main_banner);
        ivBanner.setOnClickListener(v -> {
            new OnWebClickListener((Activity) mContext).onClick(v);
            dismiss();
        });
        findViewById(R.id.tv_main_banner_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Read in onStart, so it has to be set before show for it to take effect.
     */
    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    protected void onStart() {
        super.onStart();
        new HttpUtils<BannerBean>(mContext)
                .param("action", "getbanner")
                .get(new CallBack<NetResponse<BannerBean>>() {
                    @Override
                    public void onSuccess(NetResponse<BannerBean> response) {
                        PhotoHelper.getInstance().loadUrlOrPath(mContext, response.FObject.getPic(), ivBanner, R.drawable.default_pic);
                        // After the load: Glide refuses a view that already holds a tag.
                        ivBanner.setTag(response.FObject.getLink());
                    }
                });
        // Timed from onStart, not from when the image loads, so a slow reply can arrive after the
        // dialog has closed.
        if (autoClose) {
            ivBanner.postDelayed(this::dismiss, 3000);
        }
    }
}
