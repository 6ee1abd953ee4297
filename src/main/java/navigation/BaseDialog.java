package navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.prefs.PreferenceStore;

/**
 * Uses getLargerLayoutId instead of getLayoutId when the larger-size preference is on and that id
 * is nonzero.
 */
public abstract class BaseDialog extends AlertDialog {

    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @return 设置主题布局
     */
    public int getLargerLayoutId() {
        return getLayoutId();
    }

    /**
     * @return 获取布局
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(PreferenceStore.getInstance(context).isLargerSize() && getLargerLayoutId() != 0){
            setContentView(getLargerLayoutId());
        }else {
            setContentView(getLayoutId());
        }
        // Binding happens after setContentView so that the views exist.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }
}
