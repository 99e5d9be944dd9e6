/*
 * Translation screen: the user types text and taps the floating button, which sends the
 * UTF-8-encoded text to the Youdao URL, hides the keyboard and shows a progress bar. A delayed
 * handler message shows an indefinite "slow network" Snackbar if no reply arrives within 2 s; the
 * response callback cancels that message, dismisses the Snackbar and renders the phonetic and the
 * explanations into a result card. A clear button appears only while the input is non-empty, and
 * it empties the input, hides the card and reopens the keyboard. The parsed reply goes into the
 * shared static Constants.YDBean, the same slot the clipboard service writes.
 */
package com.jalvazo.translator.ui.fragment;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvazo.translator.R;
import com.jalvazo.translator.api.APIConstants;
import com.jalvazo.translator.beans.YDBean;
import com.jalvazo.translator.utils.Constants;
import com.jalvazo.translator.utils.DoRequestInterface;
import com.jalvazo.translator.utils.NetworkUtil;
import com.jalvazo.translator.utils.UTF8Encoder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 翻译Fragment
 */

public class TranslateFragment extends BaseFragment {
    /**
     * Input method service taken from the input field's context and used for both showing and
     * hiding the keyboard.
     */
    InputMethodManager imm;
    private View viewInclude;
    private EditText mEdInput;
    private TextView mTvClear;
    private ProgressBar mProgressBar;
    private FloatingActionButton fab;
    private TextView mTvOriginal;
    private TextView mTvTranslation;
    private ImageView mCopy;
    private ImageView mShare;
    private ImageView mStar;
    /**
     * Holds the text of the last rendered translation.
     */
    String result;


    /**
     * 逻辑Http回调
     */
    DoRequestInterface mInterface = new DoRequestInterface() {
        @Override
        public void afterRequest(String jsonObject) {
            Constants.YDBean = (YDBean) NetworkUtil.newInstance(getContext()).fromJson(jsonObject,YDBean.class);
            // Cancels the pending 2 s slow-network message when the reply comes first, so the
            // Snackbar is never shown.
            mHandler.removeMessages(1);
            // If the 2 s message has already fired, this hides the indefinite Snackbar it showed.
            dismissSnackBar();
            mProgressBar.setVisibility(View.GONE);
            List<String> list;
            // Dictionary explanations are preferred; the plain translation list is the fallback
            // when there is no basic section.
            if (Constants.YDBean.getBasic() != null) {
                list = Constants.YDBean.getBasic().getExplains();
            } else {
                list = Constants.YDBean.getTranslation();
            }
            StringBuffer translate = new StringBuffer();
            // The pronunciation line is added only for dictionary results; for example, phonetic
            // "ˈæpl" with explains ["n. 苹果"] gives "发音：[ ˈæpl ]\n释义：n. 苹果 ".
            if (Constants.YDBean.getBasic() != null) {
                String pronunciation = Constants.YDBean.getBasic().getPhonetic();
                translate.append("发音："+"[ " +pronunciation+" ]");
                translate.append("\n");
            }
            translate.append("释义：");
            // A null list leaves only the "释义：" label.
            for (int i = 0; list != null && i < list.size(); i++) {
                translate.append(list.get(i));
                translate.append(" ");
            }
            result = translate.toString();
            mTvTranslation.setText(translate);
            viewInclude.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 逻辑Handler
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // LENGTH_INDEFINITE keeps the hint on screen until dismissSnackBar runs in the
                    // response callback.
                    showSnackBar(getContext(), getView(), "当前网络连接较慢，不要着急哦~", Snackbar.LENGTH_INDEFINITE);
                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //页面已离开时不再提示网络慢
        mHandler.removeMessages(1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);
        initListener();
        return view;

    }

    private void initListener() {
        mEdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A non-empty input shows the clear button, and its click listener is set again on
                // every text change.
                if (charSequence.length() != 0) {
                    mTvClear.setVisibility(View.VISIBLE);
                    mTvClear.setOnClickListener(mOnClickListener);
                } else {
                    mTvClear.setVisibility(View.INVISIBLE);
                    // Emptying the input by hand also hides the previous result card.
                    if (viewInclude.getVisibility() == View.VISIBLE) {
                        viewInclude.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        fab.setOnClickListener(mOnClickListener);
    }

    /**
     * 点击事件监听
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_fab:
                    // Empty input sends no request and shows no progress.
                    if (!mEdInput.getText().toString().isEmpty()) {
                        //2s无响应 事件
                        mHandler.sendEmptyMessageDelayed(1, 2000);
                        //progressbar
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The old result card is hidden while the new request is in flight.
                        if (viewInclude.getVisibility() == View.VISIBLE){
                            viewInclude.setVisibility(View.GONE);
                        }
                        closeSoftInput();
                        /**
                         *对输入内容进行UTF-8编码后拼接到url
                         */
                        NetworkUtil.newInstance(getContext()).sendRequest(Request.Method.GET,
                                APIConstants.YD_TRANSLATION_URL+UTF8Encoder.encode(mEdInput.getText().toString()), mInterface);
                        Log.d("fxc0719","q---" + mEdInput.getText().toString());
                    }
                    break;
                // Clearing hides the card and asks for the keyboard with no delay.
                case R.id.main_tv_clear:
                    mEdInput.setText("");
                    viewInclude.setVisibility(View.GONE);
                    showSoftInput(true);
            }
        }
    };

    private void initView(View view) {
        fab = (FloatingActionButton) view.findViewById(R.id.main_fab);
        mEdInput = (EditText) view.findViewById(R.id.main_et_input);
        // Must be set before showSoftInput is called a few lines below, because the timer task
        // uses imm.
        imm = (InputMethodManager) mEdInput.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        mEdInput.setFocusable(true);
        mEdInput.setFocusableInTouchMode(true);
        mEdInput.requestFocus();//主动获取焦点
        // On first display the keyboard is requested after a 500 ms delay.
        showSoftInput(false);
        mTvClear = (TextView) view.findViewById(R.id.main_tv_clear);
        mTvClear.setVisibility(View.INVISIBLE);
        mProgressBar = (ProgressBar) view.findViewById(R.id.main_pb);
        mTvOriginal = (TextView) view.findViewById(R.id.translate_tv_original);
        mTvTranslation = (TextView) view.findViewById(R.id.translate_tv_translation);
        viewInclude = view.findViewById(R.id.card);
    }
    /**
     * Each call creates its own Timer; the task runs once on the Timer's background thread and
     * cancels its timer so the thread ends.
     */
    private void showSoftInput(boolean isClear) {
        final Timer timer = new Timer();
        /**
         * 延时弹出键盘，清空时不延时
         */
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm.showSoftInput(mEdInput, 0);
                timer.cancel();
            }
        }, isClear?0:500);//延时500ms
    }

    /**
     * Hides the keyboard using the input field's window token; no action is taken if the field is
     * not attached to a window.
     */
    private void closeSoftInput(){
        imm.hideSoftInputFromWindow(mEdInput.getWindowToken(), 0);
    }
}
