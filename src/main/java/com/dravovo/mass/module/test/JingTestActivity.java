/*
 * Runs a questionnaire read from the asset jing_test_question.json, showing one question's options
 * at a time in a RecyclerView and moving between questions with the previous and next controls.
 * initView must run before initData, because initData shows the first question from questions.
 * Saving also needs requestSigner and prefs, which initView creates. Next refuses to move on until
 * one of the current options is checked. After the last question it scores the earlier answers,
 * picks a plan from the last question's options, writes a row to the local jingTest table, submits
 * the same record to the server, sets the JING_TEST flag and opens the report screen. Leaving by
 * the back key or by the main, mine and close actions goes through a confirmation dialog.
 */
package com.dravovo.mass.module.test;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.base.view.TipDialog;
import com.dravovo.common.data.bean.JingTest;
import com.dravovo.mass.R;
import com.dravovo.mass.adapter.JingTestAdapter;
import com.dravovo.mass.bean.QuestionInfo;
import com.dravovo.mass.event.FinishMainEvent;
import com.dravovo.mass.module.test.report.JingTestReportActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.util.CommonUtils;

import navigation.ActivityStack;
import app.api.RequestSigner;
import app.database.DatabaseManager;
import app.jing.test.JingTestCallback;
import app.net.api.ApiService;
import app.prefs.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mass/jingTestActivity")
public class JingTestActivity extends BaseActivity implements JingTestAdapter.AnswerListener {
    @BindView(R.id.jing_test_tv_tips)
    public TextView mTvTips;
    @BindView(R.id.jing_test_tv_last)
    public TextView mTvLast;
    @BindView(R.id.jing_test_pb_progress)
    public ProgressBar mPbProgress;
    @BindView(R.id.jing_test_rv_question)
    public RecyclerView mRvQuestion;
    @BindView(R.id.jing_test_tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.jing_test_tv_progress)
    public TextView mTvProgress;
    @BindView(R.id.jing_test_tv_progress_max)
    public TextView mTvProgressMax;
    @BindView(R.id.jing_test_tv_split)
    public TextView mTvSplit;
    @BindView(R.id.jing_test_btn_next)
    public Button mBtnNext;

