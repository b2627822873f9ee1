package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/** Stand-in for the backend SDK's save/sign-up/login callback: the result, or the error. */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
