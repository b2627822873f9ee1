package com.braterex.sajiao.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braterex.sajiao.R;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.ui.activity.XiutuActivity;
import com.braterex.sajiao.utils.SharePreUtil;
import com.jaydenxiao.guider.HighLightGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyShowTest extends ShowTestSupport {
    private XiutuActivity xiutu;

    private void open() {
        xiutu = Robolectric.setupActivity(XiutuActivity.class);
        idle();
    }

    /** Clicks add and answers the gallery pick with the given uri (null: the pick is cancelled). */
    private void add(Uri picked) {
        click(xiutu.findViewById(R.id.add_show));
        Intent pick = shadowOf(xiutu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(xiutu).receiveResult(pick, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();
    }

    private List<View> rows() {
        return items((RecyclerView) xiutu.findViewById(R.id.recycler_view), false);
    }

    @Test
    public void addCropsThePictureToThreeByFourPutsItFirstAndSharesFromTheDialog() throws Exception {
        open();
        assertEquals(1, count(xiutu, HighLightGuideView.class));
        View decor = xiutu.getWindow().getDecorView();
        click(((android.view.ViewGroup) decor).getChildAt(((android.view.ViewGroup) decor).getChildCount() - 1));
        assertEquals(0, count(xiutu, HighLightGuideView.class));
        File picked = picture(RuntimeEnvironment.getApplication().getCacheDir(), "p.png", 400, 300);
        add(Uri.fromFile(picked));
        String path = SharePreUtil.getLaidianPath(xiutu);
        BitmapFactory.Options size = new BitmapFactory.Options();
        BitmapFactory.decodeFile(path, size);
        assertEquals(Arrays.asList(225, 300), Arrays.asList(size.outWidth, size.outHeight));
        assertEquals(new HashSet<>(Arrays.asList(path)), SharePreUtil.getMyShowList(xiutu));
        assertEquals(0, SharePreUtil.getUseShowPosition(xiutu));
        assertEquals("预览", text(rows().get(0), R.id.my_show_yulan));
        assertTrue(taXius().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertEquals("恭喜您分享到了Ta的秀", ShadowToast.getTextOfLatestToast());
        assertEquals(1, taXius().size());
        assertTrue(new File(taXius().get(0).getImagePath().getUrl()).isFile());

        open();
        assertEquals(0, count(xiutu, HighLightGuideView.class));
        assertEquals(1, rows().size());
    }
}
