package com.braterex.sajiao.show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.ui.activity.XiutuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaShowTest extends ShowTestSupport {

    @Test
    public void sharedPicturesShowNewestFirstThreeARowFifteenAPageWithNamesAndOpenThePreview() throws Exception {
        SajiaoUser amy = user("amy", "", false), bee = user("bee", "Bee", false);
        for (int i = 0; i < 16; i++) {
            TaXiu xiu = new TaXiu();
            xiu.setImagePath(upload("x" + i + ".png"));
            if (i == 14) xiu.setUser(amy);
            if (i == 15) xiu.setUser(bee);
            save(xiu);
        }
        XiutuActivity xiutu = Robolectric.setupActivity(XiutuActivity.class);
        idle();
        ((RadioButton) xiutu.findViewById(R.id.xiutu_ta_show)).setChecked(true);
        idle();
        RecyclerView list = (RecyclerView) xiutu.getFragmentManager().getFragments().get(1).getView();
        assertEquals(5, ((android.view.ViewGroup) list.getChildAt(0)).getChildCount());
        List<View> items = items(list, true);
        assertEquals(15, items.size());
        assertEquals("Bee", text(items.get(0), R.id.nickname));
        assertEquals("amy", text(items.get(1), R.id.nickname));
        assertEquals("游客", text(items.get(2), R.id.nickname));

        list.scrollTo(0, list.getChildAt(0).getHeight());
        idle();
        assertEquals(16, items(list, true).size());

        click(items.get(0).findViewById(R.id.my_image_show));
        Intent preview = shadowOf(xiutu).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(taXius().get(15).getImagePath().getUrl(), preview.getStringExtra("url"));
    }
}
