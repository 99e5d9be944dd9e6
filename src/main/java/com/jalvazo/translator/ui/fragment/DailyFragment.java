/*
 * Shows the daily sentence: onCreateView binds the views, shows a progress bar while hiding the
 * content, then issues a GET to DAILY_SENTENCE. The callback parses the JSON into the shared
 * static Constants.DailyBean, swaps the progress bar for the content, fills the original and
 * translated text, and loads the picture with Glide. initView must run before initData because the
 * callback writes to the views that initView looks up.
 */
package com.jalvazo.translator.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.jalvazo.translator.R;
import com.jalvazo.translator.api.APIConstants;
import com.jalvazo.translator.beans.DailyBean;
import com.jalvazo.translator.utils.Constants;
import com.jalvazo.translator.utils.DoRequestInterface;
import com.jalvazo.translator.utils.NetworkUtil;
import com.jalvazo.translator.view.MyProgressBar;

/**
 * @function 每日一句
 */
public class DailyFragment extends BaseFragment {
    /**
     * The content container; it stays INVISIBLE, keeping its layout space, until the response
     * arrives.
     */
    View mInclude;
    TextView mInput;
    TextView mOutput;
    ImageView mImageView;
    MyProgressBar progressBar;

    /**
     * 逻辑Http回调
     */
    DoRequestInterface mInterface = new DoRequestInterface() {
        // Any response body is parsed straight into DailyBean, and the result overwrites
        // Constants.DailyBean.
        @Override
        public void afterRequest(String jsonObject) {
            // Progress and content visibility are swapped before the fields are filled, so the
            // content appears together with its text.
            progressBar.setVisibility(View.GONE);
            mInclude.setVisibility(View.VISIBLE);
            Constants.DailyBean = (DailyBean) NetworkUtil.newInstance(getContext()).fromJson(jsonObject,DailyBean.class);
            mInput.setText(Constants.DailyBean.getContent());
            mOutput.setText(Constants.DailyBean.getNote());
            //页面已离开时不再加载图片
            if (getActivity() != null) {
                // The bitmap is center-cropped into the image view, and the picture2 field is used
                // as the image URL.
                Glide.with(getActivity()).load(Constants.DailyBean.getPicture2()).asBitmap().centerCrop().into(mImageView);
            }
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_daily,container,false);
        initView(view);
        // This runs after initView, so every view the callback touches is already bound when the
        // response comes back.
        initData();
        return view;
    }

    private void initData() {
        NetworkUtil.newInstance(getContext()).sendRequest(Request.Method.GET, APIConstants.DAILY_SENTENCE, mInterface);
    }

    private void initView(View view) {
        mInclude = view.findViewById(R.id.frag_daily);
        // The content is hidden and the progress bar shown for the whole time the request is
        // pending.
        mInclude.setVisibility(View.INVISIBLE);
        progressBar = (MyProgressBar) view.findViewById(R.id.daily_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        mImageView = (ImageView) view.findViewById(R.id.translate_iv_pic);
        mImageView.setVisibility(View.VISIBLE);
        mInput = (TextView) view.findViewById(R.id.translate_tv_original);
        mOutput = (TextView) view.findViewById(R.id.translate_tv_translation);
    }

}
