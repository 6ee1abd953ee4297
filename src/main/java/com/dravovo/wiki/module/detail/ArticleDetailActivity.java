/*
 * Shows one article, picked by the "id" extra of the launching intent, in one of three forms
 * chosen by the detail's type: HTML in a WebView, an audio clip with a play/pause button and a
 * countdown, or a video player. initView creates the presenter and initListener asks its model for
 * the article detail and a related recommendation, and showArticleDetail and showArticleInfo then
 * fill the screen. The font buttons resize the page and the native text views together, and the
 * collection and share actions send users who are not logged in to the login route. Audio state is
 * shared by toggleVoicePlayback, startVoiceCountdown, onPause, onResume and onDestroy through the
 * player, the timer and the countdown fields.
 */
package com.dravovo.wiki.module.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dravovo.base.TaiBangApplication;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.common.bean.ArticleDetailBean;
import com.dravovo.mass.view.CustomJzvdStd;
import com.dravovo.wiki.R;
import com.dravovo.wiki.R2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.common.util.CommonUtils;

import app.article.share.ArticleDetailModel;
import app.article.share.ArticleDetailPresenter;
import app.article.share.ArticleDetailView;
import app.article.share.BackClickListener;
import app.article.share.BufferingUpdateListener;
import app.article.share.ArticleWebViewClient;
import app.article.share.CoverImageLoader;
import app.article.share.DetailInfoCallback;
import app.article.share.DetailShowCallback;
import app.article.share.QzoneShareListener;
import app.article.share.StatusCallback;
import app.article.share.WechatSessionShareListener;
import app.article.share.WechatTimelineShareListener;
import app.article.share.WeiboShareListener;

import app.prefs.PreferenceStore;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 文章详情页面
 */

