package cn.bmob.v3.datatype;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobStore;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadBatchListener;
import cn.bmob.v3.listener.UploadFileListener;

/** Stand-in for the backend SDK's file: upload copies the file into the store; getUrl is then its absolute path. */
public class BmobFile implements Serializable {
    private String filename;
    private String url;
    private transient File file;

    public BmobFile(File file) {
        this.file = file;
        this.filename = file.getName();
    }

    public String getUrl() {
        return url;
    }

    public void upload(final UploadFileListener listener) {
        // Unlike the SDK, no network check is made, so an upload succeeds offline.
        final BmobException e = copy();
        BmobStore.post(() -> listener.done(e));
    }

    public void uploadblock(UploadFileListener listener) {
        upload(listener);
    }

    /** onSuccess after each file with the files and urls so far; onError for a file that can't be read, then stops. */
    public static void uploadBatch(String[] paths, final UploadBatchListener listener) {
        // onProgress is never called here, though the SDK reports upload progress through it.
        List<BmobFile> files = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            BmobFile f = new BmobFile(new File(path));
            final BmobException e = f.copy();
            if (e != null) {
                BmobStore.post(() -> listener.onError(e.getErrorCode(), e.getMessage()));
                return;
            }
            files.add(f);
            urls.add(f.url);
            final List<BmobFile> filesSoFar = new ArrayList<>(files);
            final List<String> urlsSoFar = new ArrayList<>(urls);
            BmobStore.post(() -> listener.onSuccess(filesSoFar, urlsSoFar));
        }
    }

    private BmobException copy() {
        if (file == null || !file.isFile() || !file.canRead()) return new BmobException(9016, "file not readable: " + file);
        File stored = new File(BmobStore.dir("files"), BmobStore.newId() + "_" + filename);
        try {
            Files.copy(file.toPath(), stored.toPath());
        } catch (IOException ex) {
            return new BmobException(9016, ex.toString());
        }
        url = stored.getAbsolutePath();
        return null;
    }
}
