/*
 * Shows a list of professions, marks the one already stored for the user, and keeps the index that
 * the binding's save button reads. initListener creates the data and preference helpers and asks
 * the presenter's model for the list with the user token. The result comes back through
 * showProfessions, which copies it into the professions array, fills the ListView adapter and
 * looks up the stored value. selectedIndex and professions are shared with
 * ModifyProfessionActivity_ViewBinding, whose save handler persists professions[selectedIndex].
 */
package com.dravovo.mine.module.profession;

import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravovo.base.mvp.BaseMVPActivity;
import com.dravovo.mine.R;
import com.dravovo.mine.R2;
import com.dravovo.mine.data.MineDataManager;

import app.prefs.PreferenceStore;
import profession.adapter.ProfessionAdapter;
import app.profession.ProfessionItemClickListener;
import app.profession.ProfessionListCallback;
import app.profession.ProfessionModel;
import app.profession.ProfessionPresenter;
import app.profession.ProfessionView;

import java.util.List;

@Route(path = "/mine/modifyProfessionActivity")
public class ModifyProfessionActivity extends BaseMVPActivity<ProfessionPresenter> implements ProfessionView {

    @BindView(R2.id.modify_profession_lv_profession)
    public ListView mLvProfession;

    public MineDataManager dataManager;
    public PreferenceStore accountManager;

    public String[] professions;
    public ProfessionAdapter adapter;
    /**
     * -1 means no profession is chosen; the save handler checks for it before indexing
     * professions.
     */
    public int selectedIndex = -1;

    @Override
    public void showProfessions(List<String> profes) {
        // A null list leaves the previous array, adapter and selection untouched.
        if (profes != null) {
            professions = profes.toArray(new String[profes.size()]);
            adapter = new ProfessionAdapter(this, professions);
            mLvProfession.setAdapter(adapter);

            // get selected profession
            for (int i = 0; i < professions.length; i++) {
                if (TextUtils.equals(professions[i], accountManager.mPreferences.getString("USER_PROFESSION", "未设置"))) {
                    selectedIndex = i;

                    adapter.items = professions;
                    adapter.selectedPosition = i;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_profession;
    }

    @Override
    public void initView() {
        presenter = new ProfessionPresenter();
    }

    @Override
    public void initData() {
        setHeadTitle(R.string.mine_profession);
        mLvProfession.setOnItemClickListener(new ProfessionItemClickListener(this));

    }

    @Override
    public void initListener() {
        // Both helpers are created before the fetch because showProfessions reads accountManager
        // once the list arrives.
        this.dataManager = new MineDataManager(this);
        this.accountManager = new PreferenceStore(this);
        ((ProfessionModel) this.presenter.model).fetchProfessions(accountManager.getUserToken(),
                new ProfessionListCallback(this.presenter));
    }

    @Override
    public void showError(String message) {

    }
}