public class ArticleDetailActivity extends BaseMVPActivity<ArticleDetailPresenter>
    implements ArticleDetailView{

    @BindView(R2.id.article_webView)
    public WebView articleWebView;
    @BindView(R2.id.article_font_small)
    public TextView tvFontSmall;
    @BindView(R2.id.article_font_large)
    public TextView tvFontLarge;
    @BindView(R2.id.article_jz_video)
    public CustomJzvdStd jzVideo;
    @BindView(R2.id.article_main_title)
    public TextView mainTitle;
    @BindView(R2.id.article_sub_title)
    public TextView subTitle;
    @BindView(R2.id.article_time)
    public TextView time;
    @BindView(R2.id.article_type)
    public TextView type;
    @BindView(R2.id.article_iv_collection)
    public ImageView ivCollection;
    @BindView(R2.id.article_iv_like)
    public ImageView ivLike;
    @BindView(4412)
    public View voiceLayout;//非视频类型
    @BindView(R2.id.voice_iv_start_stop)
    public ImageView voiceIvStartOrStop;
    @BindView(R2.id.voice_tv_title)
    public TextView voiceTvTitle;
    @BindView(R2.id.voice_tv_time)
    public TextView voiceTvTime;
    @BindView(R2.id.article_tv_like_title)
    public TextView tvLikeTitle;
    @BindView(R2.id.article_tv_like_subtitle)
    public TextView tvLikeSubtitle;
    @BindView(R2.id.article_tv_like_time)
    public TextView tvLikeTime;
    @BindView(R2.id.article_tv_like_type)
    public TextView tvLikeType;
    @BindView(4105)
    public LinearLayout llVoiceVideo;//语音、视频时显示出来
    @BindView(4079)
    public LinearLayout llArticleLike;
    @BindView(4424)
    public TextView tvLikeTop;

    /**
     * Flipped by onStatusChanged and set by showArticleDetail; the collection click reads it to
     * choose between the collect and cancel codes.
     */
    public boolean collected = false; //文章是否被收藏
    /**
     * Stays empty until showArticleDetail runs, so a collection click before the detail arrives
     * does nothing.
     */
    public String articleId = "";
    public PreferenceStore accountManager;
    /**
     * Body text size in sp, kept between 13 and 20 by the font buttons. The other sizes move with
     * it in steps of one, so their offsets never change: title is zoom+2, subtitle zoom-1, meta
     * zoom-5, related title zoom-3. At the minimum 13 they are 15, 12, 8 and 10.
     */
    public int zoomFontSize = 17;
    //主标题、副标题、时间/类型、->一起处理
    public int titleFontSize = 19;
    public int subTitleFontSize = 16;
    public int metaFontSize = 12;
    public int likeTitleFontSize = 14;
    /**
     * Stays empty when no recommendation arrives, and then the recommendation click does nothing.
     */
    public String likeArticleId = ""; //相关推荐的文章id
    /**
     * Last value reported by the countdown's onTick; pausing copies it into countdownMillis so the
     * next countdown continues from there.
     */
    public long voiceRemainingMillis;
    public Tencent tencent;
    public WbShareHandler shareHandler;
    public BottomSheetDialog shareDialog;
    public MediaPlayer voicePlayer;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Length of the next countdown: the clip duration once prepared and after playback ends, the
     * remaining time after a pause.
     */
    public long countdownMillis;
    /**
     * Full clip length, used to reset the time label and countdownMillis when the countdown
     * finishes.
     */
    public long voiceDurationMillis;
    public ArticleDetailBean articleDetail;
    /**
     * Set only when onPause actually paused a playing clip, so onResume never restarts audio the
     * user had paused.
     */
    public boolean resumeVoiceOnResume = false;//onPause之后的状态
    public Bitmap cachedBitmap;
    /**
     * Null whenever no countdown is running; each cancel in this class also clears it.
     */
    public CountDownTimer progressTimer;
    /**
     * Set in onPrepared. Every start and pause path returns early until then, because a
     * MediaPlayer cannot be started before it is prepared.
     */
    public boolean voicePrepared = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void onStatusChanged() {
        if (collected) {
            collected = false;
            ivCollection.setImageResource(R.drawable.ic_wiki_collection);
        } else {
            collected = true;
            ivCollection.setImageResource(R.drawable.ic_wiki_collection_yes);
        }
    }

    @Override
    public void onStatusReported() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the QQ SDK so it can finish share flows it started from this activity.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

        if (shareHandler != null) {
            Objects.requireNonNull(shareHandler.activity);
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press is consumed and the activity stays.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy and set to null, so onPause
        // and onResume, which check for null, skip it afterwards.
        if (articleWebView != null) {
            articleWebView.clearCache(true);
            articleWebView.destroy();
            articleWebView = null;
        }
        super.onDestroy();
        // The player is stopped and released, and the timer cancelled, so no tick or finish
        // callback touches views or a released player after destruction.
        if (voicePlayer != null) {
            voicePlayer.stop();
            voicePlayer.release();
        }

        if(progressTimer!=null){
            progressTimer.cancel();
            progressTimer = null;
        }
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video player is paused together with the activity, and onResume calls the matching
        // resume.
        Jzvd.goOnPlayOnPause();
// 获取上次的播放器对象
        if (voicePlayer != null) {
            // Only a clip that is playing is paused here, and resumeVoiceOnResume records that, so
            // onResume restarts only what this method stopped.
            if (voicePlayer.isPlaying()) {
                if(!voicePrepared){
                    return;
                }
                // 正在播放，暂停播放并记录进度
                voicePlayer.pause();

                progressTimer.cancel();

                if(progressTimer!=null){
                    progressTimer.cancel();
                    progressTimer = null;
                }

                // The next countdown starts from the last tick's remaining time, matching the
                // handling in toggleVoicePlayback.
                countdownMillis = voiceRemainingMillis;
                voicePlayer.seekTo(voicePlayer.getCurrentPosition());
                voiceIvStartOrStop.setImageResource(R.drawable.ic_wiki_voice_stop);
                resumeVoiceOnResume = true;
            } else {
                resumeVoiceOnResume = false;
            }
        }

        if (null != articleWebView) {
            articleWebView.onPause();
            articleWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();

        // 获取上次的播放器对象，如恢复播放
        if (null != voicePlayer && !voicePlayer.isPlaying() && resumeVoiceOnResume) {
            // A clip that is not prepared cannot start, so nothing is resumed until preparation
            // completes.
            if(!voicePrepared){ //没有准备好也不执行操作
                return;
            }
            // 重新开始播放
            voiceIvStartOrStop.setImageResource(R.drawable.ic_wiki_voice_start);
            voicePlayer.start();
            // Starts a new countdown from countdownMillis, which onPause set to the remaining
            // time.
            startVoiceCountdown();
            resumeVoiceOnResume = false;
        }

        if (null != articleWebView) {
            articleWebView.onResume();
            articleWebView.resumeTimers();
        }
    }

    @OnClick({R2.id.article_font_small, R2.id.article_font_large, R2.id.article_ll_like,
        R2.id.article_iv_back, R2.id.article_ll_share, R2.id.article_ll_collection})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.article_font_small) {
            // Each click changes every size by one. From the default 17, one click gives body 16,
            // title 18, subtitle 15, meta 11 and related title 13. The equality test works because
            // the sizes only ever move one step at a time from 17.
            if (zoomFontSize == 13) { //最小限制
                return;
            }
            zoomFontSize--;
            titleFontSize--;
            subTitleFontSize--;
            metaFontSize--;
            likeTitleFontSize--;
            // Calls enlargeZoom in the loaded page; at size 16 this runs enlargeZoom(16), which
            // sets the #zoom div's font-size to 16px. That function exists only in the markup that
            // showArticleDetail loads for type 1.
            String enlargeFontJs = "javascript:enlargeZoom(" + zoomFontSize + ")";
            articleWebView.loadUrl(enlargeFontJs);
            mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTitleFontSize);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            type.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            //缩小 字体按钮
            tvFontSmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvFontLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);

            //相关推荐
            tvLikeTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoomFontSize); //和正文大小一致
            tvLikeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, likeTitleFontSize);
            tvLikeSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvLikeTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvLikeType.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);

        } else if (view.getId() == R.id.article_font_large) {
            // The largest body size is 20, reached after three clicks from 17, with title 22,
            // subtitle 19, meta 15 and related title 17.
            if (zoomFontSize == 20) { //最大限制
                return;
            }
            zoomFontSize++;
            titleFontSize++;
            subTitleFontSize++;
            metaFontSize++;
            likeTitleFontSize++;
            String enlargeFontJs = "javascript:enlargeZoom(" + zoomFontSize + ")";
            articleWebView.loadUrl(enlargeFontJs);

            //改变标题/副标题/时间/类型的大小
            mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subTitleFontSize);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            type.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            //放大 字体按钮
            tvFontSmall.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvFontLarge.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);

            //相关推荐
            tvLikeTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, zoomFontSize); //和正文大小一致
            tvLikeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, likeTitleFontSize);
            tvLikeSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvLikeTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);
            tvLikeType.setTextSize(TypedValue.COMPLEX_UNIT_SP, metaFontSize);

        } else if (view.getId() == R.id.article_ll_like) {
            // Ignores rapid repeated taps so that only one new detail screen is opened.
            if (CommonUtils.isFastClick()) {
                return;
            }

            // Opens a new detail screen with the same "id" extra that initListener reads, then
            // finishes this one so screens do not pile up as the user follows recommendations.
            if (!TextUtils.isEmpty(likeArticleId)) {
                //切换文章
                Intent intent = new Intent(this, ArticleDetailActivity.class);
                intent.putExtra("id", likeArticleId);
                startActivity(intent);
                finish();
            }

        } else if (view.getId() == R.id.article_iv_back) {
            finish();
        } else if (view.getId() == R.id.article_ll_collection) {
            // Collection needs a logged-in user; otherwise the login route opens and nothing is
            // sent.
            if (!accountManager.isUserLogin()) {
                ARouter.getInstance().build("/mine/LoginActivity").navigation();
                return;
            }
            if (!TextUtils.isEmpty(articleId)) {
                //有收藏就取消，没有收藏就收藏 1收藏 2取消
                String collectStatus;
                if (collected) {
                    collectStatus = "2";
                } else {
                    collectStatus = "1";
                }
                // The status code depends on the current flag: a collected article sends "2" and
                // one that is not collected sends "1". The presenter gets the result through
                // StatusCallback.
                String collectType = "1"; //状态固定写1
                ((ArticleDetailModel) presenter.model).submitStatus(articleId, collectType, collectStatus,
                    accountManager.getUserToken(), new StatusCallback(presenter));
            }
        } else if (view.getId() == R.id.article_ll_share) {
            // Sharing also requires a logged-in user.
            if (!accountManager.isUserLogin()) {
                ARouter.getInstance().build("/mine/LoginActivity").navigation();
                return;
            }
            // The dialog and its four click listeners are built on the first share click and
            // reused afterwards.
            if (shareDialog == null) {
                shareDialog = new BottomSheetDialog(this);
                View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);
                shareDialog.setContentView(shareView);
                shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                View parent = (View) shareView.getParent();
                // After setContentView, the inflated layout's parent is the sheet's container;
                // making it transparent lets the layout's own background show.
                parent.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                LinearLayout wxLayout = shareView.findViewById(R.id.ll_share_wx);
                LinearLayout friendCircleLayout = shareView.findViewById(R.id.ll_share_circle);
                LinearLayout qqZoneLayout = shareView.findViewById(R.id.ll_share_qq_zone);
                LinearLayout weiboLayout = shareView.findViewById(R.id.ll_share_weibo);
                wxLayout.setOnClickListener(new WechatSessionShareListener(this));
                friendCircleLayout.setOnClickListener(new WechatTimelineShareListener(this));
                qqZoneLayout.setOnClickListener(new QzoneShareListener(this));
                weiboLayout.setOnClickListener(new WeiboShareListener(this));
            }
            shareDialog.show();
        }
    }

    @Override
    public void initListener() {
        //接收跳转过来时传过来的文章id，同时进行数据联动，初始化
        Intent data = getIntent();
        String id = data.getStringExtra("id");
        // The click handlers use accountManager, so initListener must run before any collection or
        // share click.
        accountManager = PreferenceStore.getInstance(this);
        ((ArticleDetailModel) presenter.model).fetchArticleDetailByToken(id, accountManager.getUserToken(),
            new DetailShowCallback(presenter));
        ((ArticleDetailModel) presenter.model).fetchArticleDetail(id, new DetailInfoCallback(presenter));
    }

    @Override
    public void initView() {
        // initListener reads presenter.model, so this assignment must come before it.
        presenter = new ArticleDetailPresenter();
    }

    @Override
    public void showArticleDetail(ArticleDetailBean bean) {
        articleId = bean.getId();
        // Only "0" means not collected; any other value shows the collected icon.
        if (bean.getColl().equals("0")) { //未收藏
            collected = false;
            ivCollection.setImageResource(R.drawable.ic_wiki_collection);
        } else {
            ivCollection.setImageResource(R.drawable.ic_wiki_collection_yes);
            collected = true;
        }
        mainTitle.setText(bean.getMainTitle());
        subTitle.setText(bean.getSubTitle());
        voiceTvTitle.setText(bean.getName());
        // A push time of 0 leaves the time label unchanged. Other values are epoch milliseconds
        // formatted as year-month-day in the default locale.
        if (bean.getPushTime() != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date pushDate = new Date(bean.getPushTime());
            time.setText(format.format(pushDate));
        }

        setTypeLabel(type, bean.getType());
        // Stored before toggleVoicePlayback runs, since that method reads the audio URL from
        // articleDetail's content.
        articleDetail = bean;
        new CoverImageLoader(this).start();
        // Type 1 is rendered as HTML, type 2 as audio and any other value as video, matching the
        // labels from setTypeLabel.
        if (articleDetail.getType() == 1) {
            //文章类型，直接显示webview
            String header = "<style type=\"text/css\">\n" +
                "#zoom img{max-width:100%;vertical-align:middle;}" +
                "#zoom audio{max-width:100%;vertical-align:middle;}" +
                "#zoom video{max-width:100%;vertical-align:middle;}\n" +
                "</style>" + "<div id=\"zoom\" style=\"font-size:17px\">";
            //设置跟布局垂直滚动条的隐藏
            articleWebView.setVerticalScrollBarEnabled(false);
            //允许执行js
            articleWebView.getSettings().setJavaScriptEnabled(true);
            //支持js打开新窗口
            articleWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //这个是加载文本的编码格式，这个格式要和加载的 网页编码格式一样才不会出现乱码。
            articleWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The page wraps the content in a #zoom div that starts at 17px, matching the initial
            // zoomFontSize, and limits images, audio and video to the page width. The script
            // defines the functions that the font buttons call through loadUrl.
            StringBuilder buffer = new StringBuilder(header).append(articleDetail.getContent()).append(" </div>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        function getHeight(size){return document.body.scrollHeight.toString();}\n" +
                "        function getWidth(size){return document.body.scrollWidth.toString();}\n" +
                "        // 放大\n" +
                "        function enlargeZoom(size){  document.getElementById('zoom').style.fontSize=size+'px'}\n" +
                "        // 缩小\n" +
                "        function narrowZoom(size){document.getElementById('zoom').style.fontSize=size-'px'}\n" +
                "    </script>");
            // Sets controlsList to 'nodownload' on every audio and video element, which hides the
            // download option in their built-in controls.
            buffer.append("<script type=\"text/javascript\" charset=\"utf-8\">;function nodown(tag){var tags = document.getElementsByTagName(tag);for (var i=0;i<tags.length;i++) {tags[i].controlsList = 'nodownload';}};nodown('audio');nodown('video');</script>");
            String content = buffer.toString();
            // loadDataWithBaseURL takes the markup as is, so '#' and '%' need no escaping. The
            // initial 17px matches the starting
            // zoomFontSize.
            articleWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            articleWebView.setWebViewClient(new ArticleWebViewClient(this));
            articleWebView.setVisibility(View.VISIBLE);
            llVoiceVideo.setVisibility(View.GONE);
            jzVideo.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
        } else if (articleDetail.getType() == 2) {
            // For audio, the first call to toggleVoicePlayback only creates and prepares the
            // player; playback starts on a later toggle once preparation is done.
            articleWebView.setVisibility(View.GONE);
            jzVideo.setVisibility(View.GONE); //不显示视频
            llVoiceVideo.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.VISIBLE);
            toggleVoicePlayback();
        } else {
            // Video layout: the WebView and the audio controls are hidden.
            articleWebView.setVisibility(View.GONE);
            llVoiceVideo.setVisibility(View.VISIBLE);
            jzVideo.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            //视频，不显示语音界面
            if (!TextUtils.isEmpty(articleDetail.getContent())) {
                // The content field holds the video URL here. It is passed through the
                // application's proxy, which returns the URL the player loads, and the cover image
                // becomes the poster. Empty content leaves the player unset.
                String proxyUrl = TaiBangApplication.getProxy(this).getProxyUrl(articleDetail.getContent());
                Glide.with(jzVideo.getContext()).load(articleDetail.getImgUrl()).into(jzVideo.posterImageView);
                jzVideo.setUp(proxyUrl, "");
            }
        }
    }

    @Override
    public void showArticleInfo(ArticleDetailBean recommendBean) {
        // A null recommendation or one without an id hides the whole block, and likeArticleId
        // keeps its old value.
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.getId())) {
            llArticleLike.setVisibility(View.GONE);
        } else {
            likeArticleId = recommendBean.getId();
            llArticleLike.setVisibility(View.VISIBLE);
            tvLikeTitle.setText(recommendBean.getMainTitle());
            tvLikeSubtitle.setText(recommendBean.getSubTitle());
            // Formats the push time as month and day in the Chinese locale, for example 03月07日,
            // and skips it when the time is 0.
            if (recommendBean.getPushTime() != 0) {
                tvLikeTime.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(recommendBean.getPushTime())));
            }
            // The default picture is shown while loading and also when loading fails.
            Glide.with(this).load(recommendBean.getImgUrl()).placeholder(R.drawable.ic_article_default)
                .error(R.drawable.ic_article_default).into(ivLike);
            setTypeLabel(tvLikeType, recommendBean.getType());
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark), true, false);
        } catch (Exception e) {
            e.toString();
        }
        // From Lollipop on, content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initData() {
        // The QQ instance and the Weibo share handler are created here, so onActivityResult has
        // them once initData has run.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.dravovo.taibang.fileprovider");
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://", "");
        shareHandler = new WbShareHandler(this);

        //初始化微博SDK
        if (!WbSdk.isInit) {
            // WbSdk.isInit is static, so the SDK is installed once per process, not once per
            // activity.
            WbSdk.install(this, authInfo);
        }
        voiceIvStartOrStop.setOnClickListener(new BackClickListener(this));
    }

    public static class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            String tag = BaseMVPActivity.TAG;
        }

        @Override
        public void onError(UiError uiError) {
            String tag = BaseMVPActivity.TAG;
        }

        @Override
        public void onCancel() {
            String tag = BaseMVPActivity.TAG;
        }

        @Override
        public void onWarning(int i) {
            //警告
        }
    }

    /**
     * Maps 1 to the picture-and-text label and 2 to the audio label; any other value, including 0,
     * gets the video label.
     */
    public final void setTypeLabel(TextView type, int typeValue) {
        String text;
        if (typeValue == 1) {
            text = "图文";
        } else if (typeValue == 2) {
            text = "音频";
        } else {
            text = "视频";
        }
        type.setText(text);
    }

    /**
     * One method serves three states: with no player it creates and prepares one, with a playing
     * clip it pauses, and otherwise it starts playback. Both pausing and starting wait for
     * voicePrepared.
     */
    public final void toggleVoicePlayback() {
        if(voicePlayer==null){
            String audioUrl = articleDetail.getContent();
            voicePlayer = new MediaPlayer();
            try {
                // If the URL cannot be set, the player is released and set back to null, so a
                // later call tries to create it again.
                voicePlayer.setDataSource(audioUrl);
            } catch (IOException e) {
                e.printStackTrace();
                voicePlayer.release();
                voicePlayer = null;
                return;
            }
            // Prepares in the background. Until onPrepared runs, voicePrepared stays false and the
            // other branches return early.
            voicePlayer.prepareAsync();
            voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the full length and makes it the length of the first countdown.
                    voiceTvTime.setText(CommonUtils.formatDuration(mp.getDuration()));
                    countdownMillis = mp.getDuration();
                    voiceDurationMillis = mp.getDuration();
                    voicePrepared = true;
                }
            });
            voicePlayer.setScreenOnWhilePlaying(true);
            voicePlayer.setOnBufferingUpdateListener(BufferingUpdateListener.INSTANCE);
        }else if(voicePlayer.isPlaying()){
            // Once paused, the timer is cancelled and cleared so that no further ticks change the
            // time label.
            if(!voicePrepared){
                return; //等待预备
            }

            voicePlayer.pause();

            if(progressTimer!=null){
                progressTimer.cancel();
                progressTimer = null;
            }

            // The next timer starts from the last tick, not the player position. A pause after a
            // tick showing 42000 makes the next run last 42000 ms.
            countdownMillis = voiceRemainingMillis;
            voicePlayer.seekTo(voicePlayer.getCurrentPosition());
            voiceIvStartOrStop.setImageResource(R.drawable.ic_wiki_voice_stop);
        }else{
            // Starting needs a prepared player. The countdown then runs from countdownMillis,
            // which is the full length the first time and the remaining time after a pause.
            if(!voicePrepared){ //等待预备
                return;
            }
            voiceIvStartOrStop.setImageResource(R.drawable.ic_wiki_voice_start);
            voicePlayer.start();
            startVoiceCountdown();
        }

    }

    public final void startVoiceCountdown(){
        // The timer runs for the remaining time and ticks every second; onTick
        // stores what is left. For a 65000 ms clip it runs 65000 ms, so the display starts near
        // 65000. If countdownMillis is zero or less, the length is zero or negative and
        // CountDownTimer finishes right away.
        progressTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The last tick's value is what a pause later saves; a tick at 42000 ms left makes
                // the next countdown 42000 ms long.
                voiceRemainingMillis = millisUntilFinished;
                voiceTvTime.setText(CommonUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The end of the countdown is treated as the end of the clip: the label goes back
                // to the full length, the player is paused and rewound, and the next start runs
                // the whole clip again.
                if(progressTimer!=null){ //播放完成
                    voiceTvTime.setText(CommonUtils.formatDuration(voiceDurationMillis));
                    voiceIvStartOrStop.setImageResource(R.drawable.ic_wiki_voice_stop);
                    voicePlayer.pause();
                    // Rewinds to the start so the next start plays from the beginning.
                    voicePlayer.seekTo(DEFAULT_ZERO);
                    countdownMillis = voiceDurationMillis;
                    progressTimer = null;
                }
            }
        };
        progressTimer.start();
    }
}
