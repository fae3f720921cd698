/*
 * Shows a paged pull-to-refresh list of messages of one type, given by the "type" intent extra,
 * and sets the title from it. Anonymous users without a stored login get a dialog instead, and
 * both of its buttons finish the activity. Pages come from the "getcusmsg" request. The curPage
 * field decides whether a response replaces the list or is appended to it. Tapping a message marks
 * it read with "upgetmsg" and opens its URL in WebBrowserActivity. The title-bar button marks all
 * messages of the type read with "upgetmsgtypedh". Both read updates change the adapter's items in
 * place and set result 99.
 */
package com.gartanor.b2bshop.app.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.model.MessageBean;
import com.gartanor.b2bshop.app.message.adapter.MsgFragmentAdapter;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.OrderStateUtils;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.framwork.views.ConfirmDialogForPhone;

import java.util.ArrayList;
import java.util.List;

public class MessgaeActivity extends BaseTitleActivity {

    @BindView(R.id.list_msg)
    PullToRefreshListView mListView;

    /**
     * The same list object is handed to the adapter; a page-1 response clears it before new items
     * are added.
     */
    private List<MessageBean.MsgDetailBean> mMsgList = new ArrayList<>();
    private MsgFragmentAdapter mMsgFragmentAdapter;
    /**
     * Read in the request callback to tell a refresh (page 1) from a next-page load;
     * requestClient's parameter of the same name hides it inside that method.
     */
    private int curPage = 1;
    private int type;

    @Override
    public void initView() {
        // Anonymous mode with FPassword "0" or empty counts as not logged in; return skips the
        // list setup, so no request is sent.
        if ("1".equals(PreferencesConfig.AllowAnonymous.get()) && ("0".equals(PreferencesConfig.FPassword.get()) || "".equals(PreferencesConfig.FPassword.get()))) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("请登录后再进行操作!")
                    .setCancelable(false)
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create()
                    .show();
            return;
        }
        type = getIntent().getIntExtra("type", 0);
        // An unknown type only shows a toast; setup and the first request still go ahead with it.
        if (type == 0 || type > 4) {
            ToastUtils.showShort("未知消息类型");
        }
        setTitle(OrderStateUtils.getMsgType(type));
        mMsgFragmentAdapter = new MsgFragmentAdapter(mActivity);
        mMsgFragmentAdapter.setData(mMsgList);
        mListView.setAdapter(mMsgFragmentAdapter);
        requestClient(1, type);
        initTabar();
    }

    /**
     * Adds a "mark all read" text button to the title bar; the request is only sent after the
     * confirm dialog.
     */
    private void initTabar() {
        TextView textView = new TextView(mActivity);
        textView.setText("全部已读");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogForPhone confirmDialogForPhone = new ConfirmDialogForPhone(mActivity, "是否全部设为已读?" , 2);
                confirmDialogForPhone.setOnConfirmListener(new ConfirmDialogForPhone.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestMsgAllRead(type);
                    }
                });
                confirmDialogForPhone.show();
            }
        });
        setRightTitleView(textView);

    }

    @Override
    protected void setListener() {
        // BOTH enables both gestures: pulling down resets curPage to 1 and reloads, pulling up
        // increments it and asks for the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新
                curPage = 1;
                requestClient(curPage, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage++;
                requestClient(curPage, type);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The pull-to-refresh list adds a header row, so list positions are one ahead
                    // of adapter positions; any failure here only shows a toast.
                    MessageBean.MsgDetailBean msgDetailBean = (MessageBean.MsgDetailBean) mMsgFragmentAdapter.getItem(position - 1);
                    requestMsgRead(msgDetailBean);
                } catch (Exception e) {
                    ToastUtils.showShort("消息读取错误");
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestMsgRead(MessageBean.MsgDetailBean msgDetailBean) {
        // Only unread messages send the read request; navigation happens either way, and a message
        // without a URL stops here after marking.
        if (msgDetailBean.getFIsread() != 1) {
            requestMsgUp(msgDetailBean.getFId(), msgDetailBean.getFType());
        }
        //跳转 FUrl
        Intent intent = new Intent(mActivity, WebBrowserActivity.class);
        String fUrl = msgDetailBean.getFUrl();
        if (StringUtil.isNull(fUrl)) {
            return;
        }
        // A URL without "http" is treated as relative and prefixed with the shop root.
        intent.putExtra("pushUrl", fUrl.contains("http") ? msgDetailBean.getFUrl() : "http://shop.example/" + msgDetailBean.getFUrl());
        startActivity(intent);
    }

    /**
     * On success, the message with id mid is flagged read in the loaded data and the list is
     * redrawn, without reloading from the server.
     */
    private void requestMsgUp(final int mid, int type) {
        new HttpUtils<NetResponse<String>>(getApplication())
                .param("action", "upgetmsg")
                .param("mid", mid)
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> stringNetResponse) {
                        setResult(99);
                        for (MessageBean.MsgDetailBean msgDetailBean : mMsgFragmentAdapter.getData()) {
                            if (mid == msgDetailBean.getFId()) {
                                msgDetailBean.setFIsread(1);
                            }

                        }
                        mMsgFragmentAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Every loaded item is flagged read locally once the server accepts the request for the
     * category.
     */
    private void requestMsgAllRead(int type) {

        new HttpUtils<NetResponse<String>>(getApplication())
                .param("action", "upgetmsgtypedh")
                .param("uid", PreferencesConfig.FPassword.get())
                .param("cateid", type)
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> stringNetResponse) {
                        setResult(99);
                        if (mMsgFragmentAdapter.getData() != null) {
                            for (MessageBean.MsgDetailBean detailBean : mMsgFragmentAdapter.getData()) {
                                detailBean.setFIsread(1);
                            }
                            mMsgFragmentAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * Shows the loading view; both success and failure pass through loadSuccess, which dismisses
     * it and ends the pull gesture.
     */
    private void requestClient(int curPage, int type) {
        mLoadingView.show("获取消息中,请稍后!");
        new HttpUtils<NetResponse<MessageBean>>(mActivity)
                .param("action", "getcusmsg")
                .param("uid", PreferencesConfig.FPassword.get())
                .param("type", type + "")
                .param("p", curPage)
                .get(new CallBack<NetResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(NetResponse<MessageBean> messageBeanNetResponse) {
                        loadSuccess();
                        if (MessgaeActivity.this.curPage == 1) {
                            mMsgList.clear();
                            mMsgFragmentAdapter.setData(mMsgList);
                        }
                        // A null or empty page shows a "no more messages" toast and leaves the
                        // current list as it is.
                        if (messageBeanNetResponse.FObject == null || messageBeanNetResponse.FObject.getMsgDetail().isEmpty()) {
                            ToastUtils.showShort("没有消息了");
                        } else {
                            mMsgFragmentAdapter.addData(messageBeanNetResponse.FObject.getMsgDetail());
                        }
                        mMsgFragmentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Ends the loading state before the default failure handling runs.
                        loadSuccess();
                        super.onFailure(error);
                    }
                });
    }

    private void loadSuccess() {
        mLoadingView.dismiss();
        // mListView is checked for null before the refresh gesture is ended.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messgae;
    }

    @Override
    protected int getTitleText() {
        return R.string.msg_detail_title;
    }
}
