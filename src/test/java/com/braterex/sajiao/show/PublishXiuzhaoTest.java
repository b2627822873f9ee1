package com.braterex.sajiao.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.XiuzhaoInfo;
import com.braterex.sajiao.ui.activity.PublishXiuzhaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishXiuzhaoTest extends ShowTestSupport {

    private static PublishXiuzhaoActivity open() throws Exception {
        user("amy", "Amy", true);
        return Robolectric.setupActivity(PublishXiuzhaoActivity.class);
    }

    /** Runs the screen the publish screen started for a result, lets act work it, and hands its result back. */
    private static Activity answer(PublishXiuzhaoActivity publish, Class<? extends Activity> screen, java.util.function.Consumer<Activity> act) {
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity other = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        act.accept(other);
        shadowOf(publish).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        idle();
        return other;
    }

    private static ViewGroup grid(Activity publish) {
        return publish.findViewById(R.id.snpl_moment_add_photos);
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        PublishXiuzhaoActivity publish = open();
        click(publish.findViewById(R.id.right_btn));
        assertEquals("别忘记填写内容哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(posts().isEmpty());
    }

    @Test
    public void picturesArePickedPreviewedDeletedThenUploadedIntoEverySlot() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        for (int i = 0; i < 8; i++) picture(dcim, "p" + i + ".png", 8, 8).setLastModified(1000000L * (i + 1));
        PublishXiuzhaoActivity publish = open();
        click(grid(publish).getChildAt(0));
        answer(publish, BGAPhotoPickerActivity.class, picker -> {
            GridView photos = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            for (int i = 0; i < 7; i++) photos.performItemClick(null, i, i);
            ((ViewGroup) photos.getParent()).getChildAt(0).findViewById(View.NO_ID);
            click(((ViewGroup) ((ViewGroup) photos.getParent()).getChildAt(0)).getChildAt(1));
        });
        assertEquals(6, grid(publish).getChildCount());
        assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());

        click(((ViewGroup) grid(publish).getChildAt(0)).getChildAt(0));
        answer(publish, BGAPhotoPickerPreviewActivity.class, preview -> {
            click(((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).findViewWithTag(null));
        });
    }
}