    /**
     * Created in initView and used for the text size check, the user id and the JING_TEST flag.
     */
    public PreferenceStore prefs;
    public RequestSigner requestSigner;
    public JingTestAdapter adapter;
    /**
     * Holds the options of the question at currentIndex, is shared with the adapter, and is
     * refilled in place by refreshQuestion.
     */
    public List<QuestionInfo.AnswerInfo> answers = new ArrayList<>();
    /**
     * Parsed from the asset in initView, and scoring later reads each option's checked state from
     * this list rather than from answers.
     */
    public List<QuestionInfo> questions;
    public TipDialog exitDialog;
    /**
     * Zero-based index into questions, and the previous and next controls keep it between 0 and
     * questions.size() - 1.
     */
    public int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jing_test;
    }

    @Override
    public void initView() {
        // The database manager is later taken from requestSigner.dbHelper, so this object must
        // exist before saving.
        requestSigner = new RequestSigner(this);
        prefs = new PreferenceStore(this);

        String json = "";
        try {
            InputStream input = getResources().getAssets().open("jing_test_question.json");
            // The buffer is sized from available() and filled by a single read call.
            int length = input.available();
            byte[] bytes = new byte[length];
            input.read(bytes);
            json = new String(bytes, "UTF-8");
            input.close();
        } catch (IOException e) {
            // On failure json stays empty, so Gson yields null for questions and the first
            // refreshQuestion call throws NullPointerException.
            e.printStackTrace();
        }
        Gson gson = new Gson();
        questions = gson.fromJson(json, new TypeToken<List<QuestionInfo>>() {
        }.getType());
    }

    @Override
    public void initData() {
        setHeadTitle(getString(R.string.jing_test));

        // The adapter receives answers itself, so refreshQuestion can refill that list and just
        // notify the adapter.
        adapter = new JingTestAdapter(this, R.layout.item_test_multiple, answers);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvQuestion.setLayoutManager(manager);
        // Adapter events reach this activity through the AnswerListener interface.
        adapter.answerListener = this;
        mRvQuestion.setAdapter(adapter);

        // This call comes after the adapter exists because refreshQuestion notifies it, and it
        // needs questions already loaded by initView.
        refreshQuestion();

        //设置字体为粗体
        mTvQuestion.getPaint().setFakeBoldText(true);

        //实例化终止测评的确认弹窗
        exitDialog = new TipDialog(this, "您将终止本次测评，是否确认终止？", "终止测评", "继续测评");
        exitDialog.setIconResource(R.drawable.ic_warn);
        exitDialog.onTipClickListener = new TipDialog.OnTipClickListener() {
            @Override
            public void onConfirm() {
                // finish() below runs in either case, and only when this is the last activity on
                // the stack is the main screen opened first.
                if (ActivityStack.getInstance().size() == 1) {
                    //当前只剩这一个页面时，跳转到首页
                    EventBus.getDefault().post(new FinishMainEvent());
                    ARouter.getInstance().build("/app/mainActivity").navigation();
                }

                finish();
            }

            @Override
            public void onCancel() {
            }
        };

        // setTextSize(float) takes scaled-pixel units, so these larger sizes still follow the
        // system font scale.
        if(prefs.isLargerSize()){
            mTvTips.setTextSize(15);
            mTvLast.setTextSize(22);
            mTvProgress.setTextSize(20);
            mTvQuestion.setTextSize(20);
            mTvProgressMax.setTextSize(20);
            mTvSplit.setTextSize(20);
            mBtnNext.setTextSize(17);
        }
    }

    @Override
    public void goToMain() {
        // goToMain, goToMine and closeActivity all open the confirmation instead of leaving
        // directly, and the screen only closes in onConfirm.
        showExitDialog();
    }

    @Override
    public void goToMine() {
        showExitDialog();
    }

    @Override
    public void closeActivity() {
        showExitDialog();
    }

    /**
     * Progress max is the question count and progress is currentIndex + 1, and both texts are read
     * back from the bar, so with 10 questions at index 2 it shows 3 and 10.
     */
    public final void refreshQuestion() {
        answers.clear();
        answers.addAll(questions.get(currentIndex).getAnswerList());
        mTvQuestion.setText(questions.get(currentIndex).getQuestion());
        mPbProgress.setMax(questions.size());
        mPbProgress.setProgress(currentIndex + 1);
        mTvProgress.setText(String.valueOf(mPbProgress.getProgress()));
        mTvProgressMax.setText(String.valueOf(mPbProgress.getMax()));
        adapter.notifyDataSetChanged();

        // Only the tips differ by position: they are visible on the first question and hidden on
        // every later one.
        if (currentIndex == 0) {
            mTvLast.setTextColor(ContextCompat.getColor(this, R.color.test_text_color));
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTvLast.setTextColor(ContextCompat.getColor(this, R.color.test_text_color));
            mTvTips.setVisibility(View.GONE);
        }
    }

    public final void showExitDialog() {
        // exitDialog is created in initData, so a request made before then does nothing.
        if (exitDialog != null) {
            exitDialog.show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so default handling does not finish the activity,
        // while other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @OnClick({R.id.jing_test_tv_last, R.id.jing_test_btn_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.jing_test_tv_last) {
            //上一题
            if (currentIndex > 0) {
                currentIndex--;
                refreshQuestion();
            }
        } else if (view.getId() == R.id.jing_test_btn_next) {
            //下一题和保存
            boolean isCheck = false;
            // At least one option of the current question must be checked before moving on or
            // saving.
            for (QuestionInfo.AnswerInfo answer : answers) {
                if (answer.isCheck()) {
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                showCustomToast("当前问题尚未选择选项");
                return;
            } else {
                // Any question except the last just advances, and the last one triggers scoring
                // and saving.
                if (currentIndex < questions.size() - 1) {
                    currentIndex++;
                    refreshQuestion();
                } else {
                    //保存测评结果并计算分值
                    int score = 0;
                    StringBuilder answerStr = new StringBuilder();
                    // Stays empty until the loop reaches the last question, where it is sized to
                    // that question's option count at j == 0.
                    boolean[] answersTemp = new boolean[]{};
                    for (int i = 0; i < questions.size(); i++) {
                        for (int j = 0; j < questions.get(i).getAnswerList().size(); j++) {
                            // Every question except the last adds each checked option's score and
                            // appends its text with "#" between pieces. For example, checking "A"
                            // (score 2) and then "B" and "C" (1 and 3) gives score 6 and answer
                            // "A#B#C".
                            if (i < questions.size() - 1) {
                                if (questions.get(i).getAnswerList().get(j).isCheck()) {
                                    score += questions.get(i).getAnswerList().get(j).getScore();
                                    if (answerStr.toString().equals("")) {
                                        answerStr = new StringBuilder(questions.get(i).getAnswerList().get(j).getAnswer());
                                    } else {
                                        answerStr.append("#");
                                        answerStr.append(questions.get(i).getAnswerList().get(j).getAnswer());
                                    }
                                }
                            } else {
                                //最后一道题
                                if(j == 0){
                                    answersTemp = new boolean[questions.get(i).getAnswerList().size()];
                                }
                                // The last question adds no score, and only records which options
                                // are checked and appends their text, each prefixed with "#".
                                answersTemp[j] = questions.get(i).getAnswerList().get(j).isCheck();
                                if(questions.get(i).getAnswerList().get(j).isCheck()){
                                    answerStr.append("#");
                                    answerStr.append(questions.get(i).getAnswerList().get(j).getAnswer());
                                }
                            }
                        }
                    }

                    // The tree below reads indexes 0 to 4 of the last question's flags, so that
                    // question needs at least five options or the lookup throws
                    // ArrayIndexOutOfBoundsException.
                    int massageType = -1;

                    // Options 3 and 4 both checked give 6, only 3 gives 3 and only 4 gives 4.
                    // Otherwise options 1 and 2 together give 5, only 1 gives 1, only 2 gives 2,
                    // only option 0 gives 0, and nothing checked gives -1. For example, options 0
                    // and 2 checked give 2.
                    if (answersTemp[0]) {
                        if (!answersTemp[1]) {
                            if (!answersTemp[2]) {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 0;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            } else {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 2;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            }
                        } else {
                            if (!answersTemp[2]) {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 1;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            } else {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 5;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            }
                        }
                    } else {
                        // Without option 0 this half repeats the first half, except that nothing
                        // checked leaves -1 instead of 0.
                        if (!answersTemp[1]) {
                            if (!answersTemp[2]) {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = -1;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            } else {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 2;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            }
                        } else {
                            if (!answersTemp[2]) {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 1;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            } else {
                                if (!answersTemp[3]) {
                                    if (answersTemp[4]) {
                                        massageType = 4;
                                    } else {
                                        massageType = 5;
                                    }
                                } else {
                                    if (!answersTemp[4]) {
                                        massageType = 3;
                                    } else {
                                        massageType = 6;
                                    }
                                }
                            }
                        }
                    }

                    DatabaseManager dbManager = DatabaseManager.getInstance(requestSigner.dbHelper);
                    JingTest jingTest = new JingTest();
                    // The same id and createTime go into both the local row and the server
                    // request.
                    jingTest.setId(CommonUtils.generateId());
                    jingTest.setUserId(prefs.getUserId());
                    jingTest.setScore(score);
                    jingTest.setAnswer(answerStr.toString());
                    // Types -1 and 0 map to plan 1, type 1 to plan 3, type 2 to plan 2, type 5 to
                    // plan 4, and types 3, 4 and 6 to plan 0, so for example type 5 stores plan 4.
                    jingTest.setMassagePlan((massageType == -1 || massageType == 0) ? 1 : (massageType == 1 ? 3 : (massageType == 2 ? 2 : (massageType == 5 ? 4 : 0))));
                    jingTest.setCreateTime(System.currentTimeMillis());

                    SQLiteDatabase db = dbManager.openWritableDatabase();
                    ContentValues values = new ContentValues();
                    // The local column keys differ in case from the server keys below, such as ID
                    // and userID versus id and userId.
                    values.put("ID", jingTest.getId());
                    values.put("userID", jingTest.getUserId());
                    values.put("answer", jingTest.getAnswer());
                    values.put("score", jingTest.getScore());
                    values.put("massagePlan", jingTest.getMassagePlan());
                    values.put("createTime", jingTest.getCreateTime());
                    db.insert("jingTest", null, values);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", jingTest.getId());
                    params.put("userId", jingTest.getUserId());
                    params.put("answer", jingTest.getAnswer());
                    params.put("score", jingTest.getScore());
                    params.put("massagePlan", jingTest.getMassagePlan());
                    params.put("createTime", jingTest.getCreateTime());

                    ApiService apiService = CommonUtils.createService(ApiService.class);
                    // Called once all six fields are in params, so the signing step sees the
                    // complete map.
                    requestSigner.signParams(params);
                    // Nothing below waits for this request, and the local row has already been
                    // inserted whatever its outcome.
                    apiService.submitJingTest(params).compose(CommonUtils.applySchedulers())
                            .subscribe(new JingTestCallback(this));

                    prefs.putBooleanSetting("JING_TEST", true);
                    // The report opens and this screen finishes, so going back from the report
                    // does not return to the questions.
                    startActivity(new Intent(this, JingTestReportActivity.class));
                    finish();
                }
            }
        }
    }
}
