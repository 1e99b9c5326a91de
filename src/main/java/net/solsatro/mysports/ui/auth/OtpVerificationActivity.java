/*
 * Runs sign-in by phone number. On creation it asks for a number detected from the network; if one
 * arrives, MsisdnSuccessDialog lets the user continue with it, which stores the uuid, number and
 * operator and opens Home. Otherwise a form takes an 11-character number, sendOtp switches to OTP
 * entry with a 60-second countdown, and the fourth OTP digit sends checkOtp, whose response opens
 * Home. The static currentType records the mode set by setUI and is read by the back arrow; a
 * guest path skips sign-in.
 */
package net.solsatro.mysports.ui.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatix.hkhr.util.IntentUtil;
import com.privatix.hkhr.util.WindowUtil;
import com.privatix.hkhr.util.view.LoadingUtil;
import com.privatix.hkhr.util.view.OnSingleClickListener;
import com.privatix.hkhr.util.view.ViewTextUtil;
import com.privatix.internetconnection.NetworkUtils;

import net.solsatro.mysports.HomeActivity;
import net.solsatro.mysports.R;
import net.solsatro.mysports.data.local.LocalData;
import net.solsatro.mysports.data.network.model.ResponseMsisdnData;
import net.solsatro.mysports.event.FacebookEvent;
import net.solsatro.mysports.ui.base.BaseActivity;
import net.solsatro.mysports.ui.home.HomeViewHolder;
import net.solsatro.mysports.ui.xmpp.XmppConfig;
import net.solsatro.mysports.utils.ToastUtil;

import timber.log.Timber;

public class OtpVerificationActivity extends BaseActivity {

    /**
     * Mode codes passed to setUI: the number form, OTP entry with a running countdown, and OTP
     * entry after the countdown has ended.
     */
    public static final String TYPE_SENT_OTP = "1";
    public static final String TYPE_VERIFY_OTP = "2";
    public static final String TYPE_RESEND = "3";

    /**
     * Static, so every instance shares it and it keeps its last value after the activity finishes.
     * Only setUI writes it.
     */
    public static String currentType = TYPE_SENT_OTP;

    /**
     * At most one timer runs from here, because setTimer cancels the previous one before starting
     * another.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.llSentOTP)
    View llSentOTP;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tvSendOtpNumber)
    TextView tvSendOtpNumber;
    @BindView(R.id.et_otp)
    OtpEditText et_otp;
    @BindView(R.id.llVerifyOTP)
    View llVerifyOTP;
    @BindView(R.id.tvCountdown)
    TextView tvCountdown;
    @BindView(R.id.llResendOtp)
    View llResendOtp;
    @BindView(R.id.imgVBack)
    ImageView imgVBack;

    @BindView(R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(R.id.tvReSendOtp)
    TextView tvReSendOtp;
    @BindView(R.id.llGuest)
    View llGuest;

    @BindView(R.id.llTopIcon)
    View llTopIcon;
    @BindView(R.id.llBottom)
    View llBottom;

    private HomeViewHolder homeViewHolder;

    /**
     * The label given to btnSend in OTP mode. The send handler compares the button text with it to
     * tell the two modes apart.
     */
    private String verify = "Verify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_get_otp);

        setActivity(this);

        ButterKnife.bind(this);
        FacebookEvent.completeRegistration();

        // Scoped to this activity. sendOtp and checkOtp go through this instance, while getMsisdn
        // is called statically.
        homeViewHolder = new ViewModelProvider(this).get(HomeViewHolder.class);

        showMsisdnDialog();


        etMobileNumber.setText("");
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.e("etMobileNo:" + s);
                String txt = s.toString();

