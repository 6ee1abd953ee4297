/*
 * Wires the article detail screen's layout to its activity. The constructor looks up each view in
 * the given root and stores it in the matching field of the activity. It attaches click handlers
 * to six controls, and all of them forward to the activity's single onViewClicked method, which
 * must tell them apart by view id. The six clicked views are also kept in this object's own fields
 * so that unbind can later detach their listeners. unbind may run only once, after the
 * constructor, and clears both the activity's view fields and those listeners.
 */
package com.dravovo.wiki.module.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravovo.mass.view.CustomJzvdStd;
import com.dravovo.wiki.R;

/**
 * description 文章详情
 */
public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public ArticleDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * other five view fields below.
   */
  public View fontSmallView;

  public View fontLargeView;

  public View likeView;

  public View backView;

  public View shareView;

  public View collectionView;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has a different type, so the layout must contain every id listed here.
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.article_main_title, "field 'mainTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.article_sub_title, "field 'subTitle'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.article_time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.article_type, "field 'type'", TextView.class);
    target.articleWebView = Utils.findRequiredViewAsType(source, R.id.article_webView, "field 'articleWebView'", WebView.class);
    target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.article_tv_like_title, "field 'tvLikeTitle'", TextView.class);
    target.tvLikeSubtitle = Utils.findRequiredViewAsType(source, R.id.article_tv_like_subtitle, "field 'tvLikeSubtitle'", TextView.class);
    target.tvLikeTime = Utils.findRequiredViewAsType(source, R.id.article_tv_like_time, "field 'tvLikeTime'", TextView.class);
    target.tvLikeType = Utils.findRequiredViewAsType(source, R.id.article_tv_like_type, "field 'tvLikeType'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.article_iv_like, "field 'ivLike'", ImageView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.article_iv_collection, "field 'ivCollection'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.article_iv_head, "field 'ivHead'", ImageView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.article_jz_video, "field 'jzVideo'", CustomJzvdStd.class);
    // Bound as a plain View, so any view type is accepted for this id.
    target.voiceLayout = Utils.findRequiredView(source, R.id.view_voice_layout, "field 'voiceLayout'");
    target.voiceTvTitle = Utils.findRequiredViewAsType(source, R.id.voice_tv_title, "field 'voiceTvTitle'", TextView.class);
    target.voiceTvTime = Utils.findRequiredViewAsType(source, R.id.voice_tv_time, "field 'voiceTvTime'", TextView.class);
    target.voiceIvStartOrStop = Utils.findRequiredViewAsType(source, R.id.voice_iv_start_stop, "field 'voiceIvStartOrStop'", ImageView.class);
    View view;
    // The font-size controls need both a typed field and a click handler, so the view is found
    // once, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.article_font_small, "field 'tvFontSmall' and method 'onViewClicked'");
    target.tvFontSmall = Utils.castView(view, R.id.article_font_small, "field 'tvFontSmall'", TextView.class);
    fontSmallView = view;
    // The debouncing listener suppresses rapid repeated taps before they reach the activity; every
    // handler here passes the tapped view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_font_large, "field 'tvFontLarge' and method 'onViewClicked'");
    target.tvFontLarge = Utils.castView(view, R.id.article_font_large, "field 'tvFontLarge'", TextView.class);
    fontLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLikeTop = Utils.findRequiredViewAsType(source, R.id.wiki_tv_like_top, "field 'tvLikeTop'", TextView.class);
    target.llArticleLike = Utils.findRequiredViewAsType(source, R.id.ll_article_like, "field 'llArticleLike'", LinearLayout.class);
    target.llVoiceVideo = Utils.findRequiredViewAsType(source, R.id.ll_voice_video, "field 'llVoiceVideo'", LinearLayout.class);
    // From here on the views only get a click handler and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.article_ll_like, "method 'onViewClicked'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_ll_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_ll_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it so the activity's fields can still be nulled; a
    // second call finds null and throws.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are no longer held through it
    // after unbinding.
    target.mainTitle = null;
    target.subTitle = null;
    target.time = null;
    target.type = null;
    target.articleWebView = null;
    target.tvLikeTitle = null;
    target.tvLikeSubtitle = null;
    target.tvLikeTime = null;
    target.tvLikeType = null;
    target.ivLike = null;
    target.ivCollection = null;
    target.jzVideo = null;
    target.voiceLayout = null;
    target.voiceTvTitle = null;
    target.voiceTvTime = null;
    target.voiceIvStartOrStop = null;
    target.tvFontSmall = null;
    target.tvFontLarge = null;
    target.tvLikeTop = null;
    target.llArticleLike = null;
    target.llVoiceVideo = null;

    // Each listener is removed before its field is cleared; these fields are non-null only because
    // the constructor set them, so unbind relies on construction having completed.
    fontSmallView.setOnClickListener(null);
    fontSmallView = null;
    fontLargeView.setOnClickListener(null);
    fontLargeView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
