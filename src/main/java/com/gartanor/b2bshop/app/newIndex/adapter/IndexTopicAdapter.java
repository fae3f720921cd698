/*
 * Feeds a list view of home-page topic modules: each module's numeric type picks a row layout,
 * getView inflates that layout and collects its image views into a TopicHolder, and setTopicImages
 * loads the module's dataset pictures into those views. Data moves from the topics list through
 * getItemViewType and getItem into getView, then into setTopicImages. Module type 9 and any
 * unrecognised type get a blank placeholder view with no images. The context passed in must be an
 * Activity, because the constructor casts it to read the screen width and to get the inflater.
 */
package com.gartanor.b2bshop.app.newIndex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.newIndex.model.IndexTopicDetailBean;
import com.gartanor.b2bshop.framwork.utils.AppUtil;
import com.gartanor.b2bshop.framwork.utils.Dip2PxUtils;
import com.gartanor.b2bshop.framwork.views.TopicImageView;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexTopicAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference rather than a copy, and getCount and getItem read it on
     * every call.
     */
    private List<IndexTopicDetailBean.LModulesBean> topics = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    private int screenWidth;//屏幕宽度
    private int imageWidth;//最大的图片宽度
    private LinearLayout.LayoutParams productLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
    /**
     * These values are the view types handed to the list view, which requires each one to fall
     * between 0 and getViewTypeCount() minus one.
     */
    private static final int TYPE_ADV = 0;
    private static final int TYPE_TOPIC1 = 1;
    private static final int TYPE_TOPIC2 = 2;
    private static final int TYPE_TOPIC3 = 3;
    private static final int TYPE_TOPIC4 = 4;
    private static final int TYPE_TOPIC5 = 5;
    private static final int TYPE_BOTTOM = 6;
    private static final int TYPE_NAV = 7;

    public IndexTopicAdapter(Context context, List<IndexTopicDetailBean.LModulesBean> topics) {
        productLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.mContext = context;
        this.topics = topics;
        // Casting to Activity throws a ClassCastException if the adapter is built with a
        // non-Activity context such as the application context.
        this.screenWidth = AppUtil.getScreenWidth((Activity) mContext).x;
        imageWidth = screenWidth - Dip2PxUtils.dpToPx(mContext, 45) / 2;
        // The inflater comes from the Activity, so inflated rows pick up that Activity's theme.
        inflater = ((Activity) IndexTopicAdapter.this.mContext).getLayoutInflater();
    }


    @Override
    public int getCount() {
        return topics.size();
    }

    /**
     * 将模块类型映射为列表项类型
     */
    @Override
    public int getItemViewType(int position) {
        // Module types map as 9 to TYPE_ADV, 20 to 24 to TYPE_TOPIC1 to TYPE_TOPIC5 in order, and
        // anything else to TYPE_BOTTOM; for example a module of type 22 becomes TYPE_TOPIC3 and a
        // module of type 5 becomes TYPE_BOTTOM.
        int type = topics.get(position).getType();
        if (type == 20) {
            return TYPE_TOPIC1;
        } else if (type == 21) {
            return TYPE_TOPIC2;
        } else if (type == 22) {
            return TYPE_TOPIC3;
        } else if (type == 23) {
            return TYPE_TOPIC4;
        } else if (type == 24) {
            return TYPE_TOPIC5;
        } else if (type == 9) {
            return TYPE_ADV;
        } else {
            return TYPE_BOTTOM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Counting up to TYPE_NAV leaves room for all eight constants 0 through 7, so every value
        // getItemViewType returns is within range.
        return TYPE_NAV + 1;
    }

    @Override
    public IndexTopicDetailBean.LModulesBean getItem(int position) {
        // Positions at or past the end give null instead of throwing, but a negative position
        // still reaches the list and throws.
        if (position < topics.size()) {
            return topics.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder from a recycled view is read first, but every topic case below inflates a
        // fresh view and builds a new holder. The advert and bottom types get an empty row of their
        // own, which the list view then recycles only for the same type.
        int type = getItemViewType(position);
        TopicHolder topicHolder = null;
        if (convertView != null) {
            topicHolder = (TopicHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_TOPIC1:
                topicHolder = new TopicHolder();
                // Inflating with a null parent means the layout's root layout_ attributes from XML
                // are not applied; the row gets the list view's default layout params.
                convertView = inflater.inflate(R.layout.index_topic1, null);
                // Padding is applied before the holder is filled, so it affects only the row's
                // root view and not the lookups that follow.
                setPaddingTop(convertView);
                topicHolder.titleImgView = convertView.findViewById(R.id.titleImgView);
                topicHolder.topicImgView1 = convertView.findViewById(R.id.topicImgView1);
                topicHolder.topicImgView2 = convertView.findViewById(R.id.topicImgView2);
                topicHolder.topicImgView3 = convertView.findViewById(R.id.topicImgView3);
                topicHolder.topicImgView4 = convertView.findViewById(R.id.topicImgView4);
                convertView.setTag(topicHolder);
                break;
            case TYPE_TOPIC2:
                topicHolder = new TopicHolder();
                convertView = inflater.inflate(R.layout.index_topic2, null);
                setPaddingTop(convertView);
                topicHolder.titleImgView = convertView.findViewById(R.id.titleImgView);
                topicHolder.topicImgView1 = convertView.findViewById(R.id.topicImgView1);
                topicHolder.topicImgView2 = convertView.findViewById(R.id.topicImgView2);
                topicHolder.topicImgView3 = convertView.findViewById(R.id.topicImgView3);
                topicHolder.topicImgView4 = convertView.findViewById(R.id.topicImgView4);
                topicHolder.topicImgView5 = convertView.findViewById(R.id.topicImgView5);
                topicHolder.topicImgView6 = convertView.findViewById(R.id.topicImgView6);
                convertView.setTag(topicHolder);
                break;
            case TYPE_TOPIC3:
                topicHolder = new TopicHolder();
                convertView = inflater.inflate(R.layout.index_topic3, null);
                setPaddingTop(convertView);
                topicHolder.titleImgView = convertView.findViewById(R.id.titleImgView);
                topicHolder.topicImgView1 = convertView.findViewById(R.id.topicImgView1);
                topicHolder.topicImgView2 = convertView.findViewById(R.id.topicImgView2);
                topicHolder.topicImgView3 = convertView.findViewById(R.id.topicImgView3);
                topicHolder.topicImgView4 = convertView.findViewById(R.id.topicImgView4);
                topicHolder.topicImgView5 = convertView.findViewById(R.id.topicImgView5);
                topicHolder.topicImgView6 = convertView.findViewById(R.id.topicImgView6);
                convertView.setTag(topicHolder);
                break;
            case TYPE_TOPIC4:
                topicHolder = new TopicHolder();
                convertView = inflater.inflate(R.layout.index_topic4, null);
                setPaddingTop(convertView);
                topicHolder.titleImgView = convertView.findViewById(R.id.titleImgView);
                topicHolder.titleImgView = convertView.findViewById(R.id.titleImgView);
                topicHolder.topicImgView1 = convertView.findViewById(R.id.topicImgView1);
                topicHolder.topicImgView2 = convertView.findViewById(R.id.topicImgView2);
                topicHolder.topicImgView3 = convertView.findViewById(R.id.topicImgView3);
                topicHolder.topicImgView4 = convertView.findViewById(R.id.topicImgView4);
                topicHolder.topicImgView5 = convertView.findViewById(R.id.topicImgView5);
                topicHolder.topicImgView6 = convertView.findViewById(R.id.topicImgView6);
                topicHolder.topicImgView7 = convertView.findViewById(R.id.topicImgView7);
                topicHolder.topicImgView8 = convertView.findViewById(R.id.topicImgView8);
                convertView.setTag(topicHolder);
                break;
            case TYPE_TOPIC5:
                topicHolder = new TopicHolder();
                // The larger variant of this layout is chosen only when the running app's package
                // name equals this exact string; every other package uses the regular layout.
                if ("com.gartanor.yfyyshop".equals(AppApplication.getInstance().getPackageName())) {
                    convertView = inflater.inflate(R.layout.index_topic5_big, null);
                } else {
                    convertView = inflater.inflate(R.layout.index_topic5, null);
                }
                setPaddingTop(convertView);
                // Only the first image view is looked up here, so titleImgView stays null and
                // setTopicImages takes its single-image branch for this row.
                topicHolder.topicImgView1 = convertView.findViewById(R.id.topicImgView1);
                convertView.setTag(topicHolder);
                break;
            default:
                // A recycled advert or bottom row is returned unchanged with the holder from its
                // tag, and that holder has no image views, so nothing is loaded into it.
                if (convertView == null) {
                    topicHolder = new TopicHolder();
                    convertView = new View(mContext);
                    convertView.setTag(topicHolder);
                }
                break;
        }
        // Runs for every type, including the blank rows, so getItem must not return null here; it
        // cannot while position is below getCount.
        setTopicImages(getItem(position), topicHolder);
        return convertView;
    }

    void setPaddingTop(View topicView) {
        // Only a context whose package name matches this string gets the top padding; other builds
        // keep the padding from the layout XML.
        if ("com.gartanor.lvwushop".equals(mContext.getPackageName())) {
            topicView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.index_topic_margin_top_padding_tip), 0, 0);
        }
    }

    /**
     * 设置主题图片
     */
    void setTopicImages(IndexTopicDetailBean.LModulesBean model, TopicHolder topicHolder) {
        // A non-null title view marks the four layouts that have a title image (module types 20 to
        // 23), and that view always takes dataset item 0.
        if (topicHolder.titleImgView != null) {
            // With only one item there is nothing to show beyond the title, so the title image is
            // left unloaded. The title view never gets a link tag.
            if (model.getContent().getDataset().size() > 1) {
                if (topicHolder.titleImgView != null) {
                    PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                            model.getContent().getDataset().get(0).getPic(), topicHolder.titleImgView, R.drawable.default_pic);
                }
            }
        } else {
            // Rows without a title view arrive here; only a type 24 module with exactly one item
            // loads item 0 into the first image view, because the loop below starts at index 1 and
            // would show nothing for it.
            if (model.getType() == 24 && model.getContent().getDataset().size() == 1) {
                if (topicHolder.topicImgView1 != null) {
                    PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                            model.getContent().getDataset().get(0).getPic(), topicHolder.topicImgView1, R.drawable.default_pic);
                    // The item's link is stored as the image view's tag so that code reading the
                    // tag later can find the link for that picture.
                    topicHolder.topicImgView1.setTag(model.getContent().getDataset().get(0).getLink());
                }
            }
        }

        // Item i goes into topicImgView i, offset by one because item 0 went to the title. For
        // example, a type 20 module with five items puts item 0 in the title and items 1 to 4 in
        // image views 1 to 4.
        for (int i = 1; i < model.getContent().getDataset().size(); i++) {
            // Indexes past 8 match no case and are skipped, and a case whose view was not looked
            // up for the current layout is skipped by its null check. For example, in the
            // four-image layout, items 5 and later load nothing.
            switch (i - 1) {
                case 0:
                    // Each case loads the picture with default_pic as the placeholder and then
                    // tags the view with the same item's link.
                    if (topicHolder.topicImgView1 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView1, R.drawable.default_pic);
                        topicHolder.topicImgView1.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 1:
                    if (topicHolder.topicImgView2 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView2, R.drawable.default_pic);
                        topicHolder.topicImgView2.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 2:
                    if (topicHolder.topicImgView3 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView3, R.drawable.default_pic);
                        topicHolder.topicImgView3.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 3:
                    if (topicHolder.topicImgView4 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView4, R.drawable.default_pic);
                        topicHolder.topicImgView4.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 4:
                    if (topicHolder.topicImgView5 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView5, R.drawable.default_pic);
                        topicHolder.topicImgView5.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 5:
                    if (topicHolder.topicImgView6 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView6, R.drawable.default_pic);
                        topicHolder.topicImgView6.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 6:
                    if (topicHolder.topicImgView7 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView7, R.drawable.default_pic);
                        topicHolder.topicImgView7.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
                case 7:
                    if (topicHolder.topicImgView8 != null) {
                        PhotoHelper.getInstance().loadUrlOrPathIsExistUrl(mContext,
                                model.getContent().getDataset().get(i).getPic(), topicHolder.topicImgView8, R.drawable.default_pic);
                        topicHolder.topicImgView8.setTag(model.getContent().getDataset().get(i).getLink());
                    }
                    break;
            }
        }
    }

    /**
     * Which fields are set depends on the layout: TOPIC1 fills the title and image views 1 to 4,
     * TOPIC2 and TOPIC3 fill the title and views 1 to 6, TOPIC4 fills the title and views 1 to 8,
     * and TOPIC5 fills only view 1. Blank rows leave every field null.
     */
    class TopicHolder {
        ImageView titleImgView;
        TopicImageView topicImgView1;
        TopicImageView topicImgView2;
        TopicImageView topicImgView3;
        TopicImageView topicImgView4;
        TopicImageView topicImgView5;
        TopicImageView topicImgView6;
        TopicImageView topicImgView7;
        TopicImageView topicImgView8;
    }


}
