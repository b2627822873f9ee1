package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

/**
 * Stand-in for the backend SDK's query callback. The type argument of the anonymous subclass names
 * the table that BmobQuery reads.
 */
public abstract class FindListener<T> {
    public abstract void done(List<T> list, BmobException e);
}
