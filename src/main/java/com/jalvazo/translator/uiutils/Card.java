/*
 * A card view that inflates the translate_card layout and acts on its translation text. The star
 * icon shows a snackbar, the copy icon puts the translation on the clipboard, and the share icon
 * sends it to other apps through a send intent. Only the two-argument constructor, the one used
 * when the card is inflated from XML, binds the views and attaches the click listener.
 */
package com.jalvazo.translator.uiutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.translator.R;
import com.jalvazo.translator.utils.PublicMethod;

public class Card extends CardView {
    TextView input,output;
    Context context;
    ImageView iv_Favorite,iv_Copy,iv_Share;

    public Card(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.translate_card, this);
    }

    /**
     * The layout must be inflated before initView runs, since findViewById only finds the children
     * once they are attached to this card.
     */
    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.translate_card, this);
        this.context = context;
        initView();
        initListener();
    }
    private void initListener(){
        iv_Favorite.setOnClickListener(mOnClickListener);
        iv_Copy.setOnClickListener(mOnClickListener);
        iv_Share.setOnClickListener(mOnClickListener);
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initListener attaches it.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case matches one icon id bound in initView; a click carrying any other id falls
            // through with no effect.
            switch (v.getId()){
                case R.id.translate_iv_star:
                    PublicMethod.makeSnackBar(getContext(), getRootView(), "看来你很喜欢这个单词呦~", Snackbar.LENGTH_SHORT);
                    break;
                case R.id.translate_iv_copy:
                    // Only an Activity context copies; with any other the copy and its snackbar are
                    // skipped silently.
                    if (context instanceof Activity){
                        PublicMethod.makeClipboard(context,output.getText().toString());
                        PublicMethod.makeSnackBar(getContext(), getRootView(), "复制成功~", Snackbar.LENGTH_SHORT);
                    }
                    break;
                case R.id.translate_iv_share:
                    // The share carries only the translated text, as text under the send action's
                    // text extra, so the system can offer matching apps.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND).setType("text/*");
                    intent.putExtra(Intent.EXTRA_TEXT, output.getText().toString());
                    context.startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Each id must exist in translate_card, or its field stays null and initListener fails on it.
     */
    private void initView(){
        input = (TextView) findViewById(R.id.translate_tv_original);
        output = (TextView) findViewById(R.id.translate_tv_translation);
        iv_Favorite = (ImageView) findViewById(R.id.translate_iv_star);
        iv_Copy = (ImageView) findViewById(R.id.translate_iv_copy);
        iv_Share = (ImageView) findViewById(R.id.translate_iv_share);
    }
}
