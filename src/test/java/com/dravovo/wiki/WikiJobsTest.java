/*
 * Runs the wiki screens under Robolectric against ApiStandIn and its seed data. Each test reaches
 * a screen as the app does, for example through Home's tab or a click that starts an activity, and
 * builds the started activity from the recorded intent. It then polls with Idle.until for network
 * results before asserting on views, lists and server.data. The helpers share this path: next
 * reads a recorded intent, open checks its target and sets the activity up, and titles reads the
 * rendered rows. Server data is changed before a screen loads, so the first request already sees
 * it.
 */
package com.dravovo.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravovo.mine.module.mine.MineActivity;
import com.dravovo.taibang.Idle;
import com.dravovo.taibang.module.main.MainActivity;
import com.dravovo.wiki.module.collect.CollectionActivity;
import com.dravovo.wiki.module.detail.ArticleDetailActivity;
import com.dravovo.wiki.module.detail.ArticleLinkActivity;
import com.dravovo.wiki.module.search.SearchActivity;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.dravovo.wiki.module.wiki.article.ArticleSearchFragment;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sina.weibo.sdk.share.ShareTransActivity;

import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The wiki jobs W1-W7 against the stand-in API server, started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiJobsTest {
    /**
     * Held for its seed data, its recorded shares and its baseUrl, which the assertions compare
     * against.
     */
    private final ApiStandIn server = ApiStandIn.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Activities started from the application context are recorded on the application's shadow;
     * the test fails if none was started.
     */
    private Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Activities a screen starts from itself are recorded on that activity's shadow, not the
     * application's, so this overload reads them there.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per looper turn). */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like Idle.until, but the clock runs too (the refresh layout animates before it calls back). */
    private static void animateUntil(BooleanSupplier condition) {
        Idle.until(() -> {
            // Each poll moves the fake clock on by 100 ms, so delayed animations finish while the
            // condition is retried.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the intent's target first, so a wrong screen fails here instead of as a missing
        // view later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home's tab bar "wiki", once the wiki's articles, tabs and banners are in. */
    private WikiActivity wiki() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.base_ll_wiki);
        // performClick returns false while no listener is set, which would fail the assertion in
        // click, so this waits for Home to attach it.
        Idle.until(tab::hasOnClickListeners);
        click(tab);
        WikiActivity wiki = open(WikiActivity.class, next());
        // Waits for all three loads: some articles, at least one tab beyond the first, and one
        // banner view per seeded banner.
        Idle.until(() -> wiki.articles.size() > 0 && wiki.mTabLayout.getTabCount() > 1
                && wiki.xBanner.getChildCount() == server.data.banners.size());
        return wiki;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached child rows are read, so the list holds just the rows the RecyclerView has
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_collection_tv_title)).getText().toString());
        }
        return titles;
    }

    private ArticleDetailActivity detail(String id) {
        ArticleDetailActivity detail = open(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("id", id));
        // A detail object and a non-empty likeArticleId show that both the article and its
        // recommended article have arrived.
        Idle.until(() -> detail.articleDetail != null && !detail.likeArticleId.isEmpty());
        return detail;
    }

    private void logIn() {
        // Sets only the login flag and the token; unlike TestUser.login, no user id is stored.
        JsonObject user = server.login("13800000001");
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putBooleanSetting("USER_LOGIN", true);
        prefs.putStringSetting("USER_TOKEN", user.get("token").getAsString());
    }

    @Test
    public void w1WikiHomeListsBannersCategoriesAndArticles() {
        WikiActivity wiki = wiki();
        assertEquals(List.of("睡前放松音频", "颈椎病的日常预防"), titles(wiki.mRecyclerView));
        assertEquals(2, wiki.xBanner.getAdapter().getCount());
        assertEquals("精选", wiki.mTabLayout.getTabAt(0).getText().toString());

        // Tapping tab 1 reloads the list for that tab's category.
        click(wiki.mTabLayout.getTabAt(1).view);
        Idle.until(() -> titles(wiki.mRecyclerView).equals(List.of("颈部放松操", "颈椎病的日常预防")));
        // The arrow opens the category popup; tapping the grid's third item selects tab position 2
        // and closes the popup.
        click(wiki.llArrowDown);
        RecyclerView grid = wiki.categoryPopup.getContentView().findViewById(R.id.rv_label);
        click(grid.getChildAt(2));
        Idle.until(() -> titles(wiki.mRecyclerView).equals(List.of("久坐与腰痛")));
        assertEquals(2, wiki.mTabLayout.getSelectedTabPosition());
        assertFalse(wiki.categoryPopup.isShowing());

        // Tapping a row starts the detail screen with that article's id as the extra.
        click(wiki.mRecyclerView.getChildAt(0));
        assertEquals("a2", next(wiki).getStringExtra("id"));

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network the connectivity broadcast shows the no-network layout; the saved
        // info is restored before the retry tap.
        network.setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, wiki.noNetworkLayout.getVisibility());
        network.setActiveNetworkInfo(connected);
        // The retry tap shows the refresh layout again and reloads the first tab's list.
        click(wiki.noNetworkLayout);
        assertEquals(View.VISIBLE, wiki.mRefreshLayout.getVisibility());
        Idle.until(() -> titles(wiki.mRecyclerView).equals(List.of("睡前放松音频", "颈椎病的日常预防")));
    }

    @Test
    public void w1ListPagesOnLoadMoreAndRefreshStartsAgain() {
        // Each copy keeps every field of the first article except its id, so the first tab's list
        // grows beyond one page.
        for (int i = 0; i < 23; i++) {
            JsonObject article = server.data.articles.get(0).deepCopy();
            article.addProperty("id", "p" + i);
            server.data.articles.add(article);
        }
        WikiActivity wiki = wiki();
        // The first page holds 20 articles.
        assertEquals(20, wiki.articles.size());
        assertTrue(wiki.mRefreshLayout.autoLoadMore());
        // Load more brings the rest, 25 in all; the layout animates before it calls back, hence
        // animateUntil.
        animateUntil(() -> wiki.articles.size() == 25 && wiki.mRefreshLayout.getState() == RefreshState.None);
        assertTrue(wiki.mRefreshLayout.autoLoadMore());
        // A further load more finds nothing new: pageNum still moves on to 3, but the list stays
        // at 25.
        animateUntil(() -> wiki.pageNum == 3 && wiki.mRefreshLayout.getState() == RefreshState.None);
        assertEquals(25, wiki.articles.size());
        assertTrue(wiki.mRefreshLayout.autoRefresh());
        // Refresh sets pageNum back to 1 and replaces the list with the first 20 again.
        animateUntil(() -> wiki.articles.size() == 20 && wiki.pageNum == 1);
    }

    @Test
    public void w2SearchFindsByKeywordAndKeepsNineHistoryEntries() {
        WikiActivity wiki = wiki();
        click(wiki.findViewById(R.id.ll_wiki_search));
        SearchActivity search = open(SearchActivity.class, next(wiki));
        ArticleSearchFragment results = (ArticleSearchFragment) search.getSupportFragmentManager()
                .findFragmentById(R.id.ll_fragment);
        // Before any keyword is entered, the result fragment already holds 4 articles.
        Idle.until(() -> results.articles.size() == 4);

        EditText field = search.etSearch;
        // An empty keyword hides the result pane and adds no history entry.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.llSearchFragment.getVisibility());
        assertEquals(0, search.historyItems.size());

        field.setText("颈");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, search.llSearchFragment.getVisibility());
        Idle.until(() -> titles(results.mRecyclerView).equals(List.of("颈部放松操", "颈椎病的日常预防")));
        // The next search takes the last one's rows off at once: none is left to tap while it loads.
        synchronized (server) {
            // The row count is checked while this block still holds the server object's monitor.
            field.setText("k1");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, results.mRecyclerView.getChildCount());
        }

        // Nine distinct keywords fill the history, with the newest first and the oldest last.
        for (int i = 1; i <= 9; i++) {
            field.setText("k" + i);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(9, search.historyItems.size());
        assertEquals("k9", search.historyItems.get(0).label);
        assertEquals("k1", search.historyItems.get(8).label);
        // Searching a keyword already in the history moves it to the front instead of adding it
        // again, so the count stays 9.
        field.setText("k5");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(9, search.historyItems.size());
        assertEquals("k5", search.historyItems.get(0).label);

        click(search.findViewById(R.id.search_tv_cancel));
        assertEquals(View.VISIBLE, search.llSearchHistory.getVisibility());
        // In edit mode a tap deletes the entry: k5 at the front goes, so k9 is first and 8 entries
        // are left.
        click(search.tvEdit);
        click(search.rvLabel.getChildAt(0));
        assertEquals("k9", search.historyItems.get(0).label);
        assertEquals(8, search.historyItems.size());
        // Clearing empties the history and hides its section.
        click(search.findViewById(R.id.search_tv_clear));
        assertEquals(View.GONE, search.llSearchHistory.getVisibility());
    }

    @Test
    public void w3ArticlesOfEachTypeOpenWithARecommendedOne() {
        // a1 is shown as text: the web view and the recommended block are visible, and the block
        // has a title.
        ArticleDetailActivity text = detail("a1");
        assertEquals("颈椎病的日常预防", text.mainTitle.getText().toString());
        assertEquals(View.VISIBLE, text.articleWebView.getVisibility());
        assertEquals(View.VISIBLE, text.llArticleLike.getVisibility());
        assertFalse(text.tvLikeTitle.getText().toString().isEmpty());
        // The recommended block opens the detail for likeArticleId and finishes the current
        // screen.
        click(text.findViewById(R.id.article_ll_like));
        assertEquals(text.likeArticleId, next(text).getStringExtra("id"));
        assertTrue(text.isFinishing());

        // Registers a 65000 ms duration for the audio URL, so the player prepares it; 65 s is
        // shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl + "files/a3.mp3"),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        ArticleDetailActivity audio = detail("a3");
        assertEquals(View.VISIBLE, audio.voiceLayout.getVisibility());
        assertEquals("呼吸练习", audio.voiceTvTitle.getText().toString());
        // The play tap below is made only after the player reports prepared.
        Idle.until(() -> audio.voicePrepared);
        assertEquals("01:05", audio.voiceTvTime.getText().toString());
        click(audio.voiceIvStartOrStop);
        assertTrue(audio.voicePlayer.isPlaying());

        // a4 shows the video player and hides the audio layout.
        ArticleDetailActivity video = detail("a4");
        assertEquals(View.VISIBLE, video.jzVideo.getVisibility());
        assertEquals(View.GONE, video.voiceLayout.getVisibility());
    }

    @Test
    public void w4w6CollectNeedsLoginFlipsAndShowsInMyCollections() {
        ArticleDetailActivity detail = detail("a1");
        View collect = detail.findViewById(R.id.article_ll_collection);
        // Without a login, the collect tap starts LoginActivity from the application context.
        click(collect);
        assertEquals("com.dravovo.mine.module.login.LoginActivity", next().getComponent().getClassName());

        logIn();
        // After logIn the same view collects; collected turns true once the server has answered.
        click(collect);
        Idle.until(() -> detail.collected);
        // My collections, opened from MineActivity, then list the collected article.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine.findViewById(R.id.mine_ll_collection));
        CollectionActivity collections = open(CollectionActivity.class, next());
        Idle.until(() -> titles(collections.mRecyclerView).equals(List.of("颈椎病的日常预防")));

        // A keyword that matches no collected article empties the list and shows the empty text.
        collections.mEtSearchContent.setText("腰");
        collections.mEtSearchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Idle.until(() -> collections.articles.isEmpty());
        assertEquals(View.VISIBLE, collections.mTvEmpty.getVisibility());

        // A second collect tap uncollects; searching again then reloads a list that is empty.
        click(collect);
        Idle.until(() -> !detail.collected);
        click(collections.findViewById(R.id.tv_collection_search));
        Idle.until(() -> collections.mTvEmpty.getVisibility() == View.VISIBLE);
        assertTrue(collections.articles.isEmpty());
    }

    @Test
    public void w5EachShareTargetIsTriedAndReported() {
        logIn();
        ArticleDetailActivity detail = detail("a1");
        // Each of the four targets is tried through a freshly opened dialog, and the server
        // records one share per target.
        int[] targets = {R.id.ll_share_wx, R.id.ll_share_circle, R.id.ll_share_qq_zone, R.id.ll_share_weibo};
        for (int i = 0; i < targets.length; i++) {
            click(detail.findViewById(R.id.article_ll_share));
            click(ShadowDialog.getLatestDialog().findViewById(targets[i]));
            // A new variable is needed each loop turn because the lambda may capture only an
            // effectively final value, which i is not.
            int shares = i + 1;
            Idle.until(() -> server.data.shares.size() == shares);
            assertFalse(detail.shareDialog.isShowing());
        }
        // The first activity the detail screen started is the Weibo SDK's ShareTransActivity.
        assertEquals(ShareTransActivity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(List.of("a1", "a1", "a1", "a1"), server.data.shares);
    }

    @Test
    public void w7BannersOpenTheirArticleOrLinkPage() {
        WikiActivity wiki = wiki();
        // The first banner carries an article id; the second opens ArticleLinkActivity, whose web
        // view loads the server's h5/guide path.
        click(wiki.xBanner.getChildAt(0));
        assertEquals("a1", next(wiki).getStringExtra("id"));
        click(wiki.xBanner.getChildAt(1));
        ArticleLinkActivity link = open(ArticleLinkActivity.class, next(wiki));
        assertEquals(server.baseUrl + "h5/guide", shadowOf(link.mineWebView).getLastLoadedUrl());
    }
}
