package cn.bmob.v3.exception;

/** Stand-in for the backend SDK's error: a numeric code and a message. */
public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode:" + errorCode + ",errorMsg:" + getMessage();
    }
}
