/*
 * Turns system call broadcasts into one event per call phase (dialing, ringing, waiting, answer,
 * hangup) and reacts to each by showing or removing a floating caller window. onReceive reads the
 * broadcast action and telephony state, updates the static call flags and number fields, and
 * builds an Intent that names the event. It passes that Intent through sentToPhoneStateBroadcaster
 * to toShow, which handles the window and the keyguard. The flags and numbers are static, so they
 * persist across broadcasts and Receiver instances. Both windows show a contact name and a number
 * area, and the area lookup normalizes the number with processPhoneNumber.
 */
package com.braterex.sajiao.receiver;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braterex.sajiao.R;
import com.braterex.sajiao.service.AliveService;
import com.braterex.sajiao.ui.view.FloatView;
import com.braterex.sajiao.utils.SharePreUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Receiver extends BroadcastReceiver {
    private static final String TAG = "Receiver";
    static String s_phoneNumber;//呼叫的电话
    static String s_waitingNumber;//等待中的电话
    /**
     * Set on RINGING and cleared on an outgoing call or IDLE; at OFFHOOK it decides whether the
     * connected call is an answered incoming call or an outgoing one.
     */
    static volatile boolean isIncomingCall = false;
    /**
     * True once a call is connected. A second RINGING while it is true is treated as call waiting,
     * not as a new call. handler also sets it on message 1.
     */
    static volatile boolean isAnswer = false;
    /**
     * Marks that s_waitingNumber holds a second caller; the next incoming OFFHOOK moves that
     * number into s_phoneNumber.
     */
    static boolean isWaiting = false;
    static int internetConnectedFlag = -1;
    static boolean internetConnected = false;

    private boolean isSuccessedFinishPhone = true;
    /**
     * Holds the lock from RINGING until HANGUP so the keyguard disabled for the incoming window
     * can be re-enabled. It is static so a later hangup broadcast can still reach it.
     */
    static KeyguardManager.KeyguardLock keyguardLock = null;
    /**
     * Set at the start of each onReceive; the window builders, the contact lookup and phonehandler
     * all read this context.
     */
    private Context context;

    KeyguardManager keyguardManager;

    /**
     * Marks the call as connected when message 1 arrives. It is passed to DialActiveStateMonitor
     * when that thread starts.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //电话接通
            if (msg.what == 1) {
                isAnswer = true;
            }

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // AliveService is started on every broadcast, whatever its action.
        context.startService(new Intent(context, AliveService.class));
        intent.getExtras();
        String action = intent.getAction();
        String incomeNumber = null;
        Log.d(TAG, "onReceiver Internal  action:" + action);
        // Outgoing call: all call flags are reset so state left from an earlier call cannot mark
        // this one as incoming or waiting. The dialed number is kept for the later OFFHOOK and
        // HANGUP events.
        if (action.equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL")) {
            isIncomingCall = false;
            isAnswer = false;
            isWaiting = false;
            String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            Log.d(TAG, "NEW_OUTGOING_CALL");
            s_phoneNumber = phoneNumber;
            Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.DIALING");
            it.putExtra("phone_number", s_phoneNumber);
            sentToPhoneStateBroadcaster(context, it);

        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Log.v(TAG, "state:" + state);
            //来电响铃
            if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                isIncomingCall = true;
                // A ring while a call is already answered is a second caller. The current number
                // stays in s_phoneNumber and the new one is held in s_waitingNumber.
                if (isAnswer) {
                    isWaiting = true;
                    s_waitingNumber = intent.getStringExtra("incoming_number");
                    Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.WAITING");
                    it.putExtra("phone_number", s_waitingNumber);
                    sentToPhoneStateBroadcaster(context, it);
                } else {
                    s_phoneNumber = intent.getStringExtra("incoming_number");
                    Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.RINGING");
                    it.putExtra("phone_number", s_phoneNumber);
                    sentToPhoneStateBroadcaster(context, it);

                }
                //摘机
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // OFFHOOK follows either a ring (an answered incoming call) or a dial (an outgoing
                // call). isIncomingCall, set at RINGING, tells the two apart.
                if (isIncomingCall) {//来电接通
                    isAnswer = true;
                    //等待-->接通
                    if (isWaiting) {
                        s_phoneNumber = s_waitingNumber;
                        isWaiting = false;

                    }
                    Log.d("CUI", "s_phoneNumber");
                    Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.ANSWER");
                    it.putExtra("phone_number", s_phoneNumber);
                    sentToPhoneStateBroadcaster(context, it);

                } else {//去电接通
                    isAnswer = false;
                    isWaiting = false;

                    //旧系统上去电号码未知时，从日志中读取
                    if ((s_phoneNumber == null || s_phoneNumber.equals(""))
                            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = phonehandler.obtainMessage();
                                msg.obj = getI9008IncomingNumber();
                                phonehandler.sendMessage(msg);
                            }
                        }).start();
                        // Starts the monitor thread together with its 48-second stop timer.
                        startDialActiveStateMonitor(context, incomeNumber, handler);

                    }

                }
                //挂断或者未接
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // HANGUP is sent before the number and flags are cleared, so the event still
                // carries this call's number.
                Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.HANGUP");
                it.putExtra("phone_number", s_phoneNumber);
                sentToPhoneStateBroadcaster(context, it);
                s_phoneNumber = null;
                isAnswer = false;
                isWaiting = false;
                isIncomingCall = false;

                // Drops any pending stop message 11 first, then stops a running monitor at once.
                handlerStopDialActive.removeMessages(11);
                stopDialActiveStateMonitor();
            }
        } else if (action.equals("com.xiaoxiaoniao.telephony.monitor.action.ANSWERED")) {
            sentToPhoneStateBroadcaster(context, intent);
        } else if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 检查网络连接。
            cm.getActiveNetworkInfo();

        }
    }

    /**
     * Every call event goes through here: it unpacks the action and the phone_number extra and
     * hands both to toShow.
     */
    private void sentToPhoneStateBroadcaster(Context context, Intent intent) {
        String action = intent.getAction();
        String phoneNumber = intent.getStringExtra("phone_number");
        toShow(context, action, phoneNumber);
    }

    /**
     * Static so that a later broadcast, or the static handlerStopDialActive, can reach the thread
     * started by an earlier one.
     */
    private static DialActiveStateMonitor dialActiveStateMonitor;

    private void startDialActiveStateMonitor(Context context, String number,
                                             Handler handler) {
        // Any earlier monitor is interrupted first, so this field references at most one thread.
        if (dialActiveStateMonitor != null) {
            dialActiveStateMonitor.interrupt();
            dialActiveStateMonitor = null;
        }
        Log.d(TAG, "startDialActiveStateMonitor");
        dialActiveStateMonitor = new DialActiveStateMonitor(context,
                number, handler);
        dialActiveStateMonitor.start();

        // Message 11 fires after 1000 * 48 = 48000 ms and stops the monitor, unless an IDLE
        // broadcast removes it first.
        handlerStopDialActive.sendMessageDelayed(
                handlerStopDialActive.obtainMessage(11), 1000 * 48);
    }

    /**
     * Stops the monitor when the delayed message 11 arrives; other message codes are ignored.
     */
    static Handler handlerStopDialActive = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                Log.d(TAG, "handlerStopDialActive");
                stopDialActiveStateMonitor();
            }
        }

    };

    private static void stopDialActiveStateMonitor() {
        try {
            // Interrupts and drops the monitor if it is set and either still alive or not yet
            // interrupted. Any exception is printed and not rethrown.
            if (dialActiveStateMonitor != null
                    && (dialActiveStateMonitor.isAlive() || !dialActiveStateMonitor
                    .isInterrupted())) {
                dialActiveStateMonitor.interrupt();
                dialActiveStateMonitor = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created with the looper of the thread that builds this Receiver. It turns the number read
     * from the log into a DIALING event. msg.obj is null when no log line matched.
     */
    Handler phonehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent it = new Intent("com.xiaoxiaoniao.telephony.monitor.action.DIALING");
            it.putExtra("phone_number", (String) msg.obj);
            sentToPhoneStateBroadcaster(context, it);
        }
    };

    /**
     * Dispatches on the event name. RINGING and DIALING show a window only when
     * SharePreUtil.isPhoneSetting is true, while HANGUP, ANSWER, ANSWERED and WAITING act
     * regardless of that setting.
     */
    @SuppressLint("NewApi")
    private void toShow(Context context, String action, String phoneNumber) {
        Log.d(TAG, "phoneNumber is :" + phoneNumber + ",action is :" + action);

        if (action.equals("com.xiaoxiaoniao.telephony.monitor.action.HANGUP")) {
            Log.d(TAG, "挂断");
            // The keyguard is re-enabled only if RINGING disabled it. The lock is then cleared, so
            // a second HANGUP does nothing.
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
            isSuccessedFinishPhone = true;
            handlers.obtainMessage(1, context);
            Log.d(TAG, "floatView:" + floatView);
            if (floatView != null) {
                floatView.removeFromWindow();
            }
        } else if (action.equals("com.xiaoxiaoniao.telephony.monitor.action.ANSWER")) {//来电接通

            Log.d(TAG, "来电接通");


            if (floatView != null) {
                floatView.removeFromWindow();
            }


        } else if (action.equals("com.xiaoxiaoniao.telephony.monitor.action.ANSWERED")) {//去电接通

            Log.d(TAG, " 去电接通");
            if (floatView != null) {
                floatView.removeFromWindow();
            }


        } else if (action.equals("com.xiaoxiaoniao.telephony.monitor.action.RINGING") && SharePreUtil.isPhoneSetting(context)) {//来电铃声

            Log.d(TAG, "来电响铃");
            Log.d("CUI", "PhoneIntent.MONITOR_ACTION_RINGING");

            // On API 16 and up the keyguard is disabled while the incoming window shows. The lock
            // stays in keyguardLock until HANGUP re-enables it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                keyguardManager = (KeyguardManager) context
                        .getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = keyguardManager.newKeyguardLock(TAG);
                keyguardLock.disableKeyguard();
            }


            showLaiDian(phoneNumber);

        } else if (action
                .equals("com.xiaoxiaoniao.telephony.monitor.action.DIALING") && SharePreUtil.isPhoneSetting(context)) {//去电事件

            Log.d(TAG, "去电事件");


            showQuDian(phoneNumber);
        } else if (action
                .equals("com.xiaoxiaoniao.telephony.monitor.action.WAITING")) {//呼叫等待

            Log.d(TAG, "呼叫等待");

            isSuccessedFinishPhone = false;


        }
    }

    Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Static so that any event, including one from a later broadcast, can remove the window. Each
     * showLaiDian or showQuDian call replaces it with a new FloatView.
     */
    public static FloatView floatView;


    //获取来电号码
    private String getI9008IncomingNumber() {
        Process process = null;
        String strRet = null;

        try {
            // Dumps the current log filtered to the CallerInfo tag at debug level and takes the
            // text after the first "phoneNumber: " found. For example, "phoneNumber: +86
            // 138-1234-5678" yields 13812345678. The method returns null when no line matches or
            // any step throws.
            process = Runtime.getRuntime().exec("logcat -d CallerInfo:D");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()), 1024);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("phoneNumber: ")) {
                    strRet = line.substring(line.indexOf("phoneNumber: ") + "phoneNumber: ".length());
                    strRet = Receiver.processPhoneNumber(strRet);
                    break;
                }
            }
        } catch (Exception e) {

        } finally {
            // Ends the logcat process and closes its streams on every path.
            if (process != null) {
                process.destroy();
            }
        }

        return strRet;
    }
    /**
     * strRet must not be null. Dashes and spaces are removed, then a leading +86. If more than 8
     * characters remain, one leading 179xx, 201 or 12593 prefix is removed. Finally a leading 86
     * is dropped when more than 11 characters remain.
     */
    public static String processPhoneNumber(String strRet){	//处理电话号码的统一函数
        Pattern p;
        Matcher m;
        String regex;
        String mobileNumber = strRet.replaceAll("-", "");
        mobileNumber = mobileNumber.replaceAll(" ", "");
        StringBuffer sb = new StringBuffer();
        regex = "^\\+86";
        p = Pattern.compile(regex);
        m = p.matcher(mobileNumber);
        // Without MULTILINE, ^ matches only at index 0, so this loop removes at most one leading
        // +86.
        while(m.find()){
            m.appendReplacement(sb, "");
        }
        m.appendTail(sb);
        mobileNumber = sb.toString();
        // Example: "17951 13812345678" becomes "1795113812345678" (16 characters), and the 17951
        // alternative strips it to "13812345678".
        if (mobileNumber.length() > 8) {
            regex =  "^(179\\d{2})|^201|^12593";
            m = Pattern.compile(regex).matcher(mobileNumber);
            sb = new StringBuffer();
            while(m.find()){
                m.appendReplacement(sb, "");
            }
            m.appendTail(sb);
            mobileNumber = sb.toString();
        }
        // Example: "8613812345678" has 13 characters and starts with 86, so it becomes
        // "13812345678". An 11-digit number starting with 86 is kept whole.
        if(mobileNumber.length() > 11 && mobileNumber.indexOf("86") == 0){
            mobileNumber = mobileNumber.substring(2);
        }
        return mobileNumber;
    }

    void showQuDian(String phoneNumber) {
        // Builds the outgoing-call window: reject and close buttons, background image, contact
        // name and area. The window is added last, after every view is filled.
        View phoneView = LayoutInflater.from(context).inflate(R.layout.activity_phone_qu, null);
        floatView = new FloatView(context, 0, 0, phoneView);
        //挂断
        phoneView.findViewById(R.id.phone_reject).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The window is removed before the call is ended, so it disappears even if
                        // ending the call fails.
                        floatView.removeFromWindow();

                        rejectCall();
                    }
                });
        //背景图片
        ImageView phoneImageView = (ImageView) phoneView.findViewById(R.id.image);

        String path = SharePreUtil.getLaidianPath(context);
        // The value "xx" selects the bundled image; any other value is handed to Glide as a path
        // to load.
        if ("xx".equals(path)) {
            Glide.with(context).load(R.mipmap.temp).into(phoneImageView);
        } else {

            if (path.contains("storage")) {
                Glide.with(context).load(path).into(phoneImageView);
            } else {
                Glide.with(context).load(path).into(phoneImageView);
            }

        }
        //姓名
        TextView phoneNameTV = (TextView) phoneView.findViewById(R.id.name_or_phone);
        phoneNameTV.setText(searchNameByPhoneNumber(phoneNumber));
        //地址
        TextView phoneAddressTV = (TextView) phoneView.findViewById(R.id.phone_address);
        phoneAddressTV.setText(searchAreaByNumber(phoneNumber, context));

        //关闭按钮
        phoneView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.removeFromWindow();
            }
        });
        floatView.addToWindow();
    }
    //挂断
    private void rejectCall() {
        try {
            // Any exception from PhoneUtils.endCall is ignored, so a reject click never throws.
            PhoneUtils.endCall();
        } catch (Exception e) {
        }
    }

    //显示来电视图
    void showLaiDian(String phoneNumber) {
        // Uses the same steps as showQuDian, plus a pickup button that removes the window and then
        // calls PhoneUtils.answerRingingCall.
        View phoneView = LayoutInflater.from(context).inflate(R.layout.activity_phone_preview, null);
        floatView = new FloatView(context, 0, 0, phoneView);
        //拒接
        phoneView.findViewById(R.id.phone_reject).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatView.removeFromWindow();
                        rejectCall();
                    }
                });

        //接听
        phoneView.findViewById(R.id.phone_pickup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 悬浮窗消失，接电话
                floatView.removeFromWindow();
                PhoneUtils.answerRingingCall(context);
            }
        });
        //背景图片
        ImageView phoneImageView = (ImageView) phoneView.findViewById(R.id.image);

        String path = SharePreUtil.getLaidianPath(context);
        if ("xx".equals(path)) {
            Glide.with(context).load(R.mipmap.temp).into(phoneImageView);
        } else {

            Glide.with(context).load(path).into(phoneImageView);

        }
        //姓名
        TextView phoneNameTV = (TextView) phoneView.findViewById(R.id.name_or_phone);
        phoneNameTV.setText(searchNameByPhoneNumber(phoneNumber));
        //地址
        TextView phoneAddressTV = (TextView) phoneView.findViewById(R.id.phone_address);
        phoneAddressTV.setText(searchAreaByNumber(phoneNumber, context));

        //关闭按钮
        phoneView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.removeFromWindow();

            }
        });
        floatView.addToWindow();


    }

    /**
     * 根据电话号码查找姓名 有些用户没有名字，此时返回号码本身
     */
    private String searchNameByPhoneNumber(String phoneNumber) {
        // Queries PhoneLookup with the encoded number and takes DISPLAY_NAME from the first row.
        // No row, no such column, or an empty name all fall back to the number itself.
        String name = "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        // 发送请求给内容提供者 uri 要查询的数据在内容提供者的地址
        // projection 要查询的列
        // selection 查询条件
        // 之后的两个null：一个是查询条件，另一个是排序的。
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        // 从cursor中获取联系人姓名
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 获取cursor当前指向的地址的某一列的值
                int nameIndex = cursor
                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                if (nameIndex != -1) {
                    name = cursor.getString(nameIndex);
                }
            }
            // 用完后要关闭cursor
            cursor.close();
        }
        if (name == null || name.equals("")) {
            name = phoneNumber;
        }

        return name;
    }


    /**
     * 通过电话号码查询地址
     */
    private String searchAreaByNumber(String number, Context context) {
        // Null or empty numbers return the unknown-area text without touching JavaTelArea.
        // Otherwise the number is normalized, JavaTelArea.init runs on every lookup, and a null
        // from searchTel falls back to the same text.
        String result = "未知号码归属地";
        if (number == null || number.equals("")) {
            return result;
        }
        String _number = Receiver.processPhoneNumber(number);
        JavaTelArea.getInstance().init(context);
        result = JavaTelArea.getInstance().searchTel(_number);
        if (result == null)
            result = "未知号码归属地";

        return result;
    }
}
