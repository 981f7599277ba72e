package app.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.webkit.WebView;

import app.easypay.model.OperationAction;
import app.res.session.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the OTP of a payment page for the assist overlay: from an incoming SMS once the page reports its
 * success event, or from the messages already in the inbox. The OTP is put into the overlay's input
 * (OtpDetectedTask), and the page actions of the assist config (submit, filler, resend ...) are run on
 * the page by their action type.
 */
public class OtpController {
    public static final int DETECTED_FROM_NEW_SMS = 1;
    public static final int DETECTED_FROM_INBOX = 2;
    // only messages of the last ten minutes can hold the OTP of this payment
    public static final long INBOX_WINDOW_MILLIS = 10 * 60 * 1000;
    public static final Pattern OTP_PATTERN = Pattern.compile("\\b(\\d{4,8})\\b");

    public final Context context;
    public final WebView webView;
    public final AssistFragment assistFragment;
    public final OtpListener otpListener;
    public final Map<String, OperationAction> actions = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BroadcastReceiver smsReceiver;
    public boolean otpDetected;
    public boolean smsRead;
    public String otp;
    public int detectionState;

    public OtpController(Context context, WebView webView, AssistFragment assistFragment, OtpListener otpListener) {
        this.context = context;
        this.webView = webView;
        this.assistFragment = assistFragment;
        this.otpListener = otpListener;
    }

    /** Keeps the page's operations by their action type. */
    public void setActions(List<OperationAction> operations) {
        actions.clear();
        if (operations != null) {
            for (OperationAction action : operations) {
                actions.put(action.actionType, action);
            }
        }
    }

    /** The page reported an event; SmsReadTask handles it on the main thread. */
    public void onEvent(int value) {
        handler.post(new SmsReadTask(this, value));
    }

    /** Minimizes the overlay on the main thread, e.g. when the page leaves the OTP step. */
    public void minimizeAssist(String reason) {
        handler.post(new FragmentMinimizer(this, reason));
    }

    /** On the success event the controller starts listening for incoming SMS (once). */
    public static void onSuccessEvent(final OtpController controller) {
        if (controller.smsReceiver != null) {
            return;
        }
        controller.smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null) {
                    return;
                }
                for (SmsMessage message : messages) {
                    if (message != null && controller.onMessage(message.getMessageBody(), DETECTED_FROM_NEW_SMS)) {
                        return;
                    }
                }
            }
        };
        controller.context.registerReceiver(controller.smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    /** Stops listening for SMS; call when the payment page is left. */
    public void release() {
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /** Looks for the OTP in the inbox messages of the last ten minutes, newest first. */
    public void readExistingMessages(Context context) {
        smsRead = true;
        String since = String.valueOf(System.currentTimeMillis() - INBOX_WINDOW_MILLIS);
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, "date > ?", new String[]{since}, "date DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (onMessage(cursor.getString(0), DETECTED_FROM_INBOX)) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Runs the page action of this type, with each %s of its script replaced by the OTP. */
    public void runAction(String actionType) {
        OperationAction action = actions.get(actionType);
        if (action == null || action.jsTemplate == null || webView == null) {
            return;
        }
        String script = action.jsTemplate.replace("%s", otp == null ? "" : otp);
        UserSession.log("Running action " + actionType, this);
        webView.evaluateJavascript(script, null);
    }

    /** Takes the first OTP-looking number of a message and shows it; false when there is none. */
    public boolean onMessage(String body, int state) {
        if (body == null) {
            return false;
        }
        Matcher matcher = OTP_PATTERN.matcher(body);
        if (!matcher.find()) {
            return false;
        }
        otp = matcher.group(1);
        detectionState = state;
        handler.post(new OtpDetectedTask(this));
        return true;
    }
}