                // Prefix filter: text must grow as "0", then "01", then "018" or "016". Anything
                // else is cut back to the last valid prefix, and that setText re-enters this
                // watcher with text that passes. Lengths 4 to 8 and above 11 are not checked, and a
                // pasted number of 9 to 11 characters with another prefix is cleared.
                switch (txt.length()) {
                    case 0:
                        Timber.e("set Empty");
                        break;
                    case 1:
                        if (txt.equals("0") == false) {
                            Timber.e(" if (txt != \"0\")");
                            etMobileNumber.setText("");
                            ToastUtil.showMessage("Only Robi and Airtel number allowed");
                        }
                        break;
                    case 2:
                        if (txt.equals("01") == false) {
                            etMobileNumber.setText("0");
                            int pos = etMobileNumber
                                    .getText().length();
                            etMobileNumber.setSelection(pos);
                            ToastUtil.showMessage("Only Robi and Airtel number allowed");
                        }
                        break;
                    case 3:
                        if (txt.equals("018") || txt.equals("016")) {
                        } else {
                            // Example: typing "017" is cut back to "01", and the cursor is placed
                            // after it so typing can continue.
                            etMobileNumber.setText("01");
                            int pos = etMobileNumber
                                    .getText().length();
                            etMobileNumber.setSelection(pos);
                            ToastUtil.showMessage("Only Robi and Airtel number allowed");
                        }
                        break;

                    case 9:
                    case 10:
                    case 11:
                        Timber.e("txt:" + txt);
                        if (txt.startsWith("018") == false && txt.startsWith("016") == false) {
                            etMobileNumber.setText("");
                        }

                        break;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        imgVBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {


                // During OTP entry the arrow returns to the number form, which also stops the
                // timer and clears stored data. On the form, or after the countdown has ended, it
                // closes the screen.
                if (currentType.equals(TYPE_VERIFY_OTP)) {
                    setUI(TYPE_SENT_OTP);
                } else {
                    finish();
                }

            }
        });

        btnSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                String sendText = ViewTextUtil.getTextFromView(btnSend);
                // In OTP mode this button does not verify, because checking is triggered by the
                // fourth OTP digit; pressing it only shows a toast.
                if (sendText.equals(verify)) {
                    com.privatix.hkhr.util.log.ToastUtil.showToastMessage("Invalid OTP.");
                    return;
                }


                String number = ViewTextUtil.getTextFromView(etMobileNumber);
                // An 11-character number such as 01812345678 is required.
                if (number.length() != 11) {
                    com.privatix.hkhr.util.log.ToastUtil.showToastMessage("Invalid Mobile Number.");
                    return;
                }


                apiCallGetOtp(number);
            }
        });


        tvReSendOtp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resend reuses whatever is in the number field and skips the length check.
                String number = ViewTextUtil.getTextFromView(etMobileNumber);
                apiCallGetOtp(number);
            }
        });


        llGuest.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Guest mode needs a connection. It wipes stored data, marks the user as a guest
                // and creates the XMPP user with the guest flag before opening Home.
                if (!NetworkUtils.isConnected()) {
                    Timber.e("No Internet Connection!");
                    com.privatix.hkhr.util.log.ToastUtil.showToastMessage("No Internet Connection!");
                    return;
                }
                LocalData.clearAllData();
                LocalData.writeGuestUser(true);

                XmppConfig.createXmppUserApi(true);

                IntentUtil.goActivityCleatAllTop(activity, HomeActivity.class);

            }
        });


        et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, but only a trimmed length of exactly 4 triggers a check.
                // Clearing the field in apiCallGetOtp therefore does nothing here, while erasing
                // and retyping the fourth digit sends the check again.
                String otp = s.toString().trim();
                Timber.d("value:" + otp + " length:" + otp.length());

                //Make request for verified OTP

                if (otp.length() == 4) {

                    Timber.e("OTP onComplete:" + otp);
                    destroyTimer();


                    String msisdn = ViewTextUtil.getTextFromView(etMobileNumber);
                    // The country prefix is added only here: 01812345678 is checked as
                    // 8801812345678, whereas sendOtp received the number without it.
                    // apiCallCheckOtp stores the prefixed form.
                    msisdn = "88" + msisdn;
                    apiCallCheckOtp(msisdn, otp);

                    Timber.e("Input Code" + otp);
                }

            }
        });


    }

    /**
     * The loading indicator shown here is hidden on each branch of the response. No data, a
     * "no_msisdn" value or an empty number falls back to the number form; a real number opens the
     * dialog, and its two choices decide the next step.
     */
    private void showMsisdnDialog() {

        WindowUtil.transparentStatusAndNavigation(this, R.color.white);

        MsisdnSuccessDialog dialog = new MsisdnSuccessDialog(getActivity());

        LoadingUtil.show(activity);

        HomeViewHolder.getMsisdn(new HomeViewHolder.IMsisdnData() {
            @Override
            public void onSuccess(ResponseMsisdnData data) {

                if (data == null) {
                    setUI(TYPE_SENT_OTP);
                    LoadingUtil.hide();
                    return;
                }


                String uuid = data.getUser_info().getUuid();
                String msisdn = data.getUser_info().getMsisdn();
                String operatorName = data.getUser_info().getOparetorname();

                if ("no_msisdn".equals(msisdn) || msisdn.isEmpty()) {
                    setUI(TYPE_SENT_OTP);
                    LoadingUtil.hide();
                    return;
                }
                dialog.showDialog(getActivity(), msisdn, new MsisdnSuccessDialog.IMsisdnProcess() {
                    @Override
                    public void success() {
                        // Accepting the detected number stores its uuid, number and operator,
                        // creates the non-guest XMPP user and opens Home, with no OTP step.
                        dialog.hideDialog();

                        LocalData.writeUuid(uuid);
                        LocalData.writePhoneNo(msisdn);
                        LocalData.writeOperatorName(operatorName);

                        XmppConfig.createXmppUserApi(false);
                        IntentUtil.goActivityCleatAllTop(OtpVerificationActivity.this.activity, HomeActivity.class);
                    }

                    @Override
                    public void cancel() {
                        dialog.hideDialog();
                        // Declining goes to the number form, which clears any stored data.
                        setUI(TYPE_SENT_OTP);
                    }
                });

                LoadingUtil.hide();
            }
        });


    }

    /**
     * Switches between the number panel and the OTP panel and records the mode. The form mode
     * stops the timer and wipes stored data, so entering it erases earlier sign-in state. Both OTP
     * modes start a fresh timer; the resend mode then cancels it at once and shows the resend link
     * instead of the countdown.
     */
    private void setUI(String type) {
        Timber.e("Set Type:" + type);
        currentType = type;

        switch (type) {
            case TYPE_SENT_OTP:
                destroyTimer();

                LocalData.clearAllData();

                tvTittle.setText("OTP Verification");
                btnSend.setText("SEND OTP");
                ViewTextUtil.setVisibility(llSentOTP, true);
                ViewTextUtil.setVisibility(llVerifyOTP, false);
                  llGuest.setVisibility(View.VISIBLE);

                WindowUtil.changeStatusBarColor(this, R.color.red);
                break;


            case TYPE_RESEND:
            case TYPE_VERIFY_OTP:


                tvTittle.setText("OTP Code");

                btnSend.setText(verify);
                setTimer();

                ViewTextUtil.setVisibility(llSentOTP, false);
                ViewTextUtil.setVisibility(llVerifyOTP, true);

                llGuest.setVisibility(View.INVISIBLE);

                if (TYPE_RESEND.equals(type)) {
                    ViewTextUtil.setVisibility(llResendOtp, View.VISIBLE);
                    ViewTextUtil.setVisibility(tvCountdown, View.GONE);
                    destroyTimer();
                } else {
                    ViewTextUtil.setVisibility(llResendOtp, View.GONE);
                    ViewTextUtil.setVisibility(tvCountdown, View.VISIBLE);
                }

                WindowUtil.changeStatusBarColor(this, R.color.red);

                break;
        }
        ViewTextUtil.setVisibility(llTopIcon, true);
        ViewTextUtil.setVisibility(llBottom, true);
    }

    @Override
    public void onConnection(boolean isConnected) {

    }

    private void apiCallGetOtp(String msisdn) {


        et_otp.setText("");

        // Each value the call emits shows the number and switches to OTP mode, which restarts the
        // countdown. The response value itself is not read.
        homeViewHolder.sendOtp(msisdn).observe(this, res -> {

            tvSendOtpNumber.setText(msisdn);

            setUI(TYPE_VERIFY_OTP);


        });


    }

    private void apiCallCheckOtp(String msisdn, String otp) {

        // When a response arrives, the uuid and the prefixed number are stored and the XMPP user
        // is created before Home opens.
        homeViewHolder.checkOtp(msisdn, otp).observe(this, res -> {

            LocalData.writeUuid(res.getUuid());
            LocalData.writePhoneNo(msisdn);

            XmppConfig.createXmppUserApi(false);

            IntentUtil.goActivityCleatAllTop(activity, HomeActivity.class);

        });
    }


    private void setTimer() {

        destroyTimer();

        countDownTimer = new CountDownTimer(60000, 1000) {

            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {


                // Whole seconds remaining; for example, 45300 ms shows "Wait 45 sec".
                long seconds = (millisUntilFinished / 1000) % 60;

                String time = "Wait " + seconds + " sec";

                Timber.e("seconds:" + seconds + " || time:" + time);
                tvCountdown.setText(time);

                // Every tick keeps the countdown showing and the resend link hidden, undoing what
                // destroyTimer showed when the timer was set.
                setViewResendOtp(true);
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // After 60 s, the resend mode starts a new timer and cancels it at once, so the
                // resend link stays visible with no timer running. The cancel on the next line
                // repeats that.
                setUI(TYPE_RESEND);
                destroyTimer();
            }

        }.start();
    }

    /**
     * true shows the countdown and false shows the resend link; this method never shows both at
     * once.
     */
    private void setViewResendOtp(boolean isWaitingShow) {
        Timber.e("isWaitingShow:" + isWaitingShow);
        if (isWaitingShow) {
            ViewTextUtil.setVisibility(llResendOtp, View.GONE);
            ViewTextUtil.setVisibility(tvCountdown, View.VISIBLE);
        } else {
            ViewTextUtil.setVisibility(tvCountdown, View.GONE);
            ViewTextUtil.setVisibility(llResendOtp, View.VISIBLE);
        }

    }

    /**
     * Also switches to the resend link even when no timer exists. The field keeps the cancelled
     * timer, so later calls cancel it again.
     */
    private void destroyTimer() {
        setViewResendOtp(false);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the tick and finish callbacks from touching views after the screen
        // is gone.
        destroyTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key always closes the screen, unlike the back arrow, which returns from
        // OTP entry to the form.
        finish();
    }
}
