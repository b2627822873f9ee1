/*
 * Hosts two show fragments in one container and flips between them from the tab radio group. Both
 * fragments are added once at start, with the second hidden. Each check change then shows one and
 * hides the other, so neither fragment is recreated.
 */
package com.braterex.sajiao.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

import com.braterex.sajiao.R;
import com.braterex.sajiao.ui.fragment.MyShowFragment;
import com.braterex.sajiao.ui.fragment.TaShowFragment;

/**
 * Second tab of MainTabActivity: hosts my show and Ta's show and switches between them.
 */
public class XiutuActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private Fragment myShow;
    private Fragment taShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiutu);
        myShow = MyShowFragment.getInstance("我的秀");
        taShow = TaShowFragment.getInstance("Ta的秀");
        // Both fragments share R.id.xiutu_content, and hiding taShow in the same transaction
        // leaves my show as the only one visible at start.
        getFragmentManager().beginTransaction()
                .add(R.id.xiutu_content, myShow)
                .add(R.id.xiutu_content, taShow)
                .hide(taShow)
                .commit();
        ((RadioGroup) findViewById(R.id.xiutu_tabs)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the my-show button selects Ta's show, including the -1 that RadioGroup
        // reports when the check is cleared.
        boolean mine = checkedId == R.id.xiutu_my_show;
        getFragmentManager().beginTransaction()
                .show(mine ? myShow : taShow)
                .hide(mine ? taShow : myShow)
                .commit();
    }
}
